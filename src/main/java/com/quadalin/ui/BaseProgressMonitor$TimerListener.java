/*
 * Fires on the monitor's Swing timer, every second by default or at the setUpdateFrequency delay,
 * and copies the task's state into the dialog. A finished task closes the monitor and stops the
 * timer, which ends the ticks. Otherwise the title, the cancel button's enablement, indeterminate
 * mode, the note and the percentage are updated, and the dialog is repainted only when the button,
 * the mode or the note changed.
 */
package com.quadalin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.quadalin.ui:
//            BaseProgressMonitor

class BaseProgressMonitor$TimerListener
    implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        synchronized(this)
        {
            if(BaseProgressMonitor.accessTask(monitor).isFinished())
            {
                monitor.close();
                BaseProgressMonitor.accessTimer(monitor).stop();
            } else
            {
                boolean needToRepaint = false;
                if(BaseProgressMonitor.accessDialog(monitor) != null && !BaseProgressMonitor.accessDialog(monitor).getTitle().equals(BaseProgressMonitor.accessTask(monitor).getName()))
                {
                    BaseProgressMonitor.accessDialog(monitor).setTitle(BaseProgressMonitor.accessTask(monitor).getName());
                }
                if(BaseProgressMonitor.accessCancelButton(monitor) != null && BaseProgressMonitor.accessCancelButton(monitor).isEnabled() != BaseProgressMonitor.accessTask(monitor).isCancelable())
                {
                    BaseProgressMonitor.accessCancelButton(monitor).setEnabled(BaseProgressMonitor.accessTask(monitor).isCancelable());
                    needToRepaint = true;
                }
                // The monitor's flag is flipped to match the status; on entering indeterminate
                // mode the stored progress is reset to 0 before the bar is switched, so the old
                // value is dropped.
                if(BaseProgressMonitor.accessIndeterminate(monitor) != BaseProgressMonitor.accessTask(monitor).getStatus().isIndeterminate())
                {
                    monitor.setIndeterminate(!BaseProgressMonitor.accessIndeterminate(monitor));
                    if(BaseProgressMonitor.accessIndeterminate(monitor))
                    {
                        BaseProgressMonitor.accessSetProgress(monitor, 0);
                    }
                    monitor.makeIndeterminate(BaseProgressMonitor.accessIndeterminate(monitor));
                    needToRepaint = true;
                }
                // setNote returns true only when the text differs, so an unchanged description
                // adds no repaint.
                boolean noteChanged = monitor.setNote(BaseProgressMonitor.accessTask(monitor).getStatus().getDescription());
                if(noteChanged || needToRepaint)
                {
                    needToRepaint = true;
                }
                // In indeterminate mode the percentage is ignored; otherwise setProgress moves the
                // bar, or before the dialog exists may wake the monitor thread waiting to decide.
                if(!BaseProgressMonitor.accessIndeterminate(monitor))
                {
                    BaseProgressMonitor.accessSetProgress(monitor, BaseProgressMonitor.accessTask(monitor).getStatus().getPercentage());
                }
                if(needToRepaint && BaseProgressMonitor.accessDialog(monitor) != null)
                {
                    BaseProgressMonitor.accessDialog(monitor).repaint();
                }
            }
        }
    }

    final BaseProgressMonitor monitor;

    BaseProgressMonitor$TimerListener(BaseProgressMonitor monitor)
    {
        this.monitor = monitor;
    }
}
