/*
 * Implements SVGPathResolver by passing both path checks to the matching static methods of
 * SVGIconUtilities, with no state of its own.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
/*package*/final  class SVGIconUtilitiesPathResolver implements SVGPathResolver
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	SVGIconUtilitiesPathResolver()
	{
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isSVG(String path)
	{
		return SVGIconUtilities.isSvg(path);
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isWmf(String path)
	{
		return SVGIconUtilities.isWmf(path);
	}
}
