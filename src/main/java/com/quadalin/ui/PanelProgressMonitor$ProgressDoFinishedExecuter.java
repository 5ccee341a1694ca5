/*
 * Holds the finishing runnables a task hands over and decides when they run. While the monitor's
 * waiting flag is set, execute only stores the pair and calls the monitor's doneDispatching.
 * Otherwise, and later when showRealProgress clears the flag, executeOnDispather runs the pair. It
 * runs them directly on the event dispatch thread, or hands them to the base executer from any
 * other thread. Every method is synchronized on this object, so the stored pair and the flag
 * change together.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.task.Task;

import javax.annotation.CheckForNull;
import javax.swing.SwingUtilities;

/**
 * Runs the task's finishing runnables on the event dispatch thread, or defers them while the monitor is waiting to
 * show progress.<br>
 * This is Swing specific implementation.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class PanelProgressMonitor$ProgressDoFinishedExecuter extends Task.DoFinishedExecuter
{
    /**
     * Pending runnable, or null when nothing is waiting to run; executeOnDispather clears it after
     * use.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Runnable doFinished;
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Runnable taskFinish;
    /**
     * Set true by showProgress and false by showRealProgress; while true, execute parks the pair
     * instead of running it.
     */
    private boolean waiting;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    final PanelProgressMonitor monitor;

    /**
     * A monitor should not be null.
     * 
     * @param monitor
     *            the monitor to set.
     */
    PanelProgressMonitor$ProgressDoFinishedExecuter(PanelProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void execute(Runnable doFinishedRunnable, Runnable taskFinishRunnable)
    {
        // Stored before the check so that a later executeOnDispather call finds the parked pair.
        this.doFinished = doFinishedRunnable;
        this.taskFinish = taskFinishRunnable;
        if (isWaiting())
        {
            monitor.doneDispatching();
        }
        else
        {
            executeOnDispather();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void executeOnDispather()
    {
        // Both must be present; after a run both are null, so a repeated call does nothing and
        // each pair runs at most once.
        if (doFinished != null && taskFinish != null)
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                doFinished.run();
                taskFinish.run();
            }
            else
            {
                super.execute(doFinished, taskFinish);
            }
            // Cleared on both paths, including the hand-off to the base executer.
            doFinished = null;
            taskFinish = null;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized boolean isWaiting()
    {
        return waiting;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void setWaiting(boolean waiting)
    {
        this.waiting = waiting;
    }
}
