/*
 * Writes drawing as an EMF picture through the freehep EMF graphics, with two changes: the picture
 * covers a given bounds rectangle, and gradient paints become one solid color. The file
 * constructor sizes the picture from the bounds and keeps their top-left point. startExport then
 * shifts the drawing by minus that point, so a shape drawn at the bounds' corner lands at the
 * picture's origin. Each create call first writes a graphics-save record and then returns a child
 * built from this instance, which has no origin of its own.
 */
package com.quadalin.imageio.emf;

import com.quadalin.annotation.InternalApi;
import com.quadalin.imageio.svg.SVGIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.emf.EMFGraphics2D;

@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class NMEMFGraphics2D
    extends EMFGraphics2D
{
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public NMEMFGraphics2D(File file,
                           Rectangle bounds)
        throws FileNotFoundException
    {
        // Only width and height size the picture; the location is kept apart for the shift in
        // startExport. For example, bounds (10, 20, 300, 200) give a 300 by 200 picture whose top
        // left corner shows drawing point (10, 20).
        super(file, new Dimension(bounds.width, bounds.height));
        origin = bounds.getLocation();
    }

    /**
     * The point of the drawing that the picture's top left corner shows; null in children.
     */
    private final Point origin;

    @Override
    public void startExport()
    {
        super.startExport();
        // Moved once the header is written, as before it nothing can be written.
        translate(-origin.x, -origin.y);
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public NMEMFGraphics2D(EMFGraphics2D parent,
                           boolean reset)
    {
        super(parent, reset);
        origin = null;
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public static void setSvgIconRenderedAsRasterImage(Graphics2D g2d,
                                                       boolean asRasterImage)
    {
        g2d.setRenderingHint(SVGIcon.KEY_PAINT_SVG_ICON, !asRasterImage);
    }

    @Override
    public Graphics create()
    {
        try
        {
            writeGraphicsSave();
        }
        catch (IOException e)
        {
            handleException(e);
        }

        return new NMEMFGraphics2D(this, true);
    }

    public Graphics create(double x,
                           double y,
                           double width,
                           double height)
    {
        try
        {
            writeGraphicsSave();
        }
        catch (IOException e)
        {
            handleException(e);
        }

        VectorGraphics g = new NMEMFGraphics2D(this, true);
        // The clip is set after the translate, so its corner (0, 0) is the point (x, y) of this
        // graphics and the clip spans width by height from there.
        g.translate(x, y);
        g.clipRect(0, 0, width, height);
        return g;
    }

    @Override
    public void setPaint(Paint paint)
    {
        // Color1 is a plain Color, so the recursive call falls through to the superclass branch.
        if (paint instanceof GradientPaint)
        {
            // Gradient gives only one color.
            setPaint(((GradientPaint) paint).getColor1());
        }
        else if (paint instanceof java.awt.MultipleGradientPaint)
        {
            java.awt.MultipleGradientPaint awtMgradient = (java.awt.MultipleGradientPaint) paint;
            setPaint(awtMgradient.getColors(), awtMgradient);
        }
        else if (paint instanceof org.apache.batik.ext.awt.MultipleGradientPaint)
        {
            // Batik's gradient class gets its own branch, apart from the AWT one, and is reduced
            // to a color the same way.
            org.apache.batik.ext.awt.MultipleGradientPaint batikMgradient = (org.apache.batik.ext.awt.MultipleGradientPaint) paint;
            setPaint(batikMgradient.getColors(), batikMgradient);
        }
        else
        {
            super.setPaint(paint);
        }
    }

    private void setPaint(Color[] mgpColors,
                          Paint mgp)
    {
        // Uses the color at index length / 2: with 3 colors that is index 1, and with 4 colors it
        // is index 2, the later of the two middle ones.
        if (mgpColors != null && mgpColors.length > 0)
        {
            // Gradient gives only one color.
            // Therefore assume for Multiple gradient that there is at least one color,
            // and two others on the opposite ends of the gradient.
            Color middleColor = mgpColors[mgpColors.length / 2];
            setPaint(middleColor);
        }
        else
        {
            setPaint(mgp);
        }
    }
}
