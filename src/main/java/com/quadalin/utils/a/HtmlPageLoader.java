package com.quadalin.utils.a;

import com.quadalin.utils.a.a.HttpConnector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

/**
 * Loads the text of a web page.
 */
public final class HtmlPageLoader
{
	private HtmlPageLoader()
	{
	}

	/**
	 * @param url          page address
	 * @param charset      charset of the page, or null for the platform default
	 * @param proxyHandler the proxy to go through
	 * @param timeoutMs    connect and read timeout in milliseconds
	 * @return the page text
	 */
	public static String getPage(String url, String charset, ProxyHandler proxyHandler, int timeoutMs) throws IOException
	{
		HttpURLConnection connection = HttpConnector.connect(url, null, proxyHandler, timeoutMs, 0L);
		try (InputStream in = connection.getInputStream())
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return charset == null ? out.toString(Charset.defaultCharset()) : out.toString(charset);
		}
		finally
		{
			connection.disconnect();
		}
	}
}
