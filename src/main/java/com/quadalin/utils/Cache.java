package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.CheckForNull;

/**
 * Cache class for easier caching. Use like this:
 * <pre>
    return cacheMap.getOrPut(key, new Callable<V>() {

        public V call() throws Exception {

            return lookup(key);
        }
    });
  </pre>
 *
 * @param <K> Class of the key.
 * @param <V> Class of the value.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class Cache<K, V> {

    /**
     * The map used to store the entries.
     */
    private final Map<K, V> mMap;

    /**
     * The lock used to protect the map for both read and write operations.
     */
    private final ReadWriteLock mLock;

    /**
     * Whether a value was put since the last {@link #clear()}.
     */
    private volatile boolean mHasValues;

    /**
     * The constructor.
     * @param map The map used to store the entries.
     * @param lock The lock protecting the map.
     */
    private Cache(Map<K, V> map, ReadWriteLock lock) {
        // Every access to the map goes through this lock, because the non-concurrent maps used
        // here are not thread-safe on their own.
        mMap = map;
        mLock = lock;
    }

    /**
     * The constructor.
     * @param map The map used to store the entries.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Cache(Map<K, V> map) {
        // Each cache gets its own lock: readers run in parallel, writers run alone.
        this(map, new ReentrantReadWriteLock());
    }

    /**
     * Removes the mapping from this cache for the specified key.
     * Returns the previous value associated with the key, or null if there was no mapping for the key.
     * @param key the key to remove the mapping for
     * @return the previous value associated with the key; null if there was no mapping for the key.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public V remove(K key) {
        // A removal modifies the map, so the exclusive lock is needed.
        mLock.writeLock().lock();
        try {
            if (mMap instanceof Cache$ConcurrentHashMapWithNullSupport) {
                // Null keys and values are stored as the marker.
                Object removed = mMap.remove(key == null ? NULL : key);
                return removed == NULL ? null : (V) removed;
            }
            return mMap.remove(key);
        }
        finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Puts the given value to the cache. A value already stored under the given key is replaced.
     * @param key The key.
     * @param value The value to be put.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void put(K key, @CheckForNull V value) {
        mLock.writeLock().lock();
        try {
            mMap.put(key, value);
        }
        finally {
            mLock.writeLock().unlock();
        }
        // Set after unlocking; the field is volatile, so clear() sees it without taking the lock.
        mHasValues = true;
    }

    /**
     * Returns the value to which the specified key is mapped.
     *
     * <p>If the cache does not contain the key, the value is created by the callable, put to this cache
     * under the specified key and returned:
     * <pre> {@code
     *   return map.getOrPut(key, new Callable<V>() {
     *     public V call() throws Exception {
     *       return expensiveCalculation(key);
     *     }
     *   });
     * }</pre>
     *
     * @param key the key to the value
     * @param cacheMissLoader the callable that will be called if no entry was found under the given key.
     * The result will be set for the key in the cache.
     * @return the content of the cache at this key. This is either the result of the loader or the cache hit.
     * @throws RuntimeException wrapping the exception thrown by the loader.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public V getOrPut(K key, Callable<V> cacheMissLoader) {
        // The loader below runs outside any lock. Concurrent misses on the same key may each call
        // it, and the later put replaces the earlier value.
        Cache$Ref<V> cachedValue = checkKeyAndGet(key);
        if (cachedValue != null) {
            // A stored null counts as a hit, so the loader is not called again for that key.
            return cachedValue.get();
        }
        try {
            // The result is cached even when it is null.
            V result = cacheMissLoader.call();
            put(key, result);
            return result;
        } catch (Exception ex) {
            // Checked and unchecked exceptions from the loader are both wrapped, and nothing is
            // put for the key.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Use this alternative to {@link #get(Object)} if you need to know that there exists no mapping for the key.
     *
     * @param key the key
     * @return null if there is no mapping for the key, otherwise a reference to the stored value (which may be null).
     */
    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Cache$Ref<V> checkKeyAndGet(K key) {
        mLock.readLock().lock();
        try {
            V obj;
            // The null-support map's get turns the marker into null, so the raw lookup is used:
            // null means absent and the marker means a stored null.
            if (mMap instanceof Cache$ConcurrentHashMapWithNullSupport)
            {
                obj = (V) ((Cache$ConcurrentHashMapWithNullSupport)mMap).superGet(key == null ? NULL : key);
                if (obj == null)
                {
                    return null;
                }
                // Identity comparison with the shared marker object.
                if (obj == NULL) {
                    obj = null;
                }
            }
            else
            {
                // containsKey and get both run under the read lock, so no write can come between
                // them.
                if (!mMap.containsKey(key))
                {
                    return null;
                }
                obj = mMap.get(key);
            }
            // A new reference object on every hit.
            return new Cache$RefImpl<V>(obj);
        }
        finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Returns the value to which the specified key is mapped, or
     * {@code null} if this cache contains no mapping for the key.
     *
     * <p>A return value of {@code null} does not <i>necessarily</i> indicate that the cache
     * contains no mapping for the key; the key may be explicitly mapped to {@code null}.
     * {@link #checkKeyAndGet(Object)} may be used to distinguish these two cases.
     *
     * @param key the key whose associated value is to be returned
     * @return the value to which the specified key is mapped, or
     *         {@code null} if this map contains no mapping for the key
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public V get(K key) {
        mLock.readLock().lock();
        try {
            // Returns null both for an absent key and for a stored null.
            return mMap.get(key);
        }
        finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Removes all of the mappings from this map.
     * The map will be empty after this call returns.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void clear() {
        // Skips taking the write lock when nothing was put since the last clear. remove does not
        // reset the flag.
        if (mHasValues) {
            mHasValues = false;
            mLock.writeLock().lock();
            try {
                mMap.clear();
            }
            finally {
                mLock.writeLock().unlock();
            }
        }
    }

    /**
     * Marker stored in place of null keys and values.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    static Object NULL = new Object();

    /**
     * Returns <tt>true</tt> if this map contains no key-value mappings.
     *
     * @return <tt>true</tt> if this map contains no key-value mappings
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public boolean isEmpty() {
        mLock.readLock().lock();
        try {
            return mMap.isEmpty();
        }
        finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Creates a new cache with {@link Cache$ConcurrentHashMapWithNullSupport} as the underlying map.
     * @param <K1> the types of keys maintained by this map
     * @param <V1> the type of mapped values
     * @return A new cache.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static <K1, V1> Cache<K1, V1> createHashMapCache() {
        // Null keys and values are accepted through the marker replacement.
        return new Cache<K1, V1>(new Cache$ConcurrentHashMapWithNullSupport());
    }

    /**
     * Creates a new cache with {@link LRUCacheMap } as the underlying map.
     * @param maxSize The maximum size to which the cache may grow
     * @param <K1> the types of keys maintained by this map
     * @param <V1> the type of mapped values
     * @return A new cache.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static <K1, V1> Cache<K1, V1> createLRUMapCache(int maxSize) {
        return new Cache<K1, V1>(new LRUCacheMap(maxSize));
    }

    /**
     * Creates a new cache with {@link WeakHashMap } as the underlying map.
     * @param <K1> the types of keys maintained by this map
     * @param <V1> the type of mapped values
     * @return A new cache.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static <K1, V1> Cache<K1, V1> createWeakMapCache() {
        // Entries disappear once their key is no longer strongly reachable elsewhere.
        return new Cache<K1, V1>(new WeakHashMap());
    }
}
