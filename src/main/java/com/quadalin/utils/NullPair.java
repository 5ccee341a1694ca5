/*
 * Extends Pair with elements that may be null. The getters return Pair's values unchanged and only
 * add @CheckForNull, so that null-analysis tools require callers to check the result.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import javax.annotation.CheckForNull;

/**
 * An implementation of a pair of nullable elements.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NullPair<T, S> extends Pair<T, S>
{

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NullPair(@CheckForNull final T first, @CheckForNull final S second)
    {
        // Both elements may be null; they are stored by Pair as given.
        super(first, second);
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public T getFirst()
    {
        return super.getFirst();
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public S getSecond()
    {
        return super.getSecond();
    }
}
