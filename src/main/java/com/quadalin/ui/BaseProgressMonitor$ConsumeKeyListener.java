/*
 * Marks every key press delivered to the progress dialog as consumed; createDialog attaches it
 * with a null argument that the second constructor ignores.
 */
package com.quadalin.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BaseProgressMonitor$ConsumeKeyListener extends KeyAdapter
{
    private BaseProgressMonitor$ConsumeKeyListener()
    {
    }

    public void keyPressed(KeyEvent event)
    {
        event.consume();
    }

    // the argument is not used
    BaseProgressMonitor$ConsumeKeyListener(BaseProgressMonitor$CancelListener ignored)
    {
        this();
    }
}
