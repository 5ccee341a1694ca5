package com.quadalin.a;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Decides which URLs may be handed to the native browser.
 */
public final class UrlChecker
{
	private static final List<String> ALLOWED_SCHEMES = Arrays.asList("http", "https", "ftp", "file", "mailto");

	private UrlChecker()
	{
	}

	/**
	 * @param url the URL to open
	 * @return true if the URL is well formed and of a scheme a browser opens (web, file or mail).
	 */
	public static boolean isAllowed(String url)
	{
		if (url == null)
		{
			return false;
		}
		try
		{
			String scheme = new URI(url).getScheme();
			return scheme != null && ALLOWED_SCHEMES.contains(scheme.toLowerCase(Locale.ENGLISH));
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
}
