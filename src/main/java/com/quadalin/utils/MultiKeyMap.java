/*
 * Stores values under a pair of keys as a two-level map: an outer HashMap keyed by the first key
 * whose values are inner HashMaps keyed by the second key. Writes create the inner map for a first
 * key lazily. Reads and removals stop early when no inner map exists. Null keys are accepted at
 * both levels because HashMap permits them.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultiKeyMap<K1, K2, V>
{
    /**
     * The outer map holds one inner map per first key. Removing an entry leaves its inner map in
     * place even when the inner map becomes empty, so a later put under the same first key reuses
     * it.
     */
    private Map<K1, Map<K2, V>> mMainMap = new HashMap<>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiKeyMap()
    {

    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public V get(@CheckForNull final K1 key1, @CheckForNull final K2 key2)
    {
        final Map<K2, V> value = mMainMap.get(key1);
        // An unknown first key yields null without touching any inner map.
        return value != null ? value.get(key2) : null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public V put(@CheckForNull final K1 key1, @CheckForNull final K2 key2, final V value)
    {
        // Returns the value that was stored before under the same pair of keys, or null. Example:
        // put(a, b, 1) then put(a, b, 2) returns 1 the second time.
        return mMainMap.computeIfAbsent(key1, k1 -> new HashMap<>()).put(key2, value);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public V remove(@CheckForNull final K1 key1, @CheckForNull final K2 key2)
    {
        final Map<K2, V> value = mMainMap.get(key1);
        return value != null ? value.remove(key2) : null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean containsKeys(@CheckForNull final K1 key1, @CheckForNull final K2 key2)
    {
        final Map<K2, V> value = mMainMap.get(key1);
        return value != null && value.containsKey(key2);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public V computeIfAbsent(@CheckForNull final K1 key1, @CheckForNull final K2 key2,
            BiFunction<K1, K2, V> mappingFunction)
    {
        // The inner map is created even if the mapping function returns null; in that case, as
        // with HashMap.computeIfAbsent, nothing is stored and null is returned.
        return mMainMap.computeIfAbsent(key1, k1 -> new HashMap<>()).computeIfAbsent(key2, k2 -> mappingFunction.apply(key1, k2));

    }
}
