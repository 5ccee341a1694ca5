package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.HashMap;
import java.util.Map;

/**
 * A table of values by key.
 */
@InternalApi
public class ArrayTable
{
	private final Map<Object, Object> mTable = new HashMap<>();

	/**
	 * @return the value stored for the key, or null if there is none.
	 */
	@InternalApi
	public Object get(Object key)
	{
		return mTable.get(key);
	}

	/**
	 * Stores the value for the key, replacing the former one.
	 */
	@InternalApi
	public void put(Object key, Object value)
	{
		mTable.put(key, value);
	}
}
