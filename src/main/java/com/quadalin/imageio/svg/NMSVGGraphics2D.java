package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint.ColorSpaceEnum;
import org.apache.batik.ext.awt.MultipleGradientPaint.CycleMethodEnum;
import org.apache.batik.ext.awt.RadialGradientPaint;
import org.apache.batik.svggen.DOMGroupManager;
import org.apache.batik.svggen.DefaultExtensionHandler;
import org.apache.batik.svggen.SVGColor;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGPaintDescriptor;
import org.w3c.dom.Element;

@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class NMSVGGraphics2D
    extends SVGGraphics2D
{
    private static final boolean PAINT_SVG_ICONS_IN_SVG_IMAGES = Boolean.parseBoolean(System.getProperty("svg.paint.svg.in.images", "true"));
    private static final double DPI = 96.0;
    private Rectangle bounds;
    private FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);
    private final Pattern unsupportedCharsPattern = Pattern.compile("[\\u0001-\\u0008\\u000B\\u000C\\u000E-\\u001F]");
    private final String whiteVerticalRectangle = Character.toString('\u25AF');

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public NMSVGGraphics2D(SVGGeneratorContext generatorContext,
                           boolean textAsShapes)
    {
        super(generatorContext, textAsShapes);
        setSvgIconRenderingHint(this);
        domTreeManager.removeGroupManager(getDOMGroupManager());
        domGroupManager = new DOMGroupManager(gc, domTreeManager);
        domTreeManager.addGroupManager(domGroupManager);
        setExtensionHandler(new GradientExtensionHandler());
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public static void setSvgIconRenderingHint(Graphics2D g2d)
    {
        g2d.setRenderingHint(SVGIcon.KEY_PAINT_SVG_ICON, PAINT_SVG_ICONS_IN_SVG_IMAGES);
    }

    @Override
    public Element getRoot()
    {
        Element root = super.getRoot();
        if (bounds != null)
        {
            root.setAttributeNS(null, "width", bounds.width / DPI + "in");
            root.setAttributeNS(null, "height", bounds.height / DPI + "in");
            root.setAttributeNS(null, "viewBox", "" + bounds.x + " " + bounds.y + " " + bounds.width + " " + bounds.height);
        }

        return root;
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    @Override
    public FontRenderContext getFontRenderContext()
    {
        return fontRenderContext;
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public void setFontRenderContext(FontRenderContext fontRenderContext)
    {
        this.fontRenderContext = fontRenderContext;
    }

    private void drawTextString(String text,
                                float x,
                                float y,
                                Map<AttributedCharacterIterator.Attribute, Object> attributes)
    {
        String textString = text;

        if (getGeneratorContext().isEmbeddedFontsOn())
        {
            getDOMTreeManager().getGraphicContextConverter().getFontConverter().recordFontUsage(textString, getFont());
        }

        Font font = getFont();
        AffineTransform fontAffineTransform = null;
        AffineTransform origTransform = getTransform();

        if (font != null)
        {
            fontAffineTransform = font.getTransform();
            if (fontAffineTransform == null || fontAffineTransform.isIdentity())
            {
                fontAffineTransform = null;
            }
            else
            {
                AffineTransform translateTransform = new AffineTransform();
                translateTransform.translate(x, y);
                translateTransform.concatenate(fontAffineTransform);
                translateTransform.translate(-x, -y);

                transform(translateTransform);
            }
        }

        String namespaceURI = "http://www.w3.org/2000/svg";
        Element textEl = getDOMFactory().createElementNS(namespaceURI, "text");
        textEl.setAttributeNS(null, "x", getGeneratorContext().doubleString(x));
        textEl.setAttributeNS(null, "y", getGeneratorContext().doubleString(y));
        textEl.setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:space", "preserve");

        Map<String, String> properties = new LinkedHashMap<>();
        // underline
        String textDecoration = null;
        Object underlineAttr = attributes.get(TextAttribute.UNDERLINE);
        if (underlineAttr != null)
        {
            String stringValue = null;
            if (TextAttribute.UNDERLINE_LOW_DOTTED.equals(underlineAttr))
            {
                stringValue = "dotted";
            }
            else if (TextAttribute.UNDERLINE_LOW_DASHED.equals(underlineAttr))
            {
                stringValue = "dashed";
            }
            else if (TextAttribute.UNDERLINE_ON.equals(underlineAttr))
            {
                stringValue = "solid";
            }
            properties.put("text-underline-style", stringValue);

            textDecoration = "underline";
        }
        // strikethrough
        Object strikethroughAttr = attributes.get(TextAttribute.STRIKETHROUGH);
        if (TextAttribute.STRIKETHROUGH_ON.equals(strikethroughAttr))
        {
            String lineThrought = "line-through";
            textDecoration = textDecoration != null ? textDecoration + " " + lineThrought : lineThrought;
        }
        properties.put("text-decoration", textDecoration);

        // set attributes
        if (!properties.isEmpty())
        {
            Set<String> keys = properties.keySet();
            for (String key : keys)
            {
                String value = properties.get(key);
                if (value != null)
                {
                    textEl.setAttributeNS(null, key, value);
                }
            }
        }

        textEl.appendChild(getDOMFactory().createTextNode(replaceUnsupportedCharacters(text)));
        getDOMGroupManager().addElement(textEl, DOMGroupManager.FILL);

        if (fontAffineTransform != null)
        {
            setTransform(origTransform);
        }
    }

    @Override
    public void drawString(String s,
                           float x,
                           float y)
    {
        super.drawString(replaceUnsupportedCharacters(s), x, y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator,
                           float x,
                           float y)
    {
        if (textAsShapes)
        {
            super.drawString(iterator, x, y);
        }
        else
        {
            StringBuilder sb = new StringBuilder();

            // get all attributes from string iterator
            Map<AttributedCharacterIterator.Attribute, Object> allAttributes = iterator.getAttributes();

            // apply the foreground color of the iterator
            Color iteratorFontColor = (Color) allAttributes.get(TextAttribute.FOREGROUND);
            setColor(iteratorFontColor);

            // collect all characters of the iterator
            char currentCharacter = iterator.first();
            while (currentCharacter != CharacterIterator.DONE)
            {
                sb.append(currentCharacter);
                currentCharacter = iterator.next();
            }
            // A trailing '\n' must be removed before drawing.
            char escape = 10;
            if (sb.length() > 0)
            {
                char lChar = sb.charAt(sb.length() - 1); // Last char.
                if (lChar == escape)
                {
                    sb = new StringBuilder(sb.substring(0, sb.length() - 1));
                }
            }

            Font iteratorFont = (Font) allAttributes.get(TextAttribute.FONT);
            setFont(iteratorFont);

            drawTextString(sb.toString(), x, y, allAttributes);
        }
    }

    private String replaceUnsupportedCharacters(String text)
    {
        return !textAsShapes ? unsupportedCharsPattern.matcher(text).replaceAll(whiteVerticalRectangle) : text;
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public static class GradientExtensionHandler
        extends DefaultExtensionHandler
    {
        @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
        @Deprecated
        public GradientExtensionHandler()
        {
        }

        @Override
        public SVGPaintDescriptor handlePaint(Paint paint,
                                              SVGGeneratorContext gc)
        {
            if (paint instanceof LinearGradientPaint)
            {
                return getLgpDescriptor((LinearGradientPaint) paint, gc);
            }
            else if (paint instanceof RadialGradientPaint)
            {
                return getRgpDescriptor((RadialGradientPaint) paint, gc);
            }
            else
            {
                return super.handlePaint(paint, gc);
            }
        }

        private static SVGPaintDescriptor getRgpDescriptor(RadialGradientPaint paint,
                                                           SVGGeneratorContext context)
        {
            Element gradient = context.getDOMFactory().createElementNS("http://www.w3.org/2000/svg", "radialGradient");

            String gradientID = context.getIDGenerator().generateID("gradient");
            gradient.setAttribute("id", gradientID);

            // radial gradient has different arguments like center point, focus and radius
            Point2D center = paint.getCenterPoint();
            gradient.setAttribute("cx", String.valueOf(center.getX()));
            gradient.setAttribute("cy", String.valueOf(center.getY()));
            Point2D focus = paint.getFocusPoint();
            gradient.setAttribute("fx", String.valueOf(focus.getX()));
            gradient.setAttribute("fy", String.valueOf(focus.getY()));
            double radius = paint.getRadius();
            gradient.setAttribute("r", String.valueOf(radius));

            // common attributes of multiple gradient paints: spread, colors, transform etc.
            addMgpAttributes(gradient, context, paint);

            // the gradient is referenced as paint; opacity is left opaque
            return new SVGPaintDescriptor("url(#" + gradientID + ")", "1", gradient);
        }

        private static SVGPaintDescriptor getLgpDescriptor(LinearGradientPaint paint,
                                                           SVGGeneratorContext context)
        {
            Element gradient = context.getDOMFactory().createElementNS("http://www.w3.org/2000/svg", "linearGradient");

            String gradientID = context.getIDGenerator().generateID("gradient");
            gradient.setAttribute("id", gradientID);

            // linear gradient has two positions (x1,y1) and (x2, y2)
            Point2D p1 = paint.getStartPoint();
            gradient.setAttribute("x1", String.valueOf(p1.getX()));
            gradient.setAttribute("y1", String.valueOf(p1.getY()));
            Point2D p2 = paint.getEndPoint();
            gradient.setAttribute("x2", String.valueOf(p2.getX()));
            gradient.setAttribute("y2", String.valueOf(p2.getY()));

            // common attributes of multiple gradient paints: spread, colors, transform etc.
            addMgpAttributes(gradient, context, paint);

            return new SVGPaintDescriptor("url(#" + gradientID + ")", "1", gradient);
        }

        private static void addMgpAttributes(Element gradient,
                                             SVGGeneratorContext context,
                                             MultipleGradientPaint paint)
        {
            gradient.setAttribute("gradientUnits", "userSpaceOnUse");

            CycleMethodEnum cm = paint.getCycleMethod();
            if (cm == MultipleGradientPaint.REFLECT)
            {
                gradient.setAttribute("spreadMethod", "reflect");
            }
            else if (cm == MultipleGradientPaint.REPEAT)
            {
                gradient.setAttribute("spreadMethod", "repeat");
            }
            else if (cm == MultipleGradientPaint.NO_CYCLE)
            {
                gradient.setAttribute("spreadMethod", "pad");
            }

            ColorSpaceEnum cs = paint.getColorSpace();
            if (cs == MultipleGradientPaint.LINEAR_RGB)
            {
                gradient.setAttribute("color-interpolation", "linearRGB");
            }
            else if (cs == MultipleGradientPaint.SRGB)
            {
                gradient.setAttribute("color-interpolation", "sRGB");
            }

            AffineTransform at = paint.getTransform();
            if (!at.isIdentity())
            {
                // SVG matrix(a b c d e f) order
                String atString = "matrix(" +
                                  at.getScaleX() + ' ' +
                                  at.getShearY() + ' ' +
                                  at.getShearX() + ' ' +
                                  at.getScaleY() + ' ' +
                                  at.getTranslateX() + ' ' +
                                  at.getTranslateY() + ')';
                gradient.setAttribute("transform", atString);
            }

            Color[] colors = paint.getColors();
            float[] fractions = paint.getFractions();

            for (int i = 0; i < colors.length; i++)
            {
                Element stop = context.getDOMFactory().createElementNS("http://www.w3.org/2000/svg", "stop");
                SVGPaintDescriptor spd = SVGColor.toSVG(colors[i], context);

                // this int value() is "0..100%" eg. it must be 50 instead of 0.5
                stop.setAttribute("offset", (int) (fractions[i] * 100f) + "%");
                stop.setAttribute("stop-color", spd.getPaintValue());
                if (colors[i].getAlpha() != 0xff)
                {
                    stop.setAttribute("stop-opacity", spd.getOpacityValue());
                }

                gradient.appendChild(stop);
            }
        }
    }
}
