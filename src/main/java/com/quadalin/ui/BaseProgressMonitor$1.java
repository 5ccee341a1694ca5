package com.quadalin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BaseProgressMonitor$1 implements ActionListener
{
    BaseProgressMonitor$1(BaseProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    /**
     * The cancel button delegates to cancel, which may leave the task running.
     */
    public void actionPerformed(ActionEvent event)
    {
        monitor.cancel();
    }

    final BaseProgressMonitor monitor;
}
