/*
 * Relays a click on the progress dialog's cancel button to the owning monitor's cancel method,
 * which interrupts the task.
 */
package com.quadalin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BaseProgressMonitor$CancelListener implements ActionListener
{
    BaseProgressMonitor$CancelListener(BaseProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    public void actionPerformed(ActionEvent event)
    {
        monitor.cancel();
    }

    final BaseProgressMonitor monitor;
}
