package com.quadalin.utils;

import java.awt.Toolkit;

import org.apache.log4j.Logger;

public class IdleDetector
{
    private EventTracker watcher;
    private EventTrackerTimer timer;
    private Runnable taskOnIdle;

    // in minutes
    private long iddleTime;

    private Thread thread;

    private Logger mLog;

    /**
     *
     * @param taskOnIdle   task that will be invoked at EventQueue thread
     * @param iddleTime    idle time in minutes
     * @param log for logging
     */
    public IdleDetector(Runnable taskOnIdle, long iddleTime, Logger log)
    {
        this.taskOnIdle = taskOnIdle;
        this.iddleTime = iddleTime;
        mLog = log;
    }

    /**
     * Method for installing EventTracker in to event quee.
     */
    private void installInEventQuee()
    {
        // The tracker is pushed only once, however often this is called.
        if (watcher == null)
        {
            watcher = new EventTracker();
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(watcher);
        }
    }

    private void installTimer()
    {
        if (timer == null)
        {
            // Converts minutes to milliseconds: 5 gives 300000.
            timer = new EventTrackerTimer(watcher, taskOnIdle, iddleTime * 60 * 1000, mLog);
            thread = new Thread(timer);
        }
    }

    public void startDetector()
    {
        installInEventQuee();
        installTimer();
        // The thread is created once, so startDetector can be called only once per instance; a
        // second start throws IllegalThreadStateException.
        thread.start();
    }

    public void stopDetector()
    {
        timer.stopWatching();
        // The interrupt cuts short the 20-second sleep, so the loop sees the stop flag without
        // waiting.
        thread.interrupt();
    }
}
