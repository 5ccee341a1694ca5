package com.quadalin.launcher;

import com.quadalin.annotation.InternalApi;

import java.util.Locale;

/**
 * Helpers for the options a program is launched with.
 */
@InternalApi
public final class LauncherUtilities
{
	private LauncherUtilities()
	{
	}

	/**
	 * @param unit a memory size unit of a Java option such as -Xmx: k, m or g (any case); none means bytes
	 * @return the number of bytes of the unit
	 */
	@InternalApi
	public static long getMemoryMultiplier(String unit)
	{
		switch (unit == null ? "" : unit.toLowerCase(Locale.ENGLISH))
		{
			case "k":
				return 1024L;
			case "m":
				return 1024L * 1024L;
			case "g":
				return 1024L * 1024L * 1024L;
			default:
				return 1L;
		}
	}
}
