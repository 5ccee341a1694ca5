package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.rmi.Remote;

/**
 * Inspects the host a looked up RMI stub will connect to.
 */
@InternalApi
public interface StubHostInspector
{
	/**
	 * Called after a successful lookup.
	 * @param host the host the stub was looked up at
	 * @param port the registry port the stub was looked up at
	 * @param stub the stub found
	 */
	@InternalApi
	void checkStubHost(String host, int port, Remote stub);
}
