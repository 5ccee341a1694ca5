/*
 * Checks how TextUtils tells plain text, rich text, light HTML and full HTML apart and converts
 * between them. Also covers the amendment hook on full-to-light conversion, the permission that
 * chooses between plain text and HTML, and the colour of nested spans.
 */
package com.quadalin.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.text.html.HtmlTextUtilsInternal;
import com.quadalin.text.html.HtmlToPlainConvertPermissions;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class TextUtilsTest
{
	/**
	 * A lone "<" makes escaping visible in the HTML output.
	 */
	private static final String PLAIN = "a<b";
	private static final String RICH = "a <font color=\"#FF0000\">red</font> <a href=\"mdel://id1\">link</a>";
	/**
	 * Light HTML carries light="true" on its html element; the same attribute on body is not
	 * recognised, as the last check in formatDetection shows.
	 */
	private static final String LIGHT = "<html light=\"true\"><body>a <font color=\"#FF0000\">red</font> &amp; b</body></html>";
	private static final String FULL = "<html><body><p>Hi <b>x</b> &amp; <font color=\"#00FF00\">green</font> <a href=\"mdel://id2\">ref</a></p></body></html>";

	@Test
	void formatDetection()
	{
		assertTrue(TextUtils.isPlainText(PLAIN));
		assertTrue(TextUtils.isRichText(RICH));
		assertFalse(TextUtils.isPlainText(RICH));
		assertTrue(TextUtils.isLightHtml(LIGHT));
		assertFalse(TextUtils.isFullHtml(LIGHT));
		assertTrue(TextUtils.isFullHtml(FULL));
		assertTrue(TextUtils.isHtml(FULL) && TextUtils.isHtml(LIGHT));
		assertFalse(TextUtils.isRichText(LIGHT));
		assertFalse(TextUtils.isLightHtml("<html><body light=\"true\">x</body></html>"));
	}

	@Test
	void conversions()
	{
		assertEquals("<html light=\"true\"><body>a&lt;b</body></html>", TextUtils.toLightHtml(PLAIN));
		assertEquals("<html><body>a&lt;b</body></html>", TextUtils.toFullHtml(PLAIN));
		assertEquals("a red link", TextUtils.toPlainText(RICH));
		assertEquals("<html light=\"true\"><body>" + RICH + "</body></html>", TextUtils.toLightHtmlIfRichText(RICH));
		// Unwrapping light HTML keeps the font tag and turns "&amp;" back into "&".
		assertEquals("a <font color=\"#FF0000\">red</font> & b", TextUtils.toRichText(LIGHT));
		assertEquals("<html><body>a <font color=\"#FF0000\">red</font> &amp; b</body></html>", TextUtils.toFullHtml(LIGHT));
		assertEquals("a red & b", TextUtils.toPlainTextIfLightHtml(LIGHT));
		// full html goes through RichTextHtmlParser: colours and supported links are kept, other tags dropped
		assertEquals("Hi x & <font color=\"#00FF00\">green</font> <a href=\"mdel://id2\">ref</a>\n", TextUtils.toRichText(FULL));
		// The light form keeps the link but drops the colour, and the closing paragraph becomes
		// "<br>" where rich text has a newline.
		assertEquals("<html light=\"true\"><body>Hi x &amp; green <a href=\"mdel://id2\">ref</a><br></body></html>",
			TextUtils.toLightHtmlIfFullHtml(FULL));
		assertEquals("Hi x & green ref", TextUtils.toPlainTextIfFullHtml(FULL));
		// The If-methods return the very same string when the input is not of the named kind, as
		// does toFullHtml for text that is already full HTML.
		assertSame(LIGHT, TextUtils.toPlainTextIfFullHtml(LIGHT));
		assertSame(PLAIN, TextUtils.toRichTextIfLightHtml(PLAIN));
		assertSame(FULL, TextUtils.toFullHtml(FULL));
	}

	@Test
	void amendmentHookRunsOnFullToLightConversion()
	{
		Function<String, String> amendment = s -> s.replace("ref", "REF");
		// The registry is static, so the amendment is removed in finally; after that the link text
		// reads "ref" again.
		TextConvertAmender.FROM_FULL_TO_LIGHT_HTML.registerAmendment(amendment);
		try
		{
			assertTrue(TextUtils.toLightHtml(FULL).contains(">REF</a>"));
		}
		finally
		{
			TextConvertAmender.FROM_FULL_TO_LIGHT_HTML.unregisterAmendment(amendment);
		}
		assertTrue(TextUtils.toLightHtml(FULL).contains(">ref</a>"));
	}

	@Test
	void permissionDecidesPlainOrLightHtml()
	{
		// The permission refuses text containing "keep-html", which then stays as light HTML,
		// while FULL may go down to plain text. Light HTML comes back untouched, and passing true
		// turns plain text into full HTML.
		HtmlToPlainConvertPermissions.addPermission(text -> !text.contains("keep-html"));
		String kept = "<html><body><p>keep-html <a href=\"mdel://x\">y</a></p></body></html>";
		assertEquals("<html light=\"true\"><body>keep-html <a href=\"mdel://x\">y</a><br></body></html>",
			HtmlTextUtilsInternal.toPlainTextOrHtml(kept, false));
		assertEquals("Hi x & green ref", HtmlTextUtilsInternal.toPlainTextOrHtml(FULL, false));
		assertSame(LIGHT, HtmlTextUtilsInternal.toPlainTextOrHtml(LIGHT, false));
		assertEquals("<html><body>a&lt;b</body></html>", HtmlTextUtilsInternal.toPlainTextOrHtml(PLAIN, true));
	}

	@Test
	void uncoloredInnerSpanKeepsOuterColor()
	{
		// The inner span without a colour does not break the outer red run, so one font tag covers
		// "abc", and the paragraph end adds a newline.
		assertEquals("<font color=\"#FF0000\">abc</font>\n",
			TextUtils.toRichText("<html><body><p><span style=\"color:#FF0000\">a<span>b</span>c</span></p></body></html>"));
	}
}
