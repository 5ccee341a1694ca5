/*
 * Builds rich text. Light html input becomes rich text, full html input becomes plain text, and
 * any other input is stored unchanged. compress and toPlainText parse the stored content into
 * RichText, so both work on the visible text rather than on the markup.
 */
package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.TextUtils;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.parser.RichTextParseUtils;

/**
 * Creates rich text content.
 *
 */
@OpenApiAll
public class RichTextBuilder<T extends RichTextBuilder> extends AbstractTextBuilder<T> {

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#compress(int)
     */
    @Override
    public void compress(int length) {
        RichText richText = RichText.toRichText(toString());
        // The limit is measured on visible characters, so markup does not count. The replacement
        // is cut at length and ends with "...".
        if (richText.getPlainText().length() > length) {
            replaceText(RichTextParseUtils.toString(richText, 0, length, "...", false));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toAppendableText(java.lang.String)
     */
    @Override
    protected String toAppendableText(String text) {
        String converted = text;
        // Light html is checked before full html, so input matching the light test becomes rich
        // text.
        if (TextUtils.isLightHtml(text)) {
            converted = TextUtils.toRichText(text);
        } else if (TextUtils.isFullHtml(text)) {
            converted = TextUtils.toPlainText(text);
        }
        return converted;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#toPlainText()
     */
    @Override
    public String toPlainText() {
        return RichText.toPlainText(toString());
    }
}
