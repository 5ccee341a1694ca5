/*
 * Exercises the text builders, which collect appended pieces and render them as plain text, full
 * HTML, light HTML or rich text. Appended HTML documents lose their wrappers and merge into the
 * builder's content. Appended plain text is escaped wherever the output is HTML. Coloured builders
 * keep a current colour that applies to each later append.
 */
package com.quadalin.text.builders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class TextBuildersTest
{
	@Test
	void plainBuildersFlattenHtmlAndCompress()
	{
		PlainTextBuilder plain = new PlainTextBuilder();
		plain.append("/home/user/projects/").append("<html><body><p>model &amp; x.xml</p></body></html>");
		assertEquals("/home/user/projects/model & x.xml", plain.toString());
		// The 33-character path is cut to 17 characters, within the limit of 20, by dropping
		// leading path segments and marking the cut with "...".
		plain.compress(20);
		assertEquals(".../model & x.xml", plain.toString());

		FastPlainTextBuilder fast = new FastPlainTextBuilder();
		fast.append("<html><body><p>a &amp; b</p></body></html>");
		assertEquals("a & b", fast.toString());
	}

	@Test
	void htmlBuilders()
	{
		HtmlTextBuilder html = new HtmlTextBuilder();
		// Plain "a<b" is escaped to "a&lt;b", the HTML argument loses its html, body and p
		// wrappers, and prepend puts "P" before all earlier content.
		html.append("a<b").append("<html><body><p>x <b>y</b></p></body></html>").prepend("P");
		assertEquals("<html><body><p>Pa&lt;bx <b>y</b></p></body></html>", html.toString());
		assertEquals("Pa<bx y", html.toPlainText());

		HtmlTextBuilder light = HtmlTextBuilder.createHtmlTextBuilderPreferLightHtml();
		light.append("a b").appendWithNoWrap("c d");
		// Only appendWithNoWrap turns its space into &nbsp;; the space from the plain append stays
		// as it is.
		assertEquals("<html light=\"true\"><body><p>a bc&nbsp;d</p></body></html>", light.toString());

		ColoredHtmlTextBuilder colored = new ColoredHtmlTextBuilder();
		colored.setColor(Color.RED);
		colored.append("a<b");
		// Setting null ends the coloured run, so "c" follows the closing font tag.
		colored.setColor(null);
		colored.append("c");
		assertEquals("<html><body><p><font color=\"#FF0000\">a&lt;b</font>c</p></body></html>", colored.toString());

		PlainOrFullHtmlTextBuilder plainOrFull = new PlainOrFullHtmlTextBuilder();
		plainOrFull.append("a<b");
		// Output stays plain until an HTML piece arrives; then the earlier "a<b" is escaped and
		// both pieces share one paragraph.
		assertEquals("a<b", plainOrFull.toString());
		plainOrFull.append("<html><body><p>c <b>d</b></p></body></html>");
		assertEquals("<html><body><p>a&lt;bc <b>d</b></p></body></html>", plainOrFull.toString());

		PlainOrLightHtmlTextBuilder plainOrLight = new PlainOrLightHtmlTextBuilder();
		plainOrLight.append("a<b").append("x <font color=\"#FF0000\">red</font>");
		assertEquals("<html light=\"true\"><body>a&lt;bx <font color=\"#FF0000\">red</font></body></html>", plainOrLight.toString());
		assertEquals("a<bx red", plainOrLight.toPlainText());
	}

	@Test
	void richBuilders()
	{
		RichTextBuilder rich = new RichTextBuilder();
		rich.append("x <font color=\"#FF0000\">red</font>").append("<html light=\"true\"><body>l <a href=\"mdel://1\">k</a></body></html>");
		assertEquals("x <font color=\"#FF0000\">red</font>l <a href=\"mdel://1\">k</a>", rich.toString());
		assertEquals("x redl k", rich.toPlainText());
		// compress counts visible characters: four of "x redl k" are kept, the open font tag is
		// closed after "re", and "..." replaces the rest.
		rich.compress(4);
		assertEquals("x <font color=\"#FF0000\">re</font>...", rich.toString());

		RawTextBuilder raw = new RawTextBuilder();
		raw.setColor(Color.RED);
		raw.append("a");
		raw.setColor(null);
		raw.append("b");
		raw.setColor(Color.BLUE);
		raw.append("c");
		ColoredRichTextBuilder colored = new ColoredRichTextBuilder();
		// appendTo replays each run with the colour it was appended under, so the null colour
		// gives an unwrapped "b".
		raw.appendTo(colored);
		assertEquals("abc", raw.toString());
		assertEquals("<font color=\"#FF0000\">a</font>b<font color=\"#0000FF\">c", colored.toString());
	}
}
