/*
 * Classifies a string as full HTML, light HTML, rich text or plain text, and converts between
 * these forms. Light HTML is HTML with light="true" before the first '>'; rich text is non-HTML
 * text holding <a or <font markup that matches the parser patterns. Each conversion first tests
 * what kind of input it has, then parses through RichTextParser or RichTextHtmlParser and renders
 * the wanted form; the "If" variants return the input unchanged when it is not of the named kind.
 */
package com.quadalin.text;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.html.HtmlTextUtils;
import com.quadalin.text.html.HtmlTextUtilsInternal;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.parser.RichTextHtmlParser;
import com.quadalin.text.rich.parser.RichTextParseUtils;
import com.quadalin.text.rich.parser.RichTextParser;

import javax.annotation.CheckForNull;

@OpenApiAll
public class TextUtils {

    /**
     * The only protocol passed to the HTML parser as supported, in both full-HTML conversions.
     */
    private static final String ELEMENT_HYPERLINK_PROTOCOL = "mdel";

    public static boolean isHtml(@CheckForNull String text) {
        return HtmlTextUtils.isHtml(text);
    }

    public static boolean isFullHtml(@CheckForNull String text) {
        return HtmlTextUtils.isHtml(text) && !isLightHtml(text);
    }

    public static boolean isLightHtml(@CheckForNull String text) {
        if (HtmlTextUtils.isHtml(text)) {
            // Light only when the attribute comes before the first '>'; with no '>' at all,
            // indexOf gives -1 and the test fails.
            int i = text.indexOf("light=\"true\"");
            return i > -1 && i < text.indexOf(">");
        }
        return false;
    }

    public static boolean isRichText(@CheckForNull String text) {
        // The cheap contains checks run before the regex searches; text of three or fewer
        // characters, or text counted as HTML, is never rich text.
        return text != null && text.length() > 3 && !HtmlTextUtils.isHtml(text) &&
                (text.contains("<a") && RichTextParseUtils.REFERENCE_TEXT_PATTERN.matcher(text).find()
                        || text.contains("<font") && RichTextParseUtils.COLOR_TEXT_PATTERN.matcher(text).find());
    }

    public static boolean isPlainText(@CheckForNull String text) {
        return !isRichText(text) && !isHtml(text);
    }

    public static String toFullHtml(String text) {
        if (isFullHtml(text)) {
            return text;
        } else if (isLightHtml(text)) {
            // Light HTML is first reduced to rich text so RichTextParser can read it; plain and
            // rich text go to the parser directly.
            text = lightHtmlToRichText(text);
        }
        return new RichTextParser(text).getRichText().toFullHtml();
    }

    public static String toLightHtmlIfFullHtml(String text) {
        if (isFullHtml(text)) {
            return fullHtmlToLightHtml(text);
        }
        return text;
    }

    private static String fullHtmlToLightHtml(String text) {
        String textWithoutBodyTags = HtmlTextUtils.removeHtmlBodyTags(text);
        // Colors are dropped when full HTML is parsed, and the light HTML output then goes through
        // the FROM_FULL_TO_LIGHT_HTML amender.
        String richText = RichTextHtmlParser.toRichTextObj(
                        textWithoutBodyTags,
                        createHTMLParserOptions().setIgnoreColors(true)
                )
                .toLightHtml();
        return TextConvertAmender.FROM_FULL_TO_LIGHT_HTML.amend(richText);
    }

    public static String toLightHtml(String text) {
        if (isFullHtml(text)) {
            return fullHtmlToLightHtml(text);
        } else if (isLightHtml(text)) {
            return text;
        } else {
            return RichText.toLightHtml(text);
        }
    }

    public static String toRichText(String text) {
        // Light HTML is tested first; full HTML is parsed with colors kept, unlike the route to
        // light HTML.
        if (isLightHtml(text)) {
            return lightHtmlToRichText(text);
        } else if (isFullHtml(text)) {
            return RichTextHtmlParser.toRichTextObj(text, createHTMLParserOptions()).toString();
        } else {
            return text;
        }
    }

    private static String lightHtmlToRichText(String text) {
        // Body tags are removed so that only the content is parsed.
        String textWithoutBodyTags = HtmlTextUtils.removeHtmlBodyTags(text);
        return new RichTextParser(textWithoutBodyTags).getRichText().toString();
    }

    private static RichTextHtmlParser.HTMLParserOptions createHTMLParserOptions() {
        return new RichTextHtmlParser.HTMLParserOptions()
                .setSupportedProtocols(ELEMENT_HYPERLINK_PROTOCOL)
                ;
    }

    public static String toRichTextIfLightHtml(String text) {
        return isLightHtml(text) ? lightHtmlToRichText(text) : text;
    }

    public static String toLightHtmlIfRichText(String text) {
        return isRichText(text) ? RichText.toLightHtml(text) : text;
    }

    public static String toPlainText(String text) {
        // Rich text is tested first; otherwise HTML is converted and plain text comes back
        // unchanged.
        return isRichText(text) ? RichText.toPlainText(text) : toPlainTextIfHtml(text);
    }

    public static String toPlainTextIfLightHtml(String text) {
        return isLightHtml(text) ? HtmlTextUtilsInternal.toPlainTextFromLightHtml(text) : text;
    }

    public static String toPlainTextIfHtml(String text) {
        // Light HTML uses the internal converter and any other HTML uses the general one.
        return isHtml(text) ?
                (isLightHtml(text) ? HtmlTextUtilsInternal.toPlainTextFromLightHtml(text) : HtmlTextUtils.toPlainText(text)) :
                text;
    }

    public static String toPlainTextIfFullHtml(String text) {
        if (isFullHtml(text)) {
            return HtmlTextUtils.toPlainText(text);
        }
        return text;
    }
}
