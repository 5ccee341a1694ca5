package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.parser.RichTextParseUtils;

import java.awt.Color;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ColorFragment extends RichTextFragment
{
    private final Color color;

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ColorFragment(final int from, final Color color)
    {
        super(from);
        this.color = color;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ColorFragment(final int from, final int to, final Color color)
    {
        super(from, to);
        this.color = color;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Color getColor()
    {
        return color;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public @Deprecated String wrapWithTags(final String text)
    {
        // The colour string is prefixed with "#" to form the font tag's color attribute.
        final String strColor = RichTextStringUtils.toString(getColor());
        final MutableAttributeSet attributeSet = new SimpleAttributeSet();
        attributeSet.addAttribute(HTML.Attribute.COLOR, "#" + strColor);
        return "<font " + RichTextParseUtils.parseAttributes(attributeSet) + ">" + text + "</font>";
    }

    @Override
    public boolean equals(final Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(!(o instanceof ColorFragment))
        {
            return false;
        }
        // The superclass check also requires the exact same class and equal from and to values.
        if(!super.equals(o))
        {
            return false;
        }

        final ColorFragment that = (ColorFragment)o;

        // Two null colours count as equal.
        return color != null ? color.equals(that.color) : that.color == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Uses the same fields as equals, so equal fragments get equal hash codes.
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    RichTextFragment copyFragment()
    {
        // getTo() is used here, so an open-ended fragment with an end supplier is copied with its
        // current end fixed in. The copy gets no supplier here, and the Color instance is shared
        // by both fragments.
        return new ColorFragment(this.getFrom(), this.getTo(), this.getColor());
    }
}
