/*
 * Progress window that wraps the caller's panel in a SimpleBaseDialog, with a preferred width that
 * never drops below 400 pixels.
 */
package com.quadalin.ui;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

class BaseProgressMonitor$ProgressDialog extends SimpleBaseDialog
{
    public BaseProgressMonitor$ProgressDialog(Frame frame, String title, boolean modal, JPanel panel)
    {
        super(frame, title, modal, SimpleBaseDialog.EMPTY_DIALOG, SimpleBaseDialog.NONE_ARMAP, null, 0, panel);
    }

    public Dimension getPreferredSize()
    {
        Dimension dimension = super.getPreferredSize();
        // Only the width is clamped: a packed width of 250 becomes 400, while 520 is kept.
        return new Dimension(Math.max(dimension.width, 400), dimension.height);
    }

    protected boolean useSimpleShowing()
    {
        return true;
    }
}
