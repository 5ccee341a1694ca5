package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextUtils;
import com.quadalin.text.html.HtmlTextUtils;
import com.quadalin.text.rich.parser.RichTextParseUtils;
import com.quadalin.text.rich.parser.RichTextParser;
import com.quadalin.text.rich.parser.TextEscapeUtils;
import com.quadalin.utils.LRUCacheMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichText
{
    private String plainText;

    private List<RichTextFragment> fragments;

    /**
     * Holds parsed results keyed by the source string and is shared by all instances. Its size
     * comes from CACHE_SIZE, 800. Entries are never handed out directly, as toRichText shows.
     */
    private static LRUCacheMap<String, RichText> richTextCache = new LRUCacheMap<String, RichText>(RichText.Constants.CACHE_SIZE);

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichText()
    {
        // An empty RichText has "" as its plain text, not null, and equals and hashCode depend on
        // that.
        this("");
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichText(final String plainText)
    {
        this.plainText = plainText;
        this.fragments = new ArrayList<>();
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichText(final String plainText, final Collection<RichTextFragment> fragments)
    {
        this(plainText);
        // Replaces the list made by the delegated constructor with one sized for the incoming
        // fragments.
        this.fragments = new ArrayList<>(fragments.size());
        // Each fragment is copied and bound to this object's text length, so the caller's
        // fragments are never shared or changed.
        fragments.stream().map(this::copyFragment).forEach(this::addFragment);
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isPlainText()
    {
        return fragments.isEmpty();
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static RichText toRichText(final String text)
    {
        if(TextUtils.isRichText(text))
        {
            // Each distinct string is parsed once for as long as its result stays cached.
            RichText result = richTextCache.get(text);
            if(result == null)
            {
                result = new RichTextParser(text).getRichText();
                richTextCache.put(text, result);
            }
            // Returns a fresh RichText with copied fragments, so changes made by the caller never
            // reach the cached instance.
            return new RichText(result.getPlainText(), result.getFragments());
        }
        else
        {
            // Text that is not rich text becomes plain text with no fragments, and null becomes
            // "".
            return new RichText((text != null) ? text : "");
        }
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String toLightHtml()
    {
        // Escapes the content for html and renders the whole text range from index 0. Each "\n" is
        // then turned into "<br>" before wrapping in light body tags.
        return HtmlTextUtils.wrapInHtmlLightBodyTags(RichTextParseUtils.toString(TextEscapeUtils.escapeHtml(this),
            RichText.Constants.DEFAULT_FROM_INDEX, getPlainText().length(), "", false)
            .replace(RichText.Constants.NEW_LINE_STRING, RichText.Constants.BR_TAG));
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String toFullHtml()
    {
        // Unlike toLightHtml, this keeps newlines as they are.
        return HtmlTextUtils.wrapInHtmlBodyTags(RichTextParseUtils.toString(TextEscapeUtils.escapeFullHtml(this),
            RichText.Constants.DEFAULT_FROM_INDEX, getPlainText().length(), "", false));
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toLightHtml(final String richText)
    {
        return new RichTextParser(richText).getRichText().toLightHtml();
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toPlainText(final String richText)
    {
        return new RichTextParser(richText).getRichText().getPlainText();
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void appendToPlainText(final String text)
    {
        // Fragments whose end comes from the end-point supplier grow with the appended text.
        // Fragments with a fixed end do not move.
        this.plainText += text;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addFragment(final RichTextFragment fragment)
    {
        fragments.add(fragment);
    }

    private RichTextFragment copyFragment(final RichTextFragment fragment)
    {
        final RichTextFragment copiedFragment = fragment.copyFragment();
        // The supplier reads the length at call time, so an open-ended fragment always ends at the
        // current end of this text.
        copiedFragment.setEndPointSupplier(() -> this.getPlainText().length());
        return copiedFragment;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPlainText()
    {
        return plainText;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPlainText(final String plainText)
    {
        this.plainText = plainText;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<RichTextFragment> getFragments()
    {
        // Returns the live list, so changes to it change this object.
        return fragments;
    }

    @Override
    public boolean equals(final Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }

        final RichText richText = (RichText)o;

        if(!plainText.equals(richText.plainText))
        {
            return false;
        }
        // Fragment order matters, because lists compare element by element.
        return fragments.equals(richText.fragments);
    }

    @Override
    public int hashCode()
    {
        int result = plainText.hashCode();
        result = 31 * result + fragments.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return RichTextParseUtils.toString(this,
            RichText.Constants.DEFAULT_FROM_INDEX, getPlainText().length(), "", false);
    }

    private static class Constants
    {
        public static final String NEW_LINE_STRING = "\n";
        public static final String BR_TAG = "<br>";
        public static final int DEFAULT_FROM_INDEX = 0;
        public static final int CACHE_SIZE = 800;
    }
}
