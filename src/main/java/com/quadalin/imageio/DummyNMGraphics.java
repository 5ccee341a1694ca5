/*
 * Lets several graphics share one output. Each instance keeps its own color and font, and before
 * each primitive it writes its color (and, for plain text, its font) onto the parent and then
 * calls the parent. The parent keeps those values afterwards, so its color and font may have
 * changed once a child has drawn. Stroke and font render context are stored on the child only.
 */
package com.quadalin.imageio;

import com.quadalin.annotation.InternalApi;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 * The graphics that {@link BaseNMGraphics#create()} gives: it keeps its own state (color, font,
 * clip, ...) and hands every drawing primitive on to the graphics it was created for, so what is
 * drawn through it reaches the same output.
 */
@InternalApi
@Deprecated
public class DummyNMGraphics extends BaseNMGraphics
{
	/**
	 * The graphics that receives all drawing; every copy that create makes shares it.
	 */
	private final BaseNMGraphics parent;

	@InternalApi
	public DummyNMGraphics(BaseNMGraphics parent)
	{
		// Starts with the parent's current color, font, stroke and render context, so a new child
		// draws as the parent would at this moment.
		this.parent = parent;
		setColor(parent.getColor());
		setFont(parent.getFont());
		setStroke(parent.getStroke());
		setFontRenderContext(parent.getFontRenderContext());
	}

	@Override
	public Graphics create()
	{
		// The copy is attached to the same parent rather than to this child, so nested copies all
		// draw straight into one output. Its state is then overwritten with this child's.
		DummyNMGraphics copy = new DummyNMGraphics(parent);
		copy.setColor(getColor());
		copy.setFont(getFont());
		copy.setStroke(getStroke());
		copy.setFontRenderContext(getFontRenderContext());
		return copy;
	}

	/**
	 * Nothing to release: the parent is not owned here and stays usable.
	 */
	@Override
	public void dispose()
	{
	}

	@Override
	public void drawString(String s, int x, int y)
	{
		parent.setColor(getColor());
		parent.setFont(getFont());
		parent.drawString(s, x, y);
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y)
	{
		// Only the color is pushed here; the parent's font is left as it is.
		parent.setColor(getColor());
		parent.drawString(iterator, x, y);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		parent.setColor(getColor());
		parent.drawLine(x1, y1, x2, y2);
	}

	@Override
	public void fillRect(int x, int y, int width, int height)
	{
		parent.setColor(getColor());
		parent.fillRect(x, y, width, height);
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		parent.setColor(getColor());
		parent.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		parent.setColor(getColor());
		parent.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	@Override
	public void drawOval(int x, int y, int width, int height)
	{
		parent.setColor(getColor());
		parent.drawOval(x, y, width, height);
	}

	@Override
	public void fillOval(int x, int y, int width, int height)
	{
		parent.setColor(getColor());
		parent.fillOval(x, y, width, height);
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		parent.setColor(getColor());
		parent.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		parent.setColor(getColor());
		parent.fillArc(x, y, width, height, startAngle, arcAngle);
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
	{
		parent.setColor(getColor());
		parent.drawPolyline(xPoints, yPoints, nPoints);
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		parent.setColor(getColor());
		parent.drawPolygon(xPoints, yPoints, nPoints);
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		parent.setColor(getColor());
		parent.fillPolygon(xPoints, yPoints, nPoints);
	}

	@Override
	public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer)
	{
		// No color is pushed, since the image supplies its own pixels.
		return parent.drawImage(image, x, y, width, height, observer);
	}
}
