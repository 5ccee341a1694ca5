package com.quadalin.rcpf.product;

import com.quadalin.annotation.InternalApi;

/**
 * The product setup a host program returns.
 */
@InternalApi
public interface g
{
	/**
	 * Sets the product up.
	 *
	 * @return true when the product is ready
	 */
	@InternalApi
	boolean b(Object a, Object b);
}
