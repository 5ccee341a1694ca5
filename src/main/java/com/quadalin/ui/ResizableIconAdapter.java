package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * Adapts an {@link Icon} to a {@link ResizableIcon}.
 * 
 *
 * @see Icon
 * @see ResizableIcon
 */
@OpenApiAll
public final class ResizableIconAdapter implements ResizableIcon
{
    /**
     * The wrapped icon; sizes and painting all come from it.
     */
    private Icon icon;

    private ResizableIconAdapter(Icon icon)
    {
        this.icon = icon;
    }

    /**
     * Adapts an {@link Icon} to an {@link ResizableIcon}.
     * 
     * @param icon
     * @return the adapted {@link Icon}
     */
    public static ResizableIcon toResizableIcon(Icon icon)
    {
        // An icon that is already resizable is returned as is, so adapting twice never
        // double-wraps.
        return icon instanceof ResizableIcon ? (ResizableIcon)icon : new ResizableIconAdapter(icon);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Natural size, so both scale factors are 1.
        paintIcon(c, g, x, y, getIconWidth(), getIconHeight());
    }

    /**
     *
     * @param c component
     * @param g graphics
     * @param x x position
     * @param y y position
     * @param width width
     * @param height height
     */
    @Override
    public void paintIcon(@CheckForNull Component c, Graphics g, int x, int y, int width, int height)
    {
        // Width and height scale independently. For example, a 16x16 icon drawn at 32x16 gives 2.0
        // and 1.0, changing the aspect ratio.
        double scalewidth = width / (double)getIconWidth();
        double scaleheight = height / (double)getIconHeight();
        // A child Graphics clipped to the target area, so scaling never alters the caller's
        // Graphics. It is disposed after painting.
        Graphics2D g2d =
                (Graphics2D)g.create(x + (int)(scalewidth / 2.0D), y + (int)(scaleheight / 2.0D),
                        width, height);
        g2d.scale(scalewidth, scaleheight);
        icon.paintIcon(c, g2d, 0, 0);
        g2d.dispose();
    }

    /**
     * @return a copy of the object.
     */
    @Override
    public Object clone()
    {
        try
        {
            // Shallow copy: the clone shares the same wrapped icon.
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new InternalError(e);
        }
    }

    /**
     * @return the icon's width
     */
    @Override
    public int getIconWidth()
    {
        return icon.getIconWidth();
    }

    /**
     * @return the icon's height
     */
    @Override
    public int getIconHeight()
    {
        return icon.getIconHeight();
    }
}
