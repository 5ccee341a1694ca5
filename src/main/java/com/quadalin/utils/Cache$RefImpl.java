package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import javax.annotation.CheckForNull;

/**
 * An implementation, immutable, for {@link Cache$Ref}.
 *
 * @param <V> Class of the value
 * @deprecated Internal use only.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
class Cache$RefImpl<V> implements Cache$Ref<V> {
    /**
     * Holding the cache value.
     */
    private final V value;

    /**
     * @param value the cached value, may be null.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Cache$RefImpl(@CheckForNull V value) {
        // Fixed at construction. Later puts or removes in the cache do not change what this
        // reference returns.
        this.value = value;
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @CheckForNull
    public V get() {
        // Returns null when null was stored for the key.
        return value;
    }
}
