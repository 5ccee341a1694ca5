package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * Function that creates object.
 *
 * @param <T> type of objects this Creator creates
 */
@InternalApi
public interface Creator<T> {

	/**
	 * Returns a new object on each call.
	 */
	@InternalApi
	T create();
}
