package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.Map;
import java.util.concurrent.Callable;

import javax.annotation.CheckForNull;

/**
 * Disableable version of {@link Cache} that allows you to turn caching off and on.
 * When it is disabled cache does nothing and returns no value for get.
 *
 * @param <K> type of keys in this Cache
 * @param <V> type of values in this Cache
 */
@InternalApi
public class DisableableCache<K, V> {
	private Creator<Map<K, V>> mapCreator;
	/**
	 * Null means caching is disabled. The other methods read this field once into a local, so a
	 * concurrent setEnabled(false) cannot null it between the check and the use.
	 */
	private volatile Cache<K, V> delegate;

	@InternalApi
	public DisableableCache(Creator<Map<K, V>> mapCreator) {
		this.mapCreator = mapCreator;
		delegate = createCache();
	}

	private Cache<K, V> createCache() {
		return new Cache<>(mapCreator.create());
	}

	@InternalApi
	public synchronized void setEnabled(boolean value) {
		if ((delegate != null) == value) {
			return;
		}
		// Enabling again creates a new, empty cache, so entries from before disabling are not
		// kept.
		delegate = value ? createCache() : null;
	}

	@InternalApi
	@CheckForNull
	public V remove(K key) {
		Cache delegate = this.delegate;
		return delegate == null ? null : (V) delegate.remove(key);
	}

	/**
	 * While disabled, the value is discarded.
	 */
	@InternalApi
	public void put(K key, @CheckForNull V value) {
		Cache delegate = this.delegate;
		if (delegate == null) {
			return;
		}
		delegate.put(key, value);
	}

	@InternalApi
	@CheckForNull
	public Cache$Ref<V> checkKeyAndGet(K key) {
		Cache delegate = this.delegate;
		return delegate == null ? null : delegate.checkKeyAndGet(key);
	}

	@InternalApi
	@CheckForNull
	public V getOrPut(K key, Callable<V> valueFactory) {
		Cache delegate = this.delegate;
		return delegate == null ? null : (V) delegate.getOrPut(key, valueFactory);
	}

	@CheckForNull
	@InternalApi
	public V get(K key) {
		Cache delegate = this.delegate;
		return delegate == null ? null : (V) delegate.get(key);
	}

	@InternalApi
	public void clear() {
		Cache delegate = this.delegate;
		if (delegate == null) {
			return;
		}
		delegate.clear();
	}

	@InternalApi
	public boolean isEmpty() {
		Cache delegate = this.delegate;
		// A disabled cache always reports that it is empty.
		return delegate == null || delegate.isEmpty();
	}

	@InternalApi
	public static <K, V> DisableableCache<K, V> createDisableableHashMapCache() {
		return new DisableableCache<>(Cache$ConcurrentHashMapWithNullSupport::new);
	}
}
