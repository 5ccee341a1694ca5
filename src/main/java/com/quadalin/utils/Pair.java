package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * A pair of two values.
 *
 * @param <T> type of the first value
 * @param <S> type of the second value
 */
@InternalApi
public class Pair<T, S>
{
	private final T mFirst;
	private final S mSecond;

	@InternalApi
	public Pair(T first, S second)
	{
		mFirst = first;
		mSecond = second;
	}

	@InternalApi
	public T getFirst()
	{
		return mFirst;
	}

	@InternalApi
	public S getSecond()
	{
		return mSecond;
	}
}
