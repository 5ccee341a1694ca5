package com.quadalin.ui;

import com.jidesoft.swing.JideTabbedPane;
import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * HiDPIJideTabbedPane is a node which scales on DPI enabled
 * screens factor according to the screen resolution.
 *
 * @deprecated We suggest not to use it furthermore.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HiDPIJideTabbedPane extends JideTabbedPane {

    /**
     * Creates a JideTabbedPane which scales on DPI enabled
     * screens factor according to the screen resolution.
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJideTabbedPane() {
        super();
    }

    /**
     * Creates a JideTabbedPane which scales on DPI enabled
     * screens factor according to the screen resolution.
     *
     * @param tabPlacement the placemnt of the panel according to the TOP, BOTTOM, LEFT attributes in JideTabbedPane class
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJideTabbedPane(int tabPlacement) {
        super(tabPlacement);
    }

    /**
     * Creates a JideTabbedPane which scales on DPI enabled
     * screens factor according to the screen resolution.
     *
     * @param tabPlacement the placemnt of the panel according to the TOP, BOTTOM, LEFT attributes in JideTabbedPane class
     * @param tabLayoutPolicy the tabs ordering according to the tabbedPane documentation in JideTabbedPane class
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJideTabbedPane(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
    }

    @Override
    public NoFocusButton createNoFocusButton(int action) {
        return new NoFocusButton(action) {
            @Override
            public void setIcon(Icon defaultIcon) {
                // A null icon is replaced by the painter bound to this pane and this button. The
                // button therefore always has an icon after setIcon.
                super.setIcon(defaultIcon == null ? new JideTabbedPaneNoFocusButtonIcon(HiDPIJideTabbedPane.this, this) : defaultIcon);
            }

            @Override
            public void paintComponent(Graphics g) {
                Icon icon = getIcon();
                // The substituted icon paints the whole button at the origin and skips the normal
                // button painting. Any other icon falls back to the standard look.
                if (icon instanceof JideTabbedPaneNoFocusButtonIcon) {
                    icon.paintIcon(this, g, 0, 0);
                } else {
                    super.paintComponent(g);
                }
            }

            @Override
            public Dimension getPreferredSize() {
                // The size computed by the superclass is scaled in both dimensions on every call.
                // It is not cached, so the result follows the current scaling factor.
                Dimension originalSize = super.getPreferredSize();
                originalSize.width = HiDPIScaleUtilities.scaleUI(originalSize.width);
                originalSize.height = HiDPIScaleUtilities.scaleUI(originalSize.height);
                return originalSize;
            }
        };
    }
}
