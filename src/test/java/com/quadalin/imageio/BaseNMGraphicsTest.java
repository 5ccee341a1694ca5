/*
 * Tests the shared drawing layer of the picture writers through a subclass that records each
 * primitive call as a line of text, with the color appended in hex unless it is white. Shapes,
 * text at float coordinates and raised rectangles are expected to break down into those
 * primitives. Graphics made by create are expected to write into the same list as their parent.
 */
package com.quadalin.imageio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BaseNMGraphicsTest
{
	/** A writer of some picture format: it takes the primitives and notes them with the color. */
	private static class PrimitiveWriter extends BaseNMGraphics
	{
		/**
		 * Recorded primitives in call order; the tests compare the whole list at once.
		 */
		final List<String> written = new ArrayList<>();

		private void write(String primitive)
		{
			written.add(primitive + (getColor().equals(Color.WHITE) ? "" : " " + Integer.toHexString(getColor().getRGB())));
		}

		@Override
		public void drawString(String s, int x, int y)
		{
			write("text " + s + " " + x + "," + y);
		}

		@Override
		public void drawString(AttributedCharacterIterator iterator, int x, int y)
		{
			write("text " + x + "," + y);
		}

		@Override
		public void drawLine(int x1, int y1, int x2, int y2)
		{
			write("line " + x1 + "," + y1 + "-" + x2 + "," + y2);
		}

		@Override
		public void fillRect(int x, int y, int width, int height)
		{
			write("fill " + x + "," + y + " " + width + "x" + height);
		}

		@Override
		public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
		{
			write("roundrect");
		}

		@Override
		public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
		{
			write("fillroundrect");
		}

		@Override
		public void drawOval(int x, int y, int width, int height)
		{
			write("oval");
		}

		@Override
		public void fillOval(int x, int y, int width, int height)
		{
			write("filloval");
		}

		@Override
		public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
		{
			write("arc");
		}

		@Override
		public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
		{
			write("fillarc");
		}

		@Override
		public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
		{
			write("polyline");
		}

		@Override
		public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
		{
			write("polygon " + nPoints);
		}

		@Override
		public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
		{
			write("fillpolygon");
		}

		@Override
		public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
		{
			write("image");
			return true;
		}

		@Override
		public void dispose()
		{
		}
	}

	@Test
	void byteOrderHelpersSwapTheBytes()
	{
		PrimitiveWriter g = new PrimitiveWriter();
		// The two bytes trade places: 0x1234 becomes 0x3412.
		assertEquals((short)0x3412, g.convertShort((short)0x1234));
		// 0x0080 swaps to 0x8000, a negative short, so the cast keeps the sign bit in the
		// comparison.
		assertEquals((short)0x8000, g.convertShort((short)0x0080));
		assertEquals(0x78563412, g.convertInt(0x12345678));
		// The sign bit of 0x80000000 moves into the lowest byte, giving 0x00000080.
		assertEquals(0x00000080, g.convertInt(0x80000000));
	}

	@Test
	void shapesAndTextBecomePrimitiveCalls()
	{
		PrimitiveWriter g = new PrimitiveWriter();
		GeneralPath triangle = new GeneralPath();
		triangle.moveTo(0, 0);
		triangle.lineTo(10, 0);
		// The 5.9 checks that path coordinates are truncated to 5, not rounded to 6, when the path
		// becomes lines.
		triangle.lineTo(10, 5.9f);
		triangle.closePath();

		g.draw(triangle);
		g.fill(new Rectangle(1, 2, 3, 4));
		// Offset 1 and length 2 pick "bc" out of "abcd".
		g.drawChars("abcd".toCharArray(), 1, 2, 7, 8);
		// The float coordinates 2.9 and 3.1 are truncated to 2 and 3 in the expected text.
		g.drawString("float", 2.9f, 3.1f);

		assertEquals(Arrays.asList("line 0,0-10,0", "line 10,0-10,5", "line 10,5-0,0", "fill 1,2 3x4", "text bc 7,8", "text float 2,3"), g.written);
	}

	@Test
	void raisedRectangleIsPaintedAsFourEdges()
	{
		PrimitiveWriter g = new PrimitiveWriter();
		g.setColor(Color.GRAY);

		// A raised rectangle gives light top and left edges and dark bottom and right edges, each
		// drawn as a filled strip.
		g.draw3DRect(0, 0, 10, 5, true);

		String light = Integer.toHexString(Color.GRAY.brighter().getRGB());
		String dark = Integer.toHexString(Color.GRAY.darker().getRGB());
		// For 0,0 10x5 the light strips are the left edge, 1x6 at x 0, and the top edge, 9x1 at x
		// 1. The dark strips are the bottom edge, 10x1 at y 5, and the right edge, 1x5 at x 10.
		// Together the edges cover width+1 by height+1 pixels.
		assertEquals(Arrays.asList("fill 0,0 1x6 " + light, "fill 1,0 9x1 " + light, "fill 1,5 10x1 " + dark, "fill 10,0 1x5 " + dark),
					 g.written);
	}

	@Test
	void createdGraphicsDrawsIntoTheSameOutput()
	{
		PrimitiveWriter g = new PrimitiveWriter();

		// The child is made with offset 5,5, yet its recorded coordinates come out unchanged.
		Graphics child = g.create(5, 5, 20, 20);
		child.setColor(Color.RED);
		child.fillRect(0, 0, 2, 2);
		child.drawLine(1, 1, 3, 3);
		// The lines are checked after dispose, so they must already sit in the parent's list by
		// then.
		child.dispose();

		assertTrue(child instanceof DummyNMGraphics);
		String red = Integer.toHexString(Color.RED.getRGB());
		assertEquals(Arrays.asList("fill 0,0 2x2 " + red, "line 1,1-3,3 " + red), g.written);
		// The child's clip is given in its own space: origin 0,0 with the requested size.
		assertEquals(new Rectangle(0, 0, 20, 20), child.getClipBounds());
	}
}
