/*
 * Builds IDs of the form prefix_millis_random_count, where random runs from 0 to 1000000 and count
 * belongs to the instance; prefix doc gives ..._0 and then ..._1, since count is used before it is
 * incremented.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class IDGenerator
{
	private String prefix;
	private int count = 0;

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public IDGenerator(String prefix)
	{
		this.prefix = prefix;
		count = 0;
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public String createID()
	{
		String id = prefix + "_" + System.currentTimeMillis() + "_" + Math.round(Math.random() * 1000000) + "_" + count;
		count++;
		return id;
	}
}
