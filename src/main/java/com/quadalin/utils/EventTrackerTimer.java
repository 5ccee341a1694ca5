/*
 * Polls an EventTracker every 20 seconds on its own thread and, once the latest event time it
 * reports is older than the idle threshold, runs the idle task synchronously on the Swing event
 * dispatch thread. lastHandledEvent records which event time already triggered the task, so one
 * idle period runs it once until a newer event arrives. stopWatching sets a flag read at the top
 * of the loop.
 */
package com.quadalin.utils;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

class EventTrackerTimer implements Runnable
{
    private EventTracker watcher;
    private Runnable taskOnIdle;
    private long idleTime;
    /**
     * Volatile so that a stopWatching call from another thread is seen by the polling loop.
     */
    private volatile boolean stop;
    private long sleepTime = 20 * 1000;   //20 sec
    //time of last event when taskOnIdle
    long lastHandledEvent = 0;
    private Logger mLog;
    public EventTrackerTimer(EventTracker watcher, Runnable taskOnIdle, long idleTime, Logger log)
    {
        this.watcher = watcher;
        this.taskOnIdle = taskOnIdle;
        this.idleTime = idleTime;
        this.stop = false;
        this.mLog = log;
    }

    public void stopWatching()
    {
        stop = true;
    }

    public void run()
    {
        while (!stop)
        {
            try
            {
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException e)
            {
                // An interrupt only ends the sleep early; the loop still runs one check and then
                // exits only if stop is set.
                mLog.info("EventTracker Thread interrupted");
            }
            long currentTime = System.currentTimeMillis();
            long lastKnownEventTime = watcher.getLastKnownEventTime();
            // A time of zero or less means no event yet. Example: with idleTime 300000 and an
            // event at t, a check at t+301000 passes.
            if (lastKnownEventTime > 0 && (currentTime - lastKnownEventTime) > idleTime)
            {
                //check that last know event wasn't handled
                if (lastKnownEventTime != lastHandledEvent)
                {
                    try
                    {
                        // Blocks this thread until the task finishes on the dispatch thread.
                        SwingUtilities.invokeAndWait(taskOnIdle);
                    }
                    catch (InterruptedException e)
                    {
                        mLog.error("autosave failed", e);
                    }
                    catch (InvocationTargetException e)
                    {
                        mLog.error("autosave failed", e);
                    }
                    // Set even if the task threw, so a failing task is not retried for the same
                    // event.
                    lastHandledEvent = lastKnownEventTime;
                }
            }
        }
        mLog.info("EventTracker Thread finished");
    }
}
