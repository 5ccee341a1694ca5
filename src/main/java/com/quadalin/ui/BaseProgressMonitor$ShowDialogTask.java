/*
 * Queued by showDialogIfNeeded; shows the monitor's dialog only if it exists, is hidden and the
 * task is unfinished, holding the dialog's lock, which close also takes.
 */
package com.quadalin.ui;

class BaseProgressMonitor$ShowDialogTask implements Runnable
{
    BaseProgressMonitor$ShowDialogTask(BaseProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    public void run()
    {
        if(BaseProgressMonitor.accessDialog(monitor) != null)
        {
            synchronized(BaseProgressMonitor.accessDialog(monitor))
            {
                if(!BaseProgressMonitor.accessDialog(monitor).isVisible() && BaseProgressMonitor.accessNeedToShowDialog(monitor))
                {
                    BaseProgressMonitor.accessDialog(monitor).show();
                }
            }
        }
    }

    final BaseProgressMonitor monitor;
}
