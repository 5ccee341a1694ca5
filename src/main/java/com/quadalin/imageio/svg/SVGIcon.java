/*
 * Builds a Batik graphics tree from a document once and records the document's size, rounded up,
 * as the natural size. Painting then goes one of two ways. It either renders the tree into a
 * cached ARGB bitmap sized in device pixels and draws that bitmap, or it paints the tree's shapes
 * directly, scaled to the requested size. setSVGDocument and paintIcon are synchronized on the
 * icon, so a paint never sees a half-replaced tree or buffer.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.utils.GraphicsUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import javax.annotation.CheckForNull;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.BridgeException;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.ext.awt.RenderingHintsKeyExt;
import org.apache.batik.gvt.GraphicsNode;
import org.w3c.dom.svg.SVGDocument;

/**
 * Icon that paints an SVG document at any size. The natural size is the size the document
 * declares.
 */
@InternalApi
@Deprecated
public class SVGIcon implements ResizableIcon
{
	/**
	 * Rendering hint: true makes SVG-aware icons paint as vectors, false as bitmaps.
	 */
	@InternalApi
	public static final RenderingHints.Key KEY_PAINT_SVG_ICON = new PaintSvgIconKey(0);

	/**
	 * Each bridge context is built on this agent, and build errors are reported to it.
	 */
	private final SimpleSVGUserAgent userAgent = new SimpleSVGUserAgent();
	/**
	 * Null until a build succeeds, and paintIcon draws nothing while it is null. A later failed
	 * build leaves the previous tree and size in place.
	 */
	@CheckForNull
	private GraphicsNode root;
	/**
	 * The declared document width rounded up, e.g. 15.2 becomes 16; 0 until a document is built.
	 */
	private int width;
	private int height;
	/**
	 * Only TRUE selects the bitmap path, so null behaves like false.
	 */
	private Boolean useBufferImageForPainting = Boolean.TRUE;
	/**
	 * The last rendered bitmap, in device pixels; it is reused while the requested pixel size
	 * stays the same.
	 */
	@CheckForNull
	private BufferedImage buffer;

	@InternalApi
	public SVGIcon()
	{
	}

	/**
	 * Builds the graphics tree of the document. Errors while building go to the user agent.
	 */
	@InternalApi
	public synchronized void setSVGDocument(SVGDocument document)
	{
		BridgeContext context = new BridgeContext(userAgent);
		// STATIC asks Batik for a one-time build without dynamic document updates.
		context.setDynamicState(BridgeContext.STATIC);
		try
		{
			root = new GVTBuilder().build(context, document);
			// Read after the build, because the bridge fills in the document size while building.
			Dimension2D size = context.getDocumentSize();
			width = (int)Math.ceil(size.getWidth());
			height = (int)Math.ceil(size.getHeight());
		}
		catch (BridgeException exception)
		{
			userAgent.displayError(exception);
		}
		finally
		{
			// Released whether or not the build succeeded; the built tree is still used
			// afterwards.
			context.dispose();
		}
		// Cleared even after a failed build, so the next paint renders again instead of reusing a
		// stale bitmap.
		buffer = null;
	}

	@InternalApi
	public SimpleSVGUserAgent getUserAgent()
	{
		return userAgent;
	}

	@InternalApi
	public Boolean getUseBufferImageForPainting()
	{
		return useBufferImageForPainting;
	}

	@InternalApi
	public void setUseBufferImageForPainting(Boolean useBuffer)
	{
		useBufferImageForPainting = useBuffer;
	}

	/**
	 * True when the graphics asks for vector painting through {@link #KEY_PAINT_SVG_ICON}.
	 */
	@InternalApi
	public static boolean isSVGPreferredByGraphics(Graphics2D graphics)
	{
		// An unset hint gives null, which counts as false.
		return Boolean.TRUE.equals(graphics.getRenderingHint(KEY_PAINT_SVG_ICON));
	}

	@Override
	public int getIconWidth()
	{
		return width;
	}

	@Override
	public int getIconHeight()
	{
		return height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		paintIcon(c, g, x, y, width, height);
	}

	@Override
	public synchronized void paintIcon(Component c, Graphics g, int x, int y, int w, int h)
	{
		// A zero or negative size has nothing to show and would give a zero scale.
		if (root == null || w <= 0 || h <= 0)
		{
			return;
		}
		// A copy, so the translate and scale below do not leak into the caller's graphics.
		Graphics2D g2 = (Graphics2D)g.create();
		try
		{
			// Vector targets always get the shapes; screens may get a bitmap kept at device size.
			if (Boolean.TRUE.equals(useBufferImageForPainting) && !isSVGPreferredByGraphics(g2))
			{
				AffineTransform transform = g2.getTransform();
				// Example: w=16 on a transform that scales by 1.5 gives ceil(24.0)=24 pixels, and
				// drawImage maps them back onto 16 units. abs covers mirrored transforms, and the
				// floor of 1 avoids a zero-size image.
				int bufferWidth = Math.max(1, (int)Math.ceil(w * Math.abs(GraphicsUtils.getScaleX(transform))));
				int bufferHeight = Math.max(1, (int)Math.ceil(h * Math.abs(GraphicsUtils.getScaleY(transform))));
				g2.drawImage(getBuffer(bufferWidth, bufferHeight), x, y, w, h, c);
			}
			else
			{
				// Translating before scaling keeps the document's origin at (x, y).
				g2.translate(x, y);
				paintScaled(g2, w, h);
			}
		}
		finally
		{
			g2.dispose();
		}
	}

	private BufferedImage getBuffer(int w, int h)
	{
		BufferedImage image = buffer;
		// A bitmap is rendered on first use or when the pixel size changes, for example when a
		// window moves to a screen with another scale.
		if (image == null || image.getWidth() != w || image.getHeight() != h)
		{
			image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			// Tells Batik which image it is rendering into; the weak reference keeps the hint from
			// holding the image alive.
			g.setRenderingHint(RenderingHintsKeyExt.KEY_BUFFERED_IMAGE, new WeakReference<>(image));
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			paintScaled(g, w, h);
			g.dispose();
			buffer = image;
		}
		return image;
	}

	private void paintScaled(Graphics2D g, int w, int h)
	{
		// A zero declared size would divide by zero, so the tree is then painted unscaled.
		if (width > 0 && height > 0)
		{
			// Example: a 24x24 document drawn at 48x48 gets a scale of 2.
			g.scale(w / (double)width, h / (double)height);
		}
		root.paint(g);
	}

	@Override
	public Object clone()
	{
		try
		{
			// Object.clone is shallow, so the copy shares the tree, user agent and buffer with
			// this icon.
			return super.clone();
		}
		catch (CloneNotSupportedException exception)
		{
			throw new InternalError(exception);
		}
	}
}
