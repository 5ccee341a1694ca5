package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import javax.annotation.CheckForNull;

/**
 * An implementation of a pair of nullable elements of same type.
 *
 * @param <T> Type of elements.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NullCouple<T> extends NullPair<T, T>
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NullCouple(@CheckForNull final T pFirst, @CheckForNull final T pSecond)
    {
        // Both elements share one type and either may be null; all behaviour comes from NullPair.
        super(pFirst, pSecond);
    }
}
