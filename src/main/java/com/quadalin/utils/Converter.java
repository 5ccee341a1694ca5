package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * Converts an object of one type to an object of another type.
 *
 * @param <S> source type
 * @param <T> target type
 */
@InternalApi
public interface Converter<S, T>
{
	@InternalApi
	T convert(S source);
}
