/*
 * Holds plain text only. Each appended or prepended piece has html turned into plain text before
 * it is stored. compress shortens the content with the path compressor, and toPlainText returns
 * the stored text itself.
 */
package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.TextUtils;
import com.quadalin.utils.NameUtilities;

/**
 * Creates plain text content.
 *
 */
@OpenApiAll
public class PlainTextBuilder<T extends PlainTextBuilder> extends AbstractTextBuilder<T> {

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toAppendableText(java.lang.String)
     */
    @Override
    protected String toAppendableText(String text) {
        return TextUtils.toPlainTextIfHtml(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#compress(int)
     */
    @Override
    public void compress(int length) {
        // Compression runs only when the content exceeds the limit. Example: 30 characters with
        // length 40 stay unchanged.
        if (textLength() > length) {
            replaceText(NameUtilities.compressPath(toString(), length, 0));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#toPlainText()
     */
    @Override
    public String toPlainText() {
        return toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#isPlainTextEmpty()
     */
    @Override
    public boolean isPlainTextEmpty() {
        // Stored text is already plain, so its raw length answers the question without any
        // conversion.
        return textLength() == 0;
    }
}
