/*
 * Collects plain text until light html arrives, then switches to light html for the rest of its
 * content. Full html and rich text inputs are first converted to light html. The first light html
 * fragment makes the collected text html-encoded and sets asLightHtml, and later plain input is
 * encoded. toString rebuilds light html from the stored content only once the flag is set.
 */
package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.TextUtils;
import com.quadalin.text.html.HtmlTextUtils;

/**
 * Creates plain text or light html content.
 */
@OpenApiAll
public class PlainOrLightHtmlTextBuilder<T extends PlainOrLightHtmlTextBuilder> extends AbstractTextBuilder<T> {

    private boolean asLightHtml;

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toAppendableText(java.lang.String)
     */
    @Override
    protected String toAppendableText(String text) {
        // After this step the input is either light html or something else kept as is, so only one
        // html form needs handling below.
        String lightHtml = TextUtils.toLightHtmlIfRichText(TextUtils.toLightHtmlIfFullHtml(text));
        if (TextUtils.isLightHtml(lightHtml)) {
            if (!asLightHtml) {
                // toString returns the raw content here because asLightHtml is still false, so
                // plain characters like & are encoded before the flag changes.
                replaceText(HtmlTextUtils.encodeHtmlCharacters(toString()));
                asLightHtml = true;
            }
            // Only body tags are removed, since toString wraps the whole content again with
            // toLightHtml.
            return HtmlTextUtils.removeHtmlBodyTags(lightHtml);
        }
        if (asLightHtml) {
            return HtmlTextUtils.encodeHtmlCharacters(lightHtml);
        }
        return lightHtml;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toString()
     */
    @Override
    public String toString() {
        String text = super.toString();
        if (asLightHtml) {
            text = TextUtils.toLightHtml(text);
        }
        return text;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#toPlainText()
     */
    @Override
    public String toPlainText() {
        return HtmlTextUtils.toPlainText(toString());
    }

}
