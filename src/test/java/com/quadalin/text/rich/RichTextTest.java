/*
 * Covers the rich text model, whose plain text carries colour and link fragments given as
 * character ranges. It also covers the parser that builds the model from font and anchor markup,
 * and the helpers that trim, wrap, escape and render it. A further check swaps tags for tokens
 * that contain no "<" and then restores them exactly.
 */
package com.quadalin.text.rich;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quadalin.text.InstanceSpecificationTextObfuscator;
import com.quadalin.text.rich.parser.RichTextParseUtils;
import com.quadalin.text.rich.parser.RichTextParser;
import com.quadalin.text.rich.parser.TextEscapeUtils;

import java.awt.Color;
import java.util.List;
import java.util.Optional;

import javax.swing.text.SimpleAttributeSet;

import org.junit.jupiter.api.Test;

class RichTextTest
{
	/**
	 * Plain text is "a red and link x": "red" spans offsets 2 to 5 and "link" spans 10 to 14, end
	 * exclusive.
	 */
	private static final String RICH = "a <font color=\"#FF0000\">red</font> and <a href=\"mdel://id1\">link</a> x";

	@Test
	void richTextModel()
	{
		RichText richText = new RichTextParser(RICH).getRichText();
		assertEquals("a red and link x", richText.getPlainText());
		assertEquals(List.of(new ColorFragment(2, 5, Color.RED), new ReferenceFragment(10, 14, new SimpleAttributeSet(), "mdel://id1")),
			richText.getFragments());
		assertEquals(RICH, RichText.toRichText(RICH).toString());
		// Renders plain offsets 2 to 4, "re", keeps the colour that covers them and adds the
		// suffix.
		assertEquals("<font color=\"#FF0000\">re</font>...", RichTextParseUtils.toString(richText, 2, 4, "...", false));
		assertEquals(Optional.of(Color.GREEN), RichTextParseUtils.getColorFromStyleTag("color: #00ff00;"));
		assertEquals("<font color=\"#808080\">t</font>", RichTextStringUtils.wrapInColor("t", Color.GRAY));
		// Limit 5 keeps "a red", the first five visible characters; tags don't count and the font
		// tag is closed.
		assertEquals("a <font color=\"#FF0000\">red</font>", RichTextStringUtils.trimText(RICH, 5));

		// The parser decodes "&lt;", and escaping writes it back as four characters. The fragment
		// end therefore moves from 4 to 7 while its start stays at 1.
		RichText escaped = TextEscapeUtils.escapeHtml(new RichTextParser("x<font color=\"#FF0000\">a&lt;b</font>").getRichText());
		assertEquals("xa&lt;b", escaped.getPlainText());
		assertEquals(1, escaped.getFragments().get(0).getFrom());
		assertEquals(7, escaped.getFragments().get(0).getTo());
	}

	@Test
	void unclosedTagRunsToEnd()
	{
		RichText richText = new RichTextParser("ab<font color=\"#0000FF\">cd").getRichText();
		// Without a closing tag the colour runs to the end of the text, offset 4.
		assertEquals(List.of(new ColorFragment(2, 4, Color.BLUE)), richText.getFragments());
	}

	@Test
	void tagsHiddenBehindTokensAndRestored()
	{
		String text = "x <a href=\"mdel://1\">l<font color=\"#FF0000\">r</font></a> y <font color=\"#00FF00\">g</font>";
		RichTextObfuscator obfuscator = new RichTextObfuscator();
		// Every tag, including the font nested inside the link, is swapped for a token; restoring
		// gives back the same string.
		String hidden = obfuscator.obfuscateTags(text);
		assertFalse(hidden.contains("<"));
		assertEquals(text, obfuscator.restoreTags(hidden));

		InstanceSpecificationTextObfuscator generics = new InstanceSpecificationTextObfuscator();
		String hiddenGenerics = generics.obfuscateTags("List<String> a");
		assertFalse(hiddenGenerics.contains("String"));
		assertEquals("List<String> a", generics.restoreTags(hiddenGenerics));

		String light = RichTextObfuscateUtility.obfuscateLightHtml(
			"<html light=\"true\"><body>a <font color=\"#FF0000\">red</font></body></html>", obfuscator);
		assertEquals("a <font color=\"#FF0000\">red</font>", obfuscator.restoreTags(light));
		// Text without the light HTML wrapper comes back unchanged.
		assertEquals("plain", RichTextObfuscateUtility.obfuscateLightHtml("plain", obfuscator));
	}

	@Test
	void translucentColorKeepsAllSixDigits()
	{
		// Alpha is left out: a fully transparent red is still written as #FF0000.
		assertEquals("<font color=\"#FF0000\">t</font>", RichTextStringUtils.wrapInColor("t", new Color(255, 0, 0, 0)));
	}

	@Test
	void colorInsideLinkIsWrittenOnce()
	{
		String rich = "x <a href=\"mdel://1\">l<font color=\"#FF0000\">r</font>m</a> y";
		assertEquals(rich, RichText.toRichText(rich).toString());
	}

	@Test
	void characterOutsideBmpBecomesOneReference()
	{
		assertEquals("<html light=\"true\"><body>a&#128512;</body></html>", RichText.toLightHtml("a\uD83D\uDE00"));
	}

	@Test
	void linkWithEscapedAmpersandIsRemovedFromText()
	{
		// The escaped ampersand inside href must not break the tag parse; only the link text "k"
		// stays.
		assertEquals("k z", new RichTextParser("<a href=\"mdel://1?a=1&amp;b=2\">k</a> z").getRichText().getPlainText());
	}
}
