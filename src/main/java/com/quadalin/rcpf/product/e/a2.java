package com.quadalin.rcpf.product.e;

import com.quadalin.annotation.InternalApi;

/**
 * The licence version manager of a product.
 */
@InternalApi
public interface a2 extends an
{
	/**
	 * Initializes the version.
	 *
	 * @return false when the version could not be initialized
	 */
	@InternalApi
	boolean I();

	/**
	 * @return the licence information of the version
	 */
	@InternalApi
	Object ab();

	/**
	 * Writes the licence information of the version.
	 */
	@InternalApi
	void j(Object license);
}
