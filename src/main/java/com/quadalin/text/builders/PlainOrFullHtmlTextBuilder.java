/*
 * Collects plain text until the first full html fragment arrives, then keeps full html for the
 * rest of its content. toAppendableText turns light html into plain text first. On the first full
 * html input it re-encodes what was already collected and sets asHtml, and later plain input is
 * encoded. toString adds a single html body and p wrapper around everything.
 */
package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.TextUtils;
import com.quadalin.text.html.HtmlTextUtils;

/**
 * Creates plain text or full html content.
 */
@OpenApiAll
public class PlainOrFullHtmlTextBuilder<T extends PlainOrFullHtmlTextBuilder> extends AbstractTextBuilder<T> {

    private boolean asHtml;

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toAppendableText(java.lang.String)
     */
    @Override
    protected String toAppendableText(String text) {
        String plainText = TextUtils.toPlainTextIfLightHtml(text);
        if (TextUtils.isFullHtml(plainText)) {
            if (!asHtml) {
                // toString is read while asHtml is still false, so it returns the bare content.
                // Setting the flag first would wrap the old text in body tags and then encode
                // those tags.
                replaceText(HtmlTextUtils.encodeHtmlCharacters(toString()));
                asHtml = true;
            }
            // Body and p tags are stripped because toString adds one wrapper around the whole
            // content.
            return HtmlTextUtils.removeHtmlBodyPTags(plainText);
        }
        return asHtml ? HtmlTextUtils.encodeHtmlCharacters(plainText) : plainText;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toString()
     */
    @Override
    public String toString() {
        // With nothing added, the result is "" rather than an empty html body.
        if (!isTextAdded()) {
            return "";
        }
        String text = super.toString();
        if (asHtml) {
            text = HtmlTextUtils.wrapInHtmlBodyPTags(text);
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
        return TextUtils.toPlainText(toString());
    }

}
