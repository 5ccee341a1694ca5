package com.quadalin.b;

import com.quadalin.annotation.InternalApi;
import com.quadalin.license.k;

/**
 * The auto-update manager a host program hands in.
 */
@InternalApi
public interface g
{
	/**
	 * Hands over the version manager of the running version.
	 */
	@InternalApi
	void a(k versionManager);

	/**
	 * Checks for updates.
	 */
	@InternalApi
	void a(boolean b);
}
