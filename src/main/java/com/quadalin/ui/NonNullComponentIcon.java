/*
 * Wraps another Icon and forwards painting and size queries to it. When paintIcon receives a null
 * component, it passes a placeholder component instead, so the wrapped icon is not handed null
 * through this wrapper.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon wrapper that passes only non-null components to wrapped icon.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NonNullComponentIcon implements Icon {

    private Icon icon;

    /**
     * Created once in the constructor and reused for every paint call that arrives with a null
     * component.
     */
    private EmptyComponent emptyComponent;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NonNullComponentIcon(Icon wrappedIcon) {
        super();
        emptyComponent = new EmptyComponent();

        // wrappedIcon must be non-null, since each of the three Icon methods calls it directly.
        this.icon = wrappedIcon;
    }

    /*
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        icon.paintIcon(c == null ? emptyComponent : c, g, x, y);
    }

    @Override
    public int getIconWidth() {
        return icon.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return icon.getIconHeight();
    }
}
