/*
 * Holds a task's two finish callbacks until the monitor can run them. execute stores the pair and,
 * if the monitor thread is waiting inside showDialog, only wakes it so that thread calls
 * executeOnDispather itself; otherwise the pair is handed off at once. executeOnDispather runs
 * both inline on the event dispatch thread, or passes them to the inherited executer from any
 * other thread. All four methods lock the same instance, so storing, the waiting flag and the
 * hand-off cannot interleave.
 */
package com.quadalin.ui;

import com.quadalin.task.Task;

import javax.swing.SwingUtilities;

class BaseProgressMonitor$ProgressDoFinishedExecuter extends Task.DoFinishedExecuter
{
    public synchronized void execute(Runnable newDoFinished, Runnable newTaskFinish)
    {
        doFinished = newDoFinished;
        taskFinish = newTaskFinish;
        if(isWaiting())
        {
            BaseProgressMonitor.accessNotifyDialogIfWaiting(monitor);
        } else
        {
            executeOnDispather();
        }
    }

    public synchronized boolean executeOnDispather()
    {
        boolean executed = false;
        if(doFinished != null && taskFinish != null)
        {
            if(SwingUtilities.isEventDispatchThread())
            {
                doFinished.run();
                taskFinish.run();
                executed = true;
            } else
            {
                super.execute(doFinished, taskFinish);
            }
            // Cleared in both branches, so each stored pair is handed off once and a repeated call
            // finds nothing and returns false.
            doFinished = null;
            taskFinish = null;
        }
        return executed;
    }

    public synchronized boolean isWaiting()
    {
        return waiting;
    }

    public synchronized void setWaiting(boolean value)
    {
        waiting = value;
    }

    final BaseProgressMonitor monitor;
    Runnable doFinished;
    Runnable taskFinish;
    private boolean waiting;

    private BaseProgressMonitor$ProgressDoFinishedExecuter(BaseProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    // the second argument is not used
    BaseProgressMonitor$ProgressDoFinishedExecuter(BaseProgressMonitor monitor, BaseProgressMonitor$CancelListener ignored)
    {
        this(monitor);
    }
}
