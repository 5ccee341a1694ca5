/*
 * Decides from a path string whether it names an SVG or a WMF resource;
 * SVGIconUtilitiesPathResolver implements it through SVGIconUtilities.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface SVGPathResolver
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isSVG(String path);

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isWmf(String path);
}
