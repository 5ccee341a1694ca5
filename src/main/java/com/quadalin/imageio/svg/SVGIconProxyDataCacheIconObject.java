/*
 * Adapts one raster size of an SVG source to the cache protocol. The shared cache stores PNG
 * bytes, while the memory form is a ScalableImageIcon, or a RetinaImageIcon when Retina scaling is
 * defined. Either toCacheObject renders fresh or fromCache decodes stored bytes, and both leave
 * png and icon set for getPng and getMemoryObject.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ui.IconUtilities;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.ui.RetinaImageIcon;
import com.quadalin.ui.RetinaUtilities;
import com.quadalin.ui.ScalableImageIcon;

import java.awt.image.RenderedImage;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class SVGIconProxyDataCacheIconObject implements SVGIconProxyDataCacheObject<ResizableIcon, byte []>
{
	private int width;

	private int height;
	private ScalableImageIcon icon;
	private byte[] png;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	final SVGIconProxyData data;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public SVGIconProxyDataCacheIconObject(SVGIconProxyData d, int w, int h)
	{
		data = d;
		width = w;
		height = h;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public ResizableIcon getMemoryObject()
	{
		return icon;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public byte[] getPng()
	{
		return png;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void fromCache(Object value)
	{
		png = (byte [])value;
		icon = new ScalableImageIcon(png);
		icon = convertToRetina(icon);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public String getKey()
	{
		// Example: hash 123 at 16x16 gives 123-16-16, with a trailing R under Retina scaling, so
		// rasters for the two pixel densities are kept apart.
		return data.sourceHashKey + "-" + width + "-" + height + (RetinaUtilities.isRetinaScalingDefined() ? "R" : "");
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public byte [] toCacheObject()
	{
		// Renders at the scaled-up pixel size, encodes that image as PNG for the shared cache,
		// then wraps it for Retina painting.
		icon = createImageIcon(RetinaUtilities.scaleUp(width), RetinaUtilities.scaleUp(height));
		png = IconUtilities.toPng((RenderedImage)icon.getImage());
		icon = convertToRetina(icon);
		return png;
	}

	private ScalableImageIcon convertToRetina(ScalableImageIcon anIcon)
	{
		ScalableImageIcon newIcon = anIcon;
		if (RetinaUtilities.isRetinaScalingDefined())
		{
			newIcon = new RetinaImageIcon(anIcon.getImage());
		}
		return newIcon;
	}

	private ScalableImageIcon createImageIcon(int w, int h)
	{
		SVGIcon svgIcon = data.getSVGIcon(true);
		Boolean original = svgIcon.getUseBufferImageForPainting();
		try
		{
			// Buffered painting is turned off only for this rasterization, and the previous
			// setting is restored even when rendering fails.
			svgIcon.setUseBufferImageForPainting(false);
			return ScalableImageIcon.toImageIcon(svgIcon, w, h);
		}
		finally
		{
			svgIcon.setUseBufferImageForPainting(original);
		}

	}
}
