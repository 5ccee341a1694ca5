package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.TextUtils;
import com.quadalin.text.html.HtmlTextUtils;
import com.quadalin.utils.Utilities;

/**
 * Creates html text. It may prefer light html when only plain text was added.
 * {@code prepend(text)}, {@code append(text)} call {@code HtmlTextUtils.removeHtmlBodyPTags(...)} on html text.
 * Characters like \n are removed from html text.
 *
 * @param <T> child builder, similar to builder pattern
 */
@OpenApiAll
public class HtmlTextBuilder<T extends HtmlTextBuilder> extends AbstractTextBuilder<T> {

    private boolean preferLightHtml;
    /**
     * null means not seen yet. Both flags are only ever set to true, so once seen they stay set
     * until a new builder is created.
     */
    private Boolean hasLightHtml;
    private Boolean hasFullHtml;

    /**
     * Removes {@code \n} and html body tags from html {@code text}, encodes html characters of plain {@code text}.
     *
     * @see AbstractTextBuilder#toAppendableText
     */
    @Override
    protected String toAppendableText(String text) {
        if (TextUtils.isHtml(text)) {
            markAsLightHtml(TextUtils.isLightHtml(text));
            // Newlines are removed, and each fragment's own wrapper tags are stripped, so toString
            // adds exactly one wrapper around the whole content.
            return HtmlTextUtils.removeHtmlBodyPTags(Utilities.removeFromLine(text, "\n"));
        } else {
            // Plain text is escaped so it is shown literally inside the html.
            return HtmlTextUtils.encodeHtmlCharacters(text);
        }
    }

    private void markAsLightHtml(boolean isLightHtml) {
        if (isLightHtml) {
            if (hasLightHtml == null) {
                hasLightHtml = true;
            }
        } else {
            if (hasFullHtml == null) {
                hasFullHtml = true;
            }
        }
    }

    @Override
    public T prependWithNoWrap(CharSequence text) {
        // No-wrap text bypasses toAppendableText and appendColor. It never marks light or full
        // html and gets no color. Non-plain text is inserted as is.
        prependToText(replaceSpaceToNbsp(text.toString()));
        return (T) this;
    }

    @Override
    public T appendWithNoWrap(CharSequence text) {
        appendToText(replaceSpaceToNbsp(text.toString()));
        return (T) this;
    }

    public String replaceSpaceToNbsp(String text) {
        if (TextUtils.isPlainText(text)) {
            // Encoding must come before the replacement, or the & of &nbsp; would be escaped.
            // Example: "a b" becomes "a&nbsp;b".
            return HtmlTextUtils.encodeHtmlCharacters(text).replace(" ", "&nbsp;");
        } else {
            return text;
        }
    }

    @Override
    public String toPlainText() {
        return TextUtils.toPlainText(toString());
    }

    @Override
    public String toString() {
        // Without any added text the result is "" rather than an empty html wrapper.
        if (!isTextAdded()) {
            return "";
        }
        String htmlWithPTag;
        String text = super.toString();
        // Full html wins when both kinds were added. preferLightHtml only matters when no html was
        // added at all.
        if (hasFullHtml()) {
            htmlWithPTag = HtmlTextUtils.wrapInHtmlBodyPTags(text);
        } else if (hasLightHtml()) {
            htmlWithPTag = HtmlTextUtils.wrapInHtmlLightBodyTags(text);
        } else // is Plain Text
        {
            if (preferLightHtml) {
                htmlWithPTag = HtmlTextUtils.wrapInHtmlLightBodyPTags(text);
            } else {
                htmlWithPTag = HtmlTextUtils.wrapInHtmlBodyPTags(text);
            }
        }
        return htmlWithPTag;
    }

    private boolean hasLightHtml() {
        return hasLightHtml != null && hasLightHtml;
    }

    private boolean hasFullHtml() {
        return hasFullHtml != null && hasFullHtml;
    }

    public static HtmlTextBuilder createHtmlTextBuilderPreferLightHtml() {
        HtmlTextBuilder builder = new HtmlTextBuilder();
        builder.preferLightHtml(builder);
        return builder;
    }

    /**
     * Sets the flag on the argument, not necessarily on this builder.
     */
    protected void preferLightHtml(HtmlTextBuilder builder) {
        builder.preferLightHtml = true;
    }
}
