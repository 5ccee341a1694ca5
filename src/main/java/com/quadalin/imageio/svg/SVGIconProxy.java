/*
 * Wraps an SVGIconProxyData as a ResizableIcon that paints either the parsed vector icon or a
 * cached raster of it. The Reader constructor re-encodes the text to bytes so that the data
 * object's byte-based charset detection sees a matching encoding declaration. paintIcon reads the
 * device scale from the Graphics2D transform and asks the data for an icon at device-pixel size.
 * It paints a raster pixel-for-pixel under a counter-scaled transform and then restores the
 * original transform. Sizes and PNG export also go through the data object and its caches.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;
import com.quadalin.log.Logger;
import com.quadalin.ui.HTMLHiDPIScaleUtilities;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.ui.RetinaUtilities;
import com.quadalin.utils.GraphicsUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SVGIconProxy implements ResizableIcon
{
	/**
	 * Every instance shares this one lock, and SVGIconProxyData.fromCache holds it around all
	 * access to the shared ehcache.
	 */
	static final Object cache_lock = new Object();

	/**
	 * The encoding named in an XML prolog at the very start of the text.
	 */
	private static final Pattern DECLARED_ENCODING =
			Pattern.compile("\\A<\\?xml[^>]*?\\sencoding\\s*=\\s*[\"']([^\"']+)[\"']");

	private final SVGIconProxyData data;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public SVGIconProxy(URI source, InputStream input, @CheckForNull Logger aLogger)
	{
		data = new SVGIconProxyData(source, input, aLogger, null);
	}

	@Deprecated
	public SVGIconProxy(URI source, Reader input, @CheckForNull Logger aLogger)
	{
		this(source, toDeclaredEncodingStream(input), aLogger);
	}

	/**
	 * Reads all the text and drops a leading byte order mark so the prolog pattern can match at
	 * the start. It then encodes the text in the charset named by the encoding attribute, or in
	 * UTF-8 when none is declared or the name is unknown or unsupported. Read failures surface as
	 * UncheckedIOException.
	 */
	private static InputStream toDeclaredEncodingStream(Reader input)
	{
		String text;
		try
		{
			text = HTMLHiDPIScaleUtilities.readToString(input);
		}
		catch (IOException exception)
		{
			throw new UncheckedIOException(exception);
		}
		if (text.startsWith("\uFEFF"))
		{
			text = text.substring(1);
		}
		Charset charset = StandardCharsets.UTF_8;
		Matcher matcher = DECLARED_ENCODING.matcher(text);
		if (matcher.find())
		{
			try
			{
				charset = Charset.forName(matcher.group(1));
			}
			catch (IllegalArgumentException exception)
			{
				charset = StandardCharsets.UTF_8;
			}
		}
		return new ByteArrayInputStream(text.getBytes(charset));
	}

	@Override
	@SuppressWarnings("ChainOfInstanceofChecks")
	public void paintIcon(Component aComponent, Graphics graphics, int aX, int aY, int aWidth, int aHeight)
	{
		int width = aWidth;
		int height = aHeight;
		Graphics2D g = (Graphics2D)graphics;
		// getTransform returns a copy, so transform can be altered freely while original keeps the
		// state to restore at the end.
		AffineTransform transform = g.getTransform();
		AffineTransform original = g.getTransform();
		if (transform != null)
		{
			double scaleX = Math.abs(GraphicsUtils.getScaleX(transform));
			double scaleY = Math.abs(GraphicsUtils.getScaleY(transform));
			double inverseScaleX = 1d/scaleX;
			double inverseScaleY = 1d/scaleY;
			// Example: a 16x16 icon at aX 10 under a 2x scale gives width 32, and the net
			// transform becomes unit scale with a 10-unit translation, so the 32-pixel raster
			// still lands at device x 20.
			width = (int)(aWidth * scaleX);
			height = (int)(aHeight * scaleY);
			transform.scale(inverseScaleX, inverseScaleY);
			transform.translate(aX*scaleX-aX, aY*scaleY-aY);
		}
		Boolean b = (Boolean)g.getRenderingHint(SVGIcon.KEY_PAINT_SVG_ICON);
		// The rendering hint forces the vector icon; otherwise the data chooses between a cached
		// raster and the vector icon by size and graphics type.
		ResizableIcon icon = (b != null) && b ? getSVGIcon() : data.getIcon(width, height, (Graphics2D)graphics);
		if (icon instanceof SVGIcon)
		{
			// A vector icon scales itself, so it gets the unchanged transform and the logical
			// size.
			icon.paintIcon(aComponent, graphics, aX, aY, aWidth, aHeight);
		}
		else
		{
			if (transform != null)
			{
				g.setTransform(transform);
			}
			icon.paintIcon(aComponent, graphics, aX, aY);
		}
		if (original != null)
		{
			g.setTransform(original);
		}
	}

	@Override
	public Object clone()
	{
		try
		{
			// Object.clone copies the data reference, so a clone shares the parsed icon and the
			// caches with the original.
			return super.clone();
		}
		catch (CloneNotSupportedException exception)
		{
			throw new InternalError(exception);
		}
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		paintIcon(c, g, x, y, getIconWidth(), getIconHeight());
	}

	@Override
	public int getIconWidth()
	{
		return data.getSVGIconSize().width;
	}

	@Override
	public int getIconHeight()
	{
		return data.getSVGIconSize().height;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public byte[] toPng()
	{
		return toPng(getIconWidth(), getIconHeight());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public byte[] toPng(int width, int height)
	{
		// The sizes are scaled down here because the cache object scales them up again before
		// rendering, which keeps the cache key in logical units.
		return data.toPng((int)RetinaUtilities.scaleDown(width), (int)RetinaUtilities.scaleDown(height));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public SVGIcon getSVGIcon()
	{
		return data.getSVGIcon(true);
	}
}
