package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

/**
 * Marker type for the package-private constructors that take it; always passed as null.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class SVGIconProxyAccess
{
	/**
	 * No instance can ever be created, so null is the only possible value.
	 */
	private SVGIconProxyAccess()
	{
	}
}
