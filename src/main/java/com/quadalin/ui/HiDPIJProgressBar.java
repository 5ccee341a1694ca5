package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;

import javax.swing.JProgressBar;

/**
 * Extension of the standard JProgressBar that scales for high dpi: according to the detected
 * display resolution the thickness of the bar is scaled, as HiDPIJTable scales its row height.
 */
@InternalApi
public class HiDPIJProgressBar extends JProgressBar {

    @InternalApi
    public HiDPIJProgressBar() {
        super();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (getOrientation() == HORIZONTAL) {
            size.height = HiDPIScaleUtilities.scaleUI(size.height);
        } else {
            size.width = HiDPIScaleUtilities.scaleUI(size.width);
        }
        return size;
    }
}
