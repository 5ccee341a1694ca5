/*
 * Tests colour helpers that blend colours toward a background, set alpha on a styled document's
 * foreground colours, and write a font as a CSS font declaration.
 */
package com.quadalin.text.html;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.io.StringReader;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.Test;

import sferyx.administration.editors.EditorHTMLDocument;

class HtmlStyleUtilsTest
{
	@Test
	void transparencyAndFontStyle() throws Exception
	{
		// With weight 25 each channel moves a quarter of the way to the background: 0 + 255 * 25 /
		// 100 = 63.75, truncated to 63. The red channel already equals 255.
		assertEquals(new Color(255, 63, 63), HtmlStyleUtils.applyTransparencyByBlending(Color.WHITE, Color.RED, 25));
		assertEquals("font: italic bold 12px Dialog",
			HtmlStyleUtils.getFormattedFontStyle(new Font("Dialog", Font.BOLD | Font.ITALIC, 12)));

		DefaultStyledDocument document = new DefaultStyledDocument();
		SimpleAttributeSet red = new SimpleAttributeSet();
		StyleConstants.setForeground(red, Color.RED);
		document.insertString(0, "abc", red);
		// Foreground alpha becomes 255 * 50 / 100 = 127 after truncation; the colour channels are
		// unchanged.
		HtmlStyleUtils.applyTransparency(document, 50);
		assertEquals(new Color(255, 0, 0, 127), StyleConstants.getForeground(document.getCharacterElement(1).getAttributes()));
	}

	@Test
	void blendingRewritesTableColorsOfEditorDocument() throws Exception
	{
		EditorHTMLDocument document = new EditorHTMLDocument();
		new HTMLEditorKit().read(new StringReader("<html><body><table bgcolor=\"#000000\"><tr><td>x</td></tr></table></body></html>"),
			document, 0);
		HtmlStyleUtils.applyTransparencyByBlending(Color.WHITE, document, 50);
		// The root's first child is the head, so element 1 is the body and its first child the
		// table.
		Element table = document.getDefaultRootElement().getElement(1).getElement(0);
		assertEquals("table", table.getName());
		// Black blended half-way to white gives 127 per channel, written as six hex digits without
		// "#".
		assertEquals("7F7F7F", table.getAttributes().getAttribute(HTML.Attribute.BGCOLOR));
		Element text = document.getCharacterElement(document.getLength() - 2);
		// The cell text, read just before the end, is blended to the same mid grey.
		assertEquals(new Color(127, 127, 127), StyleConstants.getForeground(text.getAttributes()));
	}
}
