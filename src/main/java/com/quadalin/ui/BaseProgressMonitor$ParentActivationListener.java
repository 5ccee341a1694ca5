/*
 * Added to the parent frame when passive progress defers the dialog; each activation of that frame
 * asks the monitor to show the dialog if it is still needed.
 */
package com.quadalin.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BaseProgressMonitor$ParentActivationListener extends WindowAdapter
{
    BaseProgressMonitor$ParentActivationListener(BaseProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    public void windowActivated(WindowEvent event)
    {
        BaseProgressMonitor.accessShowDialogIfNeeded(monitor);
    }

    final BaseProgressMonitor monitor;
}
