/*
 * Adapts a RunnableWithProgress to a Task: execute passes the task's own status to the runnable
 * and records the state Completed, or records the RuntimeException and the state Exception.
 * interrupt only sets the cancel flag on that status.
 */
package com.quadalin.ui;

import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.Task;

class BaseProgressMonitor$ProgressTask extends Task
{
    public BaseProgressMonitor$ProgressTask(String name, RunnableWithProgress run)
    {
        super(name);
        mRun = run;
    }

    public void execute()
        throws Exception
    {
        try
        {
            mRun.run(getStatus());
            setState("Completed");
        }
        catch(RuntimeException e)
        {
            setException(e);
            setState("Exception");
        }
    }

    public void interrupt()
    {
        getStatus().setCancel(true);
    }

    private RunnableWithProgress mRun;
}
