package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRUCacheMap is a Least Recently Used Cache based implementation of Map.<br><br>
 *
 * This can be used as a cache with fixed size.
 * When the maximum size is reached, the map will remove the least recently accessed entry.<br><br>
 *
 * The LRUCacheMap is not synchronized.<br><br>
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class LRUCacheMap<K, V> extends LinkedHashMap<K, V>
{
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static final float DEFAULT_LOAD_FACTOR = 1.1f;
	private int mLimit;

	/**
	 * Creates new instance of a LRUCacheMap with a fixed size.
	 *
	 * @param limit Max allowed size.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public LRUCacheMap(int limit)
	{
		this(limit, DEFAULT_LOAD_FACTOR);
	}

	/**
	 * Creates new instance of a LRUCacheMap with a fixed size.
	 *
	 * @param limit Max allowed size.
	 * @param loadFactor Rough indicator on how full the table can be at which point the size should be increased.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public LRUCacheMap(int limit, float loadFactor)
	{
		// Access order makes get move an entry to the end, so the eldest entry is the least
		// recently accessed. The superclass checks capacity first, e.g. limit -5 gives -4 and
		// fails there with its own message.
		super(limit + 1, loadFactor, true);

		if (limit <= 0)
		{
			throw new IllegalArgumentException("Limit is too low: " + limit);
		}

		mLimit = limit;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry entry)
	{
		try
		{
			// After a put the size can reach limit + 1, and the eldest entry is then removed, so
			// at most limit entries remain.
			return (size() > mLimit);
		}
		catch (IllegalArgumentException e)
		{
			throw passThrough(e);
		}
	}

	/**
	 * Returns the given exception unchanged.
	 *
	 * @param e Exception to return.
	 * @return The same Exception.
	 */
	private static IllegalArgumentException passThrough(IllegalArgumentException e)
	{
		return e;
	}
}
