package com.quadalin.utils.a;

import com.quadalin.utils.ProxyServerData;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Routes HTTP connections through the proxy server described by a {@link ProxyServerData}.
 */
public class ProxyHandler
{
	private final ProxyServerData mProxyServerData;

	/**
	 * @param proxyServerData the proxy server; null or not in use means a direct connection.
	 */
	public ProxyHandler(ProxyServerData proxyServerData)
	{
		mProxyServerData = proxyServerData;
	}

	private boolean isUseProxy()
	{
		return mProxyServerData != null && mProxyServerData.isUseProxyServer()
				&& mProxyServerData.getAddress() != null && mProxyServerData.getAddress().length() > 0;
	}

	/**
	 * @return the proxy to open connections through.
	 */
	public Proxy getProxy()
	{
		if (!isUseProxy())
		{
			return Proxy.NO_PROXY;
		}
		return new Proxy(Proxy.Type.HTTP,
				InetSocketAddress.createUnresolved(mProxyServerData.getAddress(), mProxyServerData.getPort()));
	}

	/**
	 * Adds the proxy credentials to a connection that is not connected yet, when the proxy asks for them.
	 */
	public void authenticate(HttpURLConnection connection)
	{
		if (isUseProxy() && mProxyServerData.isAuthenticate() && mProxyServerData.getUser() != null)
		{
			char[] password = mProxyServerData.getPassword();
			String credentials = mProxyServerData.getUser() + ":" + (password == null ? "" : new String(password));
			connection.setRequestProperty("Proxy-Authorization",
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
	}
}
