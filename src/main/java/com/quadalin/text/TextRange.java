/*
 * Start and end character offsets of a matched span; SimpleTextRange treats start as inclusive and
 * end as exclusive.
 */
package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TextRange {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getStart();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getEnd();
}
