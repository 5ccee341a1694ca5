package com.quadalin.ui;

import com.jidesoft.swing.JideSwingUtilities;
import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * This class is a panel which fills the panel background with a gradient.
 *
 * @deprecated We suggest not to use it furthermore.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GradientPanel extends JPanel {

    /**
     * GradientPanel constructor comment.
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GradientPanel() {
        super();
    }

    /**
     * Paints the panel's own area with a vertical gradient from a brighter to a darker
     * shade of the background color.
     *
     * @param g the Graphics object used to paint
     */
    @Override
    protected void paintComponent(Graphics g) {
        // The size and background are read on each paint, so a changed background shows on the
        // next repaint.
        final Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
        final Color bg = getBackground();
        // The superclass painting is not called, so the gradient alone fills the background. The
        // flag selects a vertical gradient.
        JideSwingUtilities.fillGradient(
            (Graphics2D)g,
            rect,
            bg.brighter(),
            bg.darker(),
            true);
    }
}
