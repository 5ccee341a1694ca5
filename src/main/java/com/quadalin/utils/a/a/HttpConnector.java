package com.quadalin.utils.a.a;

import com.quadalin.utils.a.ProxyHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Opens HTTP connections, through a proxy when one is set.
 */
public final class HttpConnector
{
	private HttpConnector()
	{
	}

	/**
	 * Opens a connection to the URL; it connects when its streams are first used.
	 * @param url               the address
	 * @param requestProperties request headers to set, or null
	 * @param proxyHandler      the proxy to go through
	 * @param timeoutMs         connect and read timeout in milliseconds
	 * @param ifModifiedSince   if not 0, asks for the resource only if it changed since this time
	 * @return the connection
	 */
	public static HttpURLConnection connect(String url, Map<String, String> requestProperties, ProxyHandler proxyHandler,
			int timeoutMs, long ifModifiedSince) throws IOException
	{
		URLConnection connection = new URL(url).openConnection(proxyHandler.getProxy());
		if (!(connection instanceof HttpURLConnection))
		{
			throw new IOException("Not an HTTP URL: " + url);
		}
		HttpURLConnection httpConnection = (HttpURLConnection)connection;
		httpConnection.setConnectTimeout(timeoutMs);
		httpConnection.setReadTimeout(timeoutMs);
		httpConnection.setIfModifiedSince(ifModifiedSince);
		if (requestProperties != null)
		{
			for (Map.Entry<String, String> property : requestProperties.entrySet())
			{
				httpConnection.setRequestProperty(property.getKey(), property.getValue());
			}
		}
		proxyHandler.authenticate(httpConnection);
		return httpConnection;
	}

	/**
	 * Posts the form-encoded parameters over a connection that is not connected yet.
	 */
	public static void sendParameters(HttpURLConnection connection, String parameters) throws IOException
	{
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(parameters.getBytes(StandardCharsets.UTF_8));
		}
	}
}
