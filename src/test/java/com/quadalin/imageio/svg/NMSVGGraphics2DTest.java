package com.quadalin.imageio.svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.log.SystemLogger;
import com.quadalin.ui.IconUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.AttributedString;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class NMSVGGraphics2DTest
{
	private static String svgOf(NMSVGGraphics2D g, Element root) throws Exception
	{
		StringWriter out = new StringWriter();
		g.stream(root, out);
		return out.toString();
	}

	@Test
	void drawingIsWrittenAsSvgWithBoundsGradientAndText() throws Exception
	{
		NMSVGGraphics2D g = SVGIconUtilities.createSVGGraphics(false, null);
		g.setBounds(new Rectangle(0, 0, 96, 48));
		g.setPaint(new LinearGradientPaint(new Point2D.Float(0, 0), new Point2D.Float(96, 0), new float[]{0f, 1f},
										   new Color[]{Color.RED, new Color(0, 0, 255, 128)}));
		g.fillRect(0, 0, 96, 48);
		g.setColor(Color.BLACK);
		g.drawString("Hi\u0001", 5f, 20f);

		Element root = g.getRoot();
		assertEquals("1.0in", root.getAttribute("width"));
		assertEquals("0.5in", root.getAttribute("height"));
		assertEquals("0 0 96 48", root.getAttribute("viewBox"));
		String svg = svgOf(g, root);
		assertTrue(svg.contains("<linearGradient"), svg);
		assertTrue(svg.contains("x2=\"96.0\"") && svg.contains("offset=\"100%\"") && svg.contains("stop-opacity"), svg);
		assertTrue(svg.contains(">Hi\u25AF</text"), svg);
	}

	@Test
	void attributedTextKeepsItsDecorationsAsAttributes() throws Exception
	{
		NMSVGGraphics2D g = SVGIconUtilities.createSVGGraphics(false, null);
		AttributedString text = new AttributedString("Note\n");
		text.addAttribute(TextAttribute.FONT, new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		text.addAttribute(TextAttribute.FOREGROUND, Color.BLUE);
		text.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		text.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);

		g.drawString(text.getIterator(), 3f, 15f);

		String svg = svgOf(g, g.getRoot());
		assertTrue(svg.contains("text-decoration=\"underline line-through\""), svg);
		assertTrue(svg.contains("xml:space=\"preserve\""), svg);
		assertTrue(svg.contains("text-underline-style=\"solid\""), svg);
		assertTrue(svg.contains(">Note</text"), svg);
	}

	@Test
	void svgIconIsExportedAsVectorShapes() throws Exception
	{
		String source = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\">"
						+ "<circle cx=\"5\" cy=\"5\" r=\"4\" fill=\"#00ff00\"/></svg>";
		// the vector icon itself: its bitmap cache is not wanted here
		SVGIcon icon = SVGIconUtilities.createSvgIcon(new URI("file:/circle.svg"),
			new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8)), new SystemLogger()).getSVGIcon();

		String svg = new String(IconUtilities.toSvg(icon), StandardCharsets.UTF_8);

		assertTrue(svg.contains("viewBox=\"0 0 20 10\""), svg);
		assertTrue(svg.contains("lime"), svg);
		assertFalse(svg.contains("<image"), svg);
	}
}
