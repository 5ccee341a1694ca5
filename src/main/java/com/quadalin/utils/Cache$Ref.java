package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * This interface is returned by {@link Cache#checkKeyAndGet(Object)} when the key is present in the cache.
 * An absent key is reported by {@link Cache#checkKeyAndGet(Object)} returning null instead of a reference.
 *
 * @param <V> Class of the value
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface Cache$Ref<V> {
    /**
     * Returns the value stored in the cache.
     * @return the stored value; null if null was stored for the key.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    V get();
}
