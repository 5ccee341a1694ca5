/*
 * Checks the HTML string helpers: escaping characters, stripping and adding wrapper tags, turning
 * plain lines into paragraphs, and reading plain text back out of HTML.
 */
package com.quadalin.text.html;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class HtmlTextUtilsTest
{
	@Test
	void htmlStringUtilities()
	{
		// Of two spaces only the second becomes &nbsp;, the newline becomes <br/>, and the
		// non-ASCII letter becomes a decimal reference.
		assertEquals("a &nbsp;b&lt;&quot;&amp;&gt;<br/>&#233;", HtmlTextUtils.encodeHtmlCharacters("a  b<\"&>\n\u00e9"));
		assertEquals("ABC", HtmlTextUtils.removeHtmlBodyPTags("<html><body><p>ABC</p></body></html>"));
		// A run of three spaces keeps one real space at its end; single spaces are left alone.
		assertEquals("a&nbsp;&nbsp; b c", HtmlTextUtils.escapeLongSpaces("a   b c"));
		// Items come out sorted, not in input order.
		assertEquals("<ul><li>a</li><li>b</li></ul>", HtmlTextUtilsInternal.toHtmlList(List.of("b", "a")));
		assertEquals("<html light=\"true\"><body><p>x</p></body></html>", HtmlTextUtils.wrapInHtmlLightBodyPTags("x"));
		assertEquals("<html>x</html>", HtmlTextUtils.wrapInHtmlTag("x"));
		assertEquals("a & b\nc d", HtmlTextUtils.toPlainText("<html><body><p>a &amp; b<br>c&nbsp;d</p></body></html>"));
	}

	@Test
	void toHtmlTextEscapesThroughConverter()
	{
		assertEquals("<html><body>\n<p>x&lt;y &quot;q&quot;</p>\n<p>z</p>\n</body></html>", HtmlTextUtils.toHtmlText("x<y \"q\"\nz"));
		// With both flags false, "<" is not escaped and paragraphs follow each other without
		// newlines.
		assertEquals("<html><body>\n<p>x<y</p><p>z</p>\n</body></html>", HtmlTextUtilsInternal.toHtmlText("x<y\nz", false, false));
		String html = "<html><body>x</body></html>";
		assertEquals(html, HtmlTextUtilsInternal.toHtmlText(html, true, true));
	}

	@Test
	void characterOutsideBmpBecomesOneReference()
	{
		// The surrogate pair is joined into its code point, so one reference is written instead of
		// two.
		assertEquals("a&#128512;", HtmlTextUtils.encodeHtmlCharacters("a\uD83D\uDE00"));
	}
}
