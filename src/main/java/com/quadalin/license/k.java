package com.quadalin.license;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.ApplicationExitedException;

/**
 * The version/licence manager a host program hands in.
 */
@InternalApi
public interface k
{
	/**
	 * The key check.
	 *
	 * @return false when no valid key can be obtained; the program then ends
	 */
	@InternalApi
	boolean b() throws ApplicationExitedException;

	/**
	 * @return the licence information
	 */
	@InternalApi
	g c();

	/**
	 * Writes the licence information of the version.
	 */
	@InternalApi
	void j(g license);

	/**
	 * @return the version name
	 */
	@InternalApi
	String r();

	/**
	 * @return the object that takes the frame of the licence dialogs (a {@link com.quadalin.license.c.p})
	 */
	@InternalApi
	Object a();

	/**
	 * Lets the user enter a key of the given kind.
	 */
	@InternalApi
	void a(u type) throws ApplicationExitedException;

	/**
	 * Unregisters the licence.
	 */
	@InternalApi
	void c(boolean b) throws ApplicationExitedException;

	/**
	 * Registers the licence.
	 */
	@InternalApi
	void g() throws ApplicationExitedException;

	/**
	 * Suggests registering the licence.
	 */
	@InternalApi
	void f() throws ApplicationExitedException;
}
