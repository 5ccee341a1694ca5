/*
 * Converts an HTML string into a RichText, which is plain text plus color and reference fragments
 * whose offsets index into that text. toRichTextObj feeds the string to a callback-driven parser.
 * The callback appends text, newlines for br and closing p, and the whitespace after br as spaces,
 * and it advances a running character count so that fragment offsets match the plain text. Start
 * tags of a, span and font open fragments at that count, and the matching end tag sets their end;
 * a per-tag stack restores an enclosing fragment of the same kind. HTMLParserOptions decides
 * whether colors are dropped and which link prefixes are accepted.
 */
package com.quadalin.text.rich.parser;

import static com.quadalin.text.rich.parser.RichTextParseUtils.FONT_TAG_NAME;
import static com.quadalin.text.rich.parser.RichTextParseUtils.REFERENCE_TAG_NAME;
import static com.quadalin.text.rich.parser.RichTextParseUtils.SPAN_TAG_NAME;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.ColorFragment;
import com.quadalin.text.rich.ReferenceFragment;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.RichTextFragment;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.lang.StringEscapeUtils;

import sferyx.administration.editors.parser.ParserDelegator;

/**
 * class for providing utilities for parsing html tags.
 *
 * Currently only supports <b>&lt;a&gt;&lt;span&gt;&lt;font&gt;</b> tags.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextHtmlParser
{

    // Non-breaking space character.
    private static final String SMART_SPACE = StringEscapeUtils.unescapeHtml("&#160;");


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichTextHtmlParser()
    {
    }


    /**
     * A new callback is built for each call, so no parse state carries over between calls. If the
     * parse throws an IOException, the stack trace is printed and an empty RichText is returned
     * rather than the partly filled one.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static RichText toRichTextObj(final String htmlText, final HTMLParserOptions options)
    {
        try (StringReader reader = new StringReader(htmlText))
        {
            RichTextParserCallBack callback = new RichTextParserCallBack(htmlText, options);
            ParserDelegator parserDelegator = new ParserDelegator();
            parserDelegator.parse(reader, callback, false);
            return callback.getRichText();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return new RichText();
    }


    /**
     * Holds the settings read by the callback; both setters return this so calls can be chained.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static class HTMLParserOptions
    {
        /**
         * When true, span and font tags produce no color fragments; links are not affected.
         */
        private boolean ignoreColors;

        /**
         * Empty by default, so until setSupportedProtocols is called no href is accepted and links
         * produce no reference fragments.
         */
        private String[] supportedProtocols = new String[0];


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public HTMLParserOptions()
        {
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public boolean isIgnoreColors()
        {
            return ignoreColors;
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public boolean isProtocolSupported(String reference)
        {
            return Stream.of(supportedProtocols)
                .anyMatch(reference::startsWith);
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public HTMLParserOptions setIgnoreColors(boolean ignoreColors)
        {
            this.ignoreColors = ignoreColors;
            return this;
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public HTMLParserOptions setSupportedProtocols(String ... supportedProtocols)
        {
            // Calling this with no arguments passes an empty array, which again rejects every
            // link.
            this.supportedProtocols = supportedProtocols;
            return this;
        }

    }


    /**
     * class for parsing and converting a html string to a RichText object.
     *
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static class RichTextParserCallBack extends HTMLEditorKit.ParserCallback
    {
        private final RichText richText;
        /**
         * Kept so addTrailingSpaces can look ahead in the raw markup from the offset the parser
         * reports.
         */
        private final String htmlText;
        /**
         * Keyed by tag kind, so only one open fragment per kind is tracked. A nested tag of the
         * same kind replaces the outer entry until its end tag restores it.
         */
        private final Map<HTML.Tag, RichTextFragment> fragmentMap = new HashMap<>();
        /**
         * One stack per tag kind. Each start tag pushes the fragment it displaced, possibly null,
         * and the matching end tag pops it, so pushes and pops stay paired even for tags that
         * create no fragment.
         */
        private final Map<HTML.Tag, List<RichTextFragment>> outerFragments = new HashMap<>();
        private final HTMLParserOptions parserOptions;
        /**
         * Number of characters appended to the plain text so far. Fragments take their from and to
         * from this field, never from the handlers' position parameter, which is an offset into
         * the HTML.
         */
        private int position = 0;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public RichTextParserCallBack(final String htmlText, final HTMLParserOptions parserOptions)
        {
            this.richText = new RichText();
            this.parserOptions = parserOptions;
            this.htmlText = htmlText;
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public RichText getRichText()
        {
            return richText;
        }


        @Override
        public void handleSimpleTag(final HTML.Tag tag, final MutableAttributeSet attributeSet, final int position)
        {
            // The tag is compared by name. The newline is appended first, then any whitespace that
            // follows the tag in the source.
            if (HTML.Tag.BR.toString().equals(tag.toString()))
            {
                addEnterToText();
                addTrailingSpaces(position);
            }
        }


        private void addTrailingSpaces(final int position)
        {
            // Only a literal lowercase "<br>" that begins exactly at the tag's offset counts,
            // hence the start() == 0 check; other spellings of the tag add no spaces.
            Matcher matcher = Pattern.compile("<br>\\s+").matcher(htmlText.substring(position));
            if ((matcher.find()) && (matcher.start() == 0))
            {
                // Each whitespace character after the tag becomes one space. For "<br>\n  x" the
                // match ends at 7, giving 3 spaces and advancing position by 3.
                int spacesCount = matcher.end() - "<br>".length();
                for (int i = 0; i < spacesCount; i++)
                {
                    this.richText.appendToPlainText(" ");
                    this.position++;
                }
            }
        }


        @Override
        public void handleStartTag(final HTML.Tag tag, final MutableAttributeSet _attributeSet, final int position)
        {
            // Any open fragment of this kind is detached and saved, even for tags the switch
            // ignores, so the end tag always has an entry to pop. Example: a red font starts at 0,
            // then "a" is read, then a nested blue font starts at 1, then "b" is read. The inner
            // end tag sets blue's end to 2 and restores red; after "c", the outer end tag sets
            // red's end to 3.
            RichTextFragment outer = fragmentMap.remove(tag);
            outerFragments.computeIfAbsent(tag, k -> new ArrayList<>()).add(outer);
            switch (tag.toString())
            {
                case REFERENCE_TAG_NAME:
                    handleReferenceTag(tag, _attributeSet);
                    break;
                case SPAN_TAG_NAME:
                    handleSpanTag(tag, _attributeSet);
                    break;
                case FONT_TAG_NAME:
                    handleFontTagStart(tag, _attributeSet);
                    break;
                default:
                    break;
            }
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void handleSpanTag(HTML.Tag tag, AttributeSet attributeSet)
        {
            // Only a String style value is read. The first color declaration decides the color,
            // and a value Color.decode rejects adds no fragment.
            if (parserOptions.isIgnoreColors())
            {
                return;
            }
            Object styleAttr = attributeSet.getAttribute(HTML.Attribute.STYLE);
            if (styleAttr instanceof String)
            {
                RichTextParseUtils.getColorFromStyleTag((String)styleAttr).ifPresent(color -> crateColorFragment(tag, color));
            }
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void handleFontTagStart(HTML.Tag tag, AttributeSet attributeSet)
        {
            if (parserOptions.isIgnoreColors())
            {
                return;
            }
            // Color.decode accepts forms such as "#C0C0C0" or "0xC0C0C0", but a color name like
            // "red" throws NumberFormatException and the text stays uncolored.
            Object colorAttr = attributeSet.getAttribute(HTML.Attribute.COLOR);
            if (colorAttr instanceof String)
            {
                try
                {
                    Color color = Color.decode((String)colorAttr);
                    crateColorFragment(tag, color);
                }
                catch (NumberFormatException ex)
                {
                    // color attribute doesn't contain correct hex value - ignore it
                }
            }
        }


        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void handleReferenceTag(HTML.Tag tag, MutableAttributeSet attributeSet)
        {
            // A missing href, or one whose prefix is not among the supported protocols, leaves the
            // link text plain. The ignoreColors setting plays no part here.
            Object href = attributeSet.getAttribute(HTML.Attribute.HREF);
            if (href == null || !parserOptions.isProtocolSupported(href.toString()))
            {
                return;
            }

            // The href is kept in the fragment's own field, so it is removed from a copy of the
            // attributes; the parser's attribute set is left unchanged.
            MutableAttributeSet attribute = new SimpleAttributeSet(attributeSet);
            attribute.removeAttribute(HTML.Attribute.HREF);

            ReferenceFragment fragment = new ReferenceFragment(position, attribute, href.toString());
            fragmentMap.put(tag, fragment);
            this.richText.addFragment(fragment);
        }


        @Override
        public void handleText(final char[] data, final int position)
        {
            // Replace non-breaking spaces with regular spaces
            final String plainText = new String(data).replace(SMART_SPACE, " ");
            this.richText.appendToPlainText(plainText);
            // Each non-breaking space is replaced one for one, so the amount added to position
            // equals the length of the data.
            this.position += plainText.length();
        }


        @Override
        public void handleEndTag(final HTML.Tag tag, final int position)
        {
            // A closing p ends the line, and any fragment enclosing the whole paragraph spans this
            // newline as well.
            if (tag.toString().equals("p"))
            {
                addEnterToText();
            }
            RichTextFragment richTextFragment = fragmentMap.get(tag);
            if (richTextFragment != null)
            {
                // Uses the plain-text counter, so the fragment ends right after the last character
                // appended inside it.
                richTextFragment.setTo(this.position);
                fragmentMap.remove(tag);
            }
            // Restores the fragment displaced by the matching start tag, while a null entry leaves
            // nothing open for this kind. An end tag with no pushed entry changes nothing here.
            List<RichTextFragment> outers = outerFragments.get(tag);
            if (outers != null && !outers.isEmpty())
            {
                RichTextFragment outer = outers.remove(outers.size() - 1);
                if (outer != null)
                {
                    fragmentMap.put(tag, outer);
                }
            }
        }


        private void addEnterToText()
        {
            // Every newline also advances position so that later fragment offsets stay aligned.
            richText.appendToPlainText("\n");
            position++;
        }


        private void crateColorFragment(HTML.Tag tag, Color color)
        {
            // Only the start is known at this point; handleEndTag supplies the end when the
            // matching tag closes.
            ColorFragment colorFragment = new ColorFragment(position, color);
            fragmentMap.put(tag, colorFragment);
            richText.addFragment(colorFragment);
        }

    }
}
