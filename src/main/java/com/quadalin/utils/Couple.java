package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * Couple data type - this is the pair having the same type of values,
 * it uses the Pair class for implementation, so changes in the
 * Pair class will affect this class.
 *
 * @param <T> type of objects that this Couple holds
 */
@InternalApi
public class Couple<T> extends Pair<T, T> {

	/**
	 * Create new Couple.
	 *
	 * @param left  the first value in the Couple
	 * @param right the second value in the Couple
	 */
	@InternalApi
	public Couple(T left, T right) {
		// Both values share the type T.
		super(left, right);
	}
}
