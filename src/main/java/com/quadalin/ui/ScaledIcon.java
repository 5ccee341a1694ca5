/*
 * Presents a ResizableIcon at a fixed ratio of its own size, truncating the product to whole
 * pixels. For example, a 16-pixel icon with ratio 1.5 reports 24, and with 1.3 it reports 20. The
 * inner loader reports that same scaled size whatever size it is asked for.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.annotation.CheckForNull;

@InternalApi @Deprecated
public class ScaledIcon extends ResizableIconImageIcon
{
	private ResizableIcon iconToScale;
	private float scaleFactor;

	@InternalApi @Deprecated
	public ScaledIcon(ResizableIcon iconToScale, float ratio)
	{
		// No URL is given, so the image comes only from the loader set below.
		super((URL) null);
		this.iconToScale = iconToScale;
		this.scaleFactor = ratio;
		// Must come after iconToScale is assigned, because the loader's constructor reads that
		// field.
		internalSetLoader(new ScaledRectangularIconLoader());
	}

	@Override
	public void paintIcon(@CheckForNull Component c, Graphics g, int x, int y, int width, int height)
	{
		iconToScale.paintIcon(c, g, x, y, width, height);
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// Stretches the wrapped icon to the scaled size. The six-argument form instead paints at
		// the size the caller passes.
		iconToScale.paintIcon(c, g, x, y, getIconWidth(), getIconHeight());
	}

	@Override
	public int getIconWidth()
	{
		return (int)(iconToScale.getIconWidth() * scaleFactor);
	}

	@Override
	public int getIconHeight()
	{
		return (int)(iconToScale.getIconHeight() * scaleFactor);
	}

	@InternalApi @Deprecated
	public class ScaledRectangularIconLoader extends ResizableIconLoader
	{
		@InternalApi @Deprecated
		public ScaledRectangularIconLoader()
		{
			super(ScaledIcon.this, ScaledIcon.this.iconToScale);
		}

		@Override
		protected int getTransformedWidth(int width)
		{
			return ScaledIcon.this.getIconWidth();
		}

		@Override
		protected int getTransformedHeight(int height)
		{
			return ScaledIcon.this.getIconHeight();
		}
	}
}
