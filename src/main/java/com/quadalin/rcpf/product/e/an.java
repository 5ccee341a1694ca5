package com.quadalin.rcpf.product.e;

import com.quadalin.annotation.InternalApi;

/**
 * A licensed version.
 */
@InternalApi
public interface an
{
	/**
	 * Tracks the uninstall of the version.
	 */
	@InternalApi
	void E();
}
