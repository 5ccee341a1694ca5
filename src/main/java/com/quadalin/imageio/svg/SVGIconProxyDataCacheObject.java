/*
 * SVGIconProxyData.fromCache uses this contract. getKey names the shared-cache entry, fromCache
 * turns a stored value into the memory form, toCacheObject computes and returns the value to
 * store, and getMemoryObject returns what the last of these produced.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
interface SVGIconProxyDataCacheObject<MemoryObject, SerializedObject>
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	String getKey();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void fromCache(Object value);

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	MemoryObject getMemoryObject();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	SerializedObject toCacheObject();
}
