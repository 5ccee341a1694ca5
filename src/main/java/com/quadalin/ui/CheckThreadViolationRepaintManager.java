/*
 * Swing repaint manager that prints a warning stack trace when a component is invalidated or
 * marked dirty off the event dispatch thread. Both overridden entry points run the check first and
 * then delegate to the standard manager, so painting is never blocked. No report is made in a
 * tester runtime, for traces through HTML image-view repaints, or for repaint calls not reached
 * from Swing code.
 */
package com.quadalin.ui;

import com.quadalin.runtime.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Class prints exception, when Swing components are accessed not from AWT-thread
 */
public class CheckThreadViolationRepaintManager extends RepaintManager {

    /**
     * When true, off-thread access is reported for every component; when false, only for
     * components currently showing.
     */
    private boolean completeCheck = true;

    public CheckThreadViolationRepaintManager(boolean complete) {
        completeCheck = complete;
    }

    public boolean isCompleteCheck() {
        return completeCheck;
    }

    public void setCompleteCheck(boolean aCheck) {
        completeCheck = aCheck;
    }

    public synchronized void addInvalidComponent(JComponent component) {
        checkThreadViolations(component);
        super.addInvalidComponent(component);
    }

    public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
        checkThreadViolations(component);
        super.addDirtyRegion(component, x, y, w, h);
    }

    private void checkThreadViolations(JComponent c) {
        if (RuntimeEnvironment.getRuntime().isTester())
            return;
        if (!SwingUtilities.isEventDispatchThread()
                && (completeCheck || c.isShowing())) {
            // The exception is never thrown; it only captures the current call stack for filtering
            // and printing.
            Exception exception = new Exception("Warning!!! Swing components are accessed not from Event Dispatcher Thread (EDT). This is a potential deadlock case.\n" + // NOI18N
                    " Consider using SwingUtilities.invokeLater() or Utilities.invokeAndWaitOnDispatcher()"); // NOI18N
            if (!ExceptionFilter.accept(exception)) {
                return;
            }
            boolean repaint = false;
            boolean swing = false;
            StackTraceElement[] stackTraces = exception.getStackTrace();
            // Frames run from innermost outward, so a javax.swing frame sets swing only if it
            // calls into repaint; e.g. application code calling JComponent.repaint directly leaves
            // swing false.
            for (StackTraceElement stackTraceElement : stackTraces) {
                if (repaint && stackTraceElement.getClassName().startsWith("javax.swing.")) { // NOI18N
                    swing = true;
                }
                if ("repaint".equals(stackTraceElement.getMethodName())) { // NOI18N
                    repaint = true;
                }
            }
            if (repaint && !swing) { //repaint scheduling from outside swing is ok
                return;
            }
            exception.printStackTrace();
        }
    }

    static class ExceptionFilter {

        private ExceptionFilter() {
        }

        /**
         * Renders the whole trace to text so the substring match covers every frame, not just the
         * top one.
         */
        public static boolean accept(Throwable tr) {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            tr.printStackTrace(pw);
            pw.flush();
            String stackTrace = writer.toString();
            // Repaints coming from HTML image views are ignored.
            if (stackTrace.indexOf("javax.swing.text.html.ImageView.repaint(") != -1) { // NOI18N
                return false;
            }
            return true;
        }
    }
}
