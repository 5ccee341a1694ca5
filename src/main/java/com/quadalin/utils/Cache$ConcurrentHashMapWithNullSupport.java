package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;

/**
 * A {@link ConcurrentHashMap} that supports null keys and values.
 * If key or value is null then a special constant for null is inserted. When get is called
 * the stored constant is transformed back to a null. If the value was not found, it will not
 * be transformed.
 * @deprecated Internal use only
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class Cache$ConcurrentHashMapWithNullSupport extends ConcurrentHashMap {
    private static final long serialVersionUID = 1L;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Cache$ConcurrentHashMapWithNullSupport() {
        super();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so both are replaced by the Cache.NULL
     * marker.
     */
    @Override
    public Object put(@CheckForNull Object key, @CheckForNull Object value) {
        if (key == null) {
            key = Cache.NULL;
        }
        if (value == null) {
            value = Cache.NULL;
        }
        // The previous value is returned as stored, so a previously stored null comes back as the
        // marker.
        return super.put(key, value);
    }

    @Override
    @CheckForNull
    public Object get(Object key) {
        if (key == null) {
            key = Cache.NULL;
        }
        // Absent keys give null here; a stored null gives the marker, which is turned back into
        // null.
        Object result = superGet(key);
        if (result == Cache.NULL) {
            return null;
        }
        return result;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Object superGet(Object key) {
        // No marker translation; Cache.checkKeyAndGet relies on seeing the marker.
        return (Object) super.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        if (key == null) {
            key = Cache.NULL;
        }
        // Stored values are never null, so any non-null result means the key is present, including
        // one mapped to null.
        return super.get(key) != null;
    }
}
