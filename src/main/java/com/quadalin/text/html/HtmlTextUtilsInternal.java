/*
 * Static helpers that convert plain text to paragraph-based HTML, reduce HTML back to plain text,
 * choose between plain and HTML output for a string, and build simple list and link markup.
 * toHtmlText splits the text on newlines, wraps each piece in paragraph tags and lets
 * HtmlTextUtils add the outer html and body tags. toPlainText parses through a caller-supplied
 * Document and EditorKit, and toPlainTextFromLightHtml goes through RichTextParser instead.
 * toPlainTextOrHtml asks HtmlToPlainConvertPermissions, where every registered predicate must
 * accept the text, before it reduces full HTML to plain text.
 */
package com.quadalin.text.html;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextUtils;
import com.quadalin.text.rich.parser.RichTextParser;
import com.quadalin.xml.HTMLConverter;

import java.io.StringReader;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.swing.text.Document;
import javax.swing.text.EditorKit;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HtmlTextUtilsInternal
{
    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HtmlTextUtilsInternal()
    {}

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String HTML_OPEN = "<html>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String HTML_CLOSE = "</html>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String BODY_OPEN = "<body>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String BODY_CLOSE = "</body>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String P_CLOSE = "</p>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String P_OPEN = "<p>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String BR = "<br>"; //$NON-NLS-1$
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String OPEN = "<";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String CLOSE = ">";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String CLOSE_OPEN = "</";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String NBSP = "&nbsp;";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String SPACE = " ";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String HTML = "html";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final char OPEN_CHAR = '<';
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String NEW_LINE = "\n";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String QUOT = "&quot;";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String AMP = "&amp;";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String LT = "&lt;";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String GT = "&gt;";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final char NEW_LINE_CHAR = '\n';
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final char SPACE_CHAR = ' ';
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated public static final String LIGHT_HTML_INDICATOR = "light=\"true\""; //$NON-NLS-1$

    /**
     * Matches a br tag case-insensitively, with optional whitespace and an optional self-closing
     * slash, so "<br>", "<BR/>" and "< br />" all match.
     */
    private static final String BR_PATTERN = "<(?i)[\\s]*br[\\s]*/?[\\s]*>"; //$NON-NLS-1$

    /**
     * Converts plain text string (it is not html) into html text string.
     * The initial text is being divided into paragraphs.
     * Some newline symbols can be preserved if needed.
     * <p>
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toHtmlText(final String text, final boolean escapeText, final boolean nl)
    {
        // Text that is already HTML comes back untouched, so escapeText and nl have no effect on
        // it.
        if(HtmlTextUtils.isHtml(text))
        {
            return text;
        }
        String startParagraphTag = P_OPEN;
        // Stays null until the first newline is found, which is how the single-line case further
        // down is told apart.
        StringBuffer buffer = null;
        int pos0 = 0;
        // Trace for "a\nb" with nl true: the loop emits "<p>a</p>\n", pos0 becomes 2, and the tail
        // step adds "<p>b</p>\n". Consecutive newlines give empty "<p></p>" paragraphs.
        int pos = text.indexOf(NEW_LINE_CHAR);
        while(pos != -1)
        {
            if(buffer == null)
            {
                buffer = new StringBuffer(text.length());
            }
            buffer.append(startParagraphTag);
            String paragraph = text.substring(pos0, pos);
            // Escaping is done per paragraph, after splitting, so the newline characters
            // themselves are never passed to the converter.
            buffer.append(escapeText ? HTMLConverter.makeHTMLstring(paragraph) : paragraph);
            buffer.append(P_CLOSE);
            if(nl)
            {
                buffer.append(NEW_LINE_CHAR);
            }
            // Skips the newline character itself so that it never ends up inside a paragraph.
            pos0 = pos + 1;
            pos = text.indexOf(NEW_LINE_CHAR, pos0);
        }
        String textHtml;

        if(buffer != null)
        {
            // When the text ends with a newline, pos0 equals the length and no empty trailing
            // paragraph is added; "a\n" yields only "<p>a</p>".
            if(pos0 < text.length())
            {
                buffer.append(startParagraphTag);
                String paragraph = text.substring(pos0);
                buffer.append(escapeText ? HTMLConverter.makeHTMLstring(paragraph) : paragraph);
                // The last paragraph always gets a newline, even when nl is false.
                buffer.append(P_CLOSE).append(NEW_LINE);
            }
            textHtml = buffer.toString();
        }
        else
        {
            // No newline was found, so the whole text becomes one paragraph; an empty string
            // yields "<p></p>\n".
            String plainText = escapeText ? HTMLConverter.makeHTMLstring(text) : text;
            textHtml = String.valueOf(startParagraphTag) + plainText + P_CLOSE + NEW_LINE;
        }
        return HtmlTextUtils.wrapInHtmlBodyNewLineTags(textHtml);
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toPlainText(final String text, final Document document, final EditorKit kit)
    {
        // Non-breaking-space entities become plain spaces, and br tags are swapped for a marker
        // string so that the line breaks survive the editor kit's parsing; the marker is turned
        // back into "\n" at the end.
        final String tmpText = text.replaceAll(NBSP, SPACE).replaceAll(BR_PATTERN, "#custom#new#line#"); //$NON-NLS-1$

        try
        {
            // The parsed content is inserted at offset 0 of the supplied document, which the later
            // plain-text extraction reads.
            kit.read(new StringReader(tmpText), document, 0);
        }
        catch(Exception e)
        {
            // On any read failure the original input is returned unchanged, markup included,
            // rather than a partial result.
            e.printStackTrace();
            return text;
        }

        String plainText = HtmlTextUtils.toPlainText(document);
        return plainText.replaceAll("#custom#new#line#", NEW_LINE); //$NON-NLS-1$
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toPlainTextFromLightHtml(final String text)
    {
        // Light HTML loses its html and body wrapper and then goes through the rich-text parser;
        // any other input uses the generic HTML-to-plain conversion.
        if(TextUtils.isLightHtml(text))
        {
            final String richStr = HtmlTextUtils.removeHtmlBodyTags(text);
            return new RichTextParser(richStr).getRichText().getPlainText();
        }
        else
        {
            return HtmlTextUtils.toPlainText(text);
        }
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toPlainTextOrHtml(final String text, final boolean boldString)
    {
        String returnstring = text;
        // When boldString is true the input is always converted to full HTML, whatever its current
        // form.
        if(boldString)
        {
            returnstring = TextUtils.toFullHtml(text);
        }
        else
        {
            if(TextUtils.isFullHtml(text))
            {
                // With no predicates registered, allMatch on an empty stream returns true, so
                // conversion to plain text is allowed by default.
                if(HtmlToPlainConvertPermissions.isAllowHtmlToPlainConversion(text))
                {
                    returnstring = TextUtils.toPlainText(text);
                }
                else
                {
                    // A rejecting predicate keeps the formatting by downgrading to light HTML
                    // instead of stripping it.
                    returnstring = TextUtils.toLightHtmlIfFullHtml(text);
                }
            }
            else if(!TextUtils.isLightHtml(text))
            {
                // text is JUST text.
                returnstring = TextUtils.toPlainText(text);
            }
        }
        return returnstring;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toHtmlList(final Collection<String> items)
    {
        // Items are sorted by natural String order and inserted without escaping; an empty
        // collection gives "<ul></ul>". A null item makes the sort throw a NullPointerException.
        return items.stream()
            .sorted()
            .map(item -> "<li>" + item + "</li>")
            .collect(Collectors.joining("", "<ul>", "</ul>"));
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String createHtmlLink(final String link, final String innerText)
    {
        // Both arguments are inserted verbatim, so the link must not contain a double quote and
        // innerText must already be valid HTML.
        return "<a href=\"" + link + "\">" + innerText + "</a>";
    }
}
