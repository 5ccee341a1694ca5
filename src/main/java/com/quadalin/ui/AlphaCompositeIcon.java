package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * An icon that will draw the given icon with alpha compositing.
 * By default the icon is drawn using {@link AlphaComposite} with a 40 % opacity.
 */
@OpenApiAll
public class AlphaCompositeIcon implements Icon {

    /**
     * Shared by every instance that uses the one-argument constructor. SRC_OVER at 0.4 keeps the
     * icon's own transparency and scales its opacity to 40 %.
     */
    private static final Composite DEFAULT_ALPHA_COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);

    private final Composite alpha;
    private final Icon icon;

    /**
     * Creates a new {@link AlphaCompositeIcon} that paints the given {@link Icon} to create a semi-transparent
     * version.
     *
     * @param icon icon to be semi-transparent
     */
    public AlphaCompositeIcon(Icon icon) {
        this(icon, DEFAULT_ALPHA_COMPOSITE);
    }

    /**
     * Creates a new {@link AlphaCompositeIcon} that paints the given {@link Icon} to create a derivative version.
     *
     * @param icon icon to be semi-transparent
     * @param alpha composite used to paint the icon
     */
    public AlphaCompositeIcon(Icon icon, Composite alpha) {
        this.icon = icon;
        this.alpha = alpha;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Requires a Graphics2D; a plain Graphics fails here with a ClassCastException.
        Graphics2D g2 = (Graphics2D) g;

        // The caller's composite is saved and put back after painting. Anything drawn later with
        // the same Graphics would otherwise also be semi-transparent.
        Composite composite = g2.getComposite();
        g2.setComposite(alpha);
        icon.paintIcon(c, g2, x, y);

        g2.setComposite(composite);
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
