package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.parser.RichTextParseUtils;

import javax.annotation.CheckForNull;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ReferenceFragment extends RichTextFragment
{
    private final AttributeSet referenceAttributes;
    private final String link;

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ReferenceFragment(final int from, final @CheckForNull AttributeSet referenceAttributes, final String link)
    {
        super(from);
        this.referenceAttributes = referenceAttributes;
        this.link = link;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ReferenceFragment(final int from, final int to, final @CheckForNull AttributeSet referenceAttributes, final String link)
    {
        super(from, to);
        this.referenceAttributes = referenceAttributes;
        this.link = link;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AttributeSet getReferenceAttributes()
    {
        return referenceAttributes;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLink()
    {
        return link;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
    @Override
    public String wrapWithTags(final String text)
    {
        final MutableAttributeSet attributeSet = new SimpleAttributeSet();
        // The link is added first, so an HREF inside referenceAttributes replaces it. All other
        // reference attributes end up on the same a tag.
        attributeSet.addAttribute(HTML.Attribute.HREF, getLink());
        // referenceAttributes may be null, and then the tag carries only the href.
        if(referenceAttributes != null)
        {
            attributeSet.addAttributes(getReferenceAttributes());
        }
        return "<a " + RichTextParseUtils.parseAttributes(attributeSet) + ">" + text + "</a>";
    }

    @Override
    public boolean equals(final Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(!(o instanceof ReferenceFragment))
        {
            return false;
        }
        // The superclass check also requires the exact same class and equal from and to values.
        if(!super.equals(o))
        {
            return false;
        }

        final ReferenceFragment that = (ReferenceFragment)o;

        // A null attribute set or a null link is equal only to null.
        if(referenceAttributes != null ? !referenceAttributes.equals(that.referenceAttributes) : that.referenceAttributes != null)
        {
            return false;
        }
        return link != null ? link.equals(that.link) : that.link == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Uses the same fields as equals, so equal fragments get equal hash codes.
        result = 31 * result + (referenceAttributes != null ? referenceAttributes.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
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
        // copyAttributes gives the new fragment its own attribute set instead of this one. getTo()
        // fixes an open-ended end at its current value.
        AttributeSet copyReferenceAttributes = getReferenceAttributes();
        if(copyReferenceAttributes != null)
        {
            copyReferenceAttributes = copyReferenceAttributes.copyAttributes();
        }
        return new ReferenceFragment(this.getFrom(), this.getTo(), copyReferenceAttributes,
                                     this.getLink());
    }
}
