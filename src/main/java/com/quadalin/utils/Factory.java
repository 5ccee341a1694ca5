package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import javax.annotation.CheckForNull;

/**
 * A factory design pattern helper which gives interface instances from class or any other object.
 *
 * @param <T> Factory return type.
 * @param <U> Factory method parameter type.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public interface Factory<T, U>
{
	/**
	 * Produces instance of type T from parameters. Returns
	 * null if no object could have been created from parameters.
	 *
	 * @param o Parameters, which factory uses for constructing type T object.
	 * @return Object which was created from parameters.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	T create(@CheckForNull U o);

}
