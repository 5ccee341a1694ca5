/*
 * Checks the JVM every two minutes for deadlocked threads and, on the first one found, stops
 * checking and prints a dump of all threads between banner lines. start() runs only if a disable
 * property is absent, the Java version is at least 1.6 and the thread bean reports every needed
 * capability. Several bean methods are reached by reflection, so a missing method yields false or
 * null rather than a linkage error. stop() cancels the timer and is also called from inside the
 * timer task.
 */
package com.quadalin.utils;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays stack traces of all java threads when a threads deadlock is detected.
 */
public class ThreadMonitoringService {

    /**
     * Only presence is checked, so any value, even an empty one, disables the service.
     */
    private final static String SERVICE_DISABLED_PROPERTY = "thread.monitoring.service.disabled";

    /**
     * Poll period in milliseconds: 2 * 60 * 1000 = 120000.
     */
    private static final int TWO_MINUTES = 2 * 60 * 1000;

    private Timer mTimer;
    private ThreadMXBean mBean;

    /**
     * Starts this service (runs only on JVMs >= 1.6).
     */
    public void start() {
        mBean = ManagementFactory.getThreadMXBean();
        // The conditions short-circuit left to right, so the bean is null-checked before the
        // reflective probes invoke methods on it.
        if (System.getProperty(SERVICE_DISABLED_PROPERTY) == null &&
                isJVM1_6_0OrGreater() &&
                mBean != null &&
                callBooleanMethodOnBean("isObjectMonitorUsageSupported") &&
                mBean.isThreadContentionMonitoringSupported() &&
                callBooleanMethodOnBean("isSynchronizerUsageSupported")) {
            System.out.println("ThreadMonitoringService started.");

            // A daemon timer, so it never keeps the JVM from exiting.
            mTimer = new Timer(true);
            mTimer.schedule(new TimerTask() {
                public void run() {
                    // Either check returning a non-null id array counts as a deadlock; the
                    // reflective call also covers ownable synchronizers, while the direct call
                    // sees monitors only.
                    boolean deadlock = (callfindDeadlockedThreads() != null) || (mBean.findMonitorDeadlockedThreads() != null);

                    if (deadlock) {
                        // Cancelling before dumping means the dump is printed at most once per
                        // start.
                        stop();
                        System.out.println("##########################################################");
                        System.out.println("ThreadMonitoringService detected threads deadlock !!!!!!");
                        Utilities.dumpThreads();
                        System.out.println("##########################################################");
                    }
                }
            }, 0, TWO_MINUTES);
        }

        // mTimer stays null whenever any start condition fails.
        if (mTimer == null) {
            System.out.println("ThreadMonitoringService is not started. It seems that JVM does not provide a full featured ThreadMXBean.");
        }
    }

    private ThreadInfo[] calldumpAllThreads() {
        try {
            return (ThreadInfo[]) ThreadMXBean.class.getMethod("dumpAllThreads", boolean.class, boolean.class).invoke(mBean, Boolean.TRUE, Boolean.TRUE);
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    private long[] callfindDeadlockedThreads() {
        try {
            return (long[]) ThreadMXBean.class.getMethod("findDeadlockedThreads").invoke(mBean);
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean callBooleanMethodOnBean(String methodName) {
        try {
            // Any reflective failure falls through to false, so a missing method counts as
            // unsupported.
            return (Boolean) ThreadMXBean.class.getMethod(methodName).invoke(mBean);
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isJVM1_6_0OrGreater() {
        return getJavaVersion() >= 1.6;
    }

    // Gets the java version as double: for "1.x" strings the first digit, a dot, then the remaining
    // digits; otherwise the leading major version number
    private double getJavaVersion() {
        try {
            String jver = "";
            String jv = System.getProperty("java.version");
            for (int i = 0; i < jv.length(); i++) {
                char ch = jv.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    jver += ch;
                }
                else if (ch == '.' || ch == '_') {
                    continue;
                }
                else {
                    break;
                }
            }
            // For "1.6.0_45" the digits are "16045", giving "1.6045" and then 1.6045; for "11.0.2"
            // the split gives "11", giving "11.0" and then 11.0.
            String version = jv.startsWith("1.") ? jver.substring(0, 1) + '.' + jver.substring(1) : jv.split("\\D")[0] + '.';
            return Double.parseDouble(version + '0');
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Returning 0 makes an unparseable version fail the 1.6 check in start().
        return 0;
    }

    /**
     * Stops this service.
     */
    public void stop() {
        if (mTimer != null) {
            System.out.println("ThreadMonitoringService stopped.");
            mTimer.cancel();
        }
    }

}
