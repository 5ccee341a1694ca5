package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextUtils;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextObfuscateUtility
{
    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichTextObfuscateUtility()
    {}

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String obfuscateLightHtml(final String html, final RichTextObfuscator obfuscator)
    {
        if(TextUtils.isLightHtml(html))
        {
            return obfuscator.obfuscateTags(TextUtils.toRichTextIfLightHtml(html));
        }
        else
        {
            return html;
        }
    }
}
