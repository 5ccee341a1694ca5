/*
 * Adapts the icon's natural size to the cache protocol under the key sourceHash-size, with
 * Dimension as both the stored and the memory form. On a shared-cache hit the size comes back
 * without parsing the SVG. Only toCacheObject parses it, which also discards the zipped source.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class SVGIconProxyDataCacheIconSizeObject implements SVGIconProxyDataCacheObject<Dimension, Dimension>
{
	private Dimension size;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	final SVGIconProxyData data;

	private SVGIconProxyDataCacheIconSizeObject(SVGIconProxyData d)
	{
		data = d;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public Dimension getMemoryObject()
	{
		return size;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public String getKey()
	{
		return data.sourceHashKey + "-size";
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void fromCache(Object value)
	{
		size = (Dimension)value;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public Dimension toCacheObject()
	{
		SVGIcon i = data.getSVGIcon(true);
		size = new Dimension(i.getIconWidth(), i.getIconHeight());
		return size;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	SVGIconProxyDataCacheIconSizeObject(SVGIconProxyData d, SVGIconProxyAccess
		access)
	{
		// The access marker is ignored; it only selects this package-private constructor.
		this(d);
	}
}
