package com.quadalin.license;

import com.quadalin.annotation.InternalApi;

/**
 * The licence information of a version.
 */
@InternalApi
public interface g extends h
{
	/**
	 * @return true when registration applies to this licence
	 */
	@InternalApi
	boolean s();

	/**
	 * @return true when the licence is registered
	 */
	@InternalApi
	boolean v();
}
