/*
 * Adapts a RunnableWithProgress into a Task. execute runs it with the task's status, then records
 * "Completed", or on a RuntimeException stores the exception and records "Exception". interrupt
 * only sets the status cancel flag, so the runnable stops only if it checks that flag.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.Task;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class PanelProgressMonitor$ProgressTask extends Task
{
    private RunnableWithProgress mRun;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PanelProgressMonitor$ProgressTask(String description, RunnableWithProgress run)
    {
        super(description);
        mRun = run;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void execute() throws Exception
    {
        try
        {
            // A null runnable throws NullPointerException here, which the catch stores as the
            // task's exception.
            mRun.run(getStatus());
            setState("Completed");
        }
        catch (RuntimeException e)
        {
            setException(e);
            setState("Exception");
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void interrupt()
    {
        getStatus().setCancel(true);
    }
}
