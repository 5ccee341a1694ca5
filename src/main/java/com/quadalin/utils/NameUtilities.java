package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * Utilities for names and paths shown to the user.
 */
@InternalApi
public class NameUtilities
{
	private static final String DOTS = "...";

	private NameUtilities()
	{
	}

	/**
	 * Shortens a name or path to about maxLength characters by putting "..." in place of its middle.
	 * The first keepStart characters and the end are kept; where the kept end holds a path
	 * separator, it starts at that separator so that whole path segments are shown.
	 * For example ("/home/user/projects/model.xml", 20, 5) gives "/home.../model.xml".
	 *
	 * @param text name or path to shorten.
	 * @param maxLength about how long the result may be.
	 * @param keepStart how many characters to keep from the start.
	 * @return text itself if it is not longer than maxLength, else the shortened text.
	 */
	@InternalApi
	public static String compressPath(String text, int maxLength, int keepStart)
	{
		if (text.length() <= maxLength)
		{
			return text;
		}
		int start = Math.max(0, Math.min(keepStart, maxLength - DOTS.length()));
		int endLength = Math.max(0, maxLength - DOTS.length() - start);
		String end = text.substring(text.length() - endLength);
		for (int i = 1; i < end.length(); i++)
		{
			if (end.charAt(i) == '/' || end.charAt(i) == '\\')
			{
				end = end.substring(i);
				break;
			}
		}
		return text.substring(0, start) + DOTS + end;
	}
}
