package com.quadalin.text.builders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextUtils;
import com.quadalin.text.html.HtmlTextUtils;

/**
 * Internal plain text builder. It works as plain text builder if html text is short; for long html text it only removes
 * html body tags and truncates the result instead of a full conversion.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class FastPlainTextBuilder<T extends FastPlainTextBuilder> extends PlainTextBuilder<T> {

    /**
     * Length threshold in characters for html input.
     */
    private static final int SIZE = 5000;

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toAppendableText(java.lang.String)
     */
    @Override
    protected String toAppendableText(String text) {
        String fast = text;
        if (TextUtils.isHtml(text)) {
            // Html longer than SIZE only has its body/p tags removed and is cut to the first SIZE
            // characters, so other tags stay in. Shorter html gets a full plain conversion.
            // Non-html text is neither changed nor truncated.
            if (fast.length() > SIZE) {
                fast = HtmlTextUtils.removeHtmlBodyPTags(fast);
                fast = fast.substring(0, Math.min(fast.length(), SIZE));
            } else {
                fast = TextUtils.toPlainText(fast);
            }
        }
        return fast;
    }

}
