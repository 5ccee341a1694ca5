package com.quadalin.license.tracking;

import com.quadalin.license.k;

/**
 * Stand-in for the licence usage tracking, which reports the use of a licensed version to the
 * maker's licence service. That service can't be had, so nothing is reported.
 */
public class b
{
	public b(k versionManager, boolean start)
	{
	}
}
