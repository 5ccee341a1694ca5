/*
 * Tests moving rich text into a Swing styled document, where colours become foreground attributes
 * and links become attributes too. It also reads the document back into rich text.
 */
package com.quadalin.text.rich.document;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class RichTextDocumentTest
{
	@Test
	void roundTripThroughSwingDocument() throws Exception
	{
		String rich = "a <font color=\"#FF0000\">red</font> and <a href=\"mdel://id1\">link</a>";
		DefaultStyledDocument document = new DefaultStyledDocument();
		document.insertString(0, "[]", null);
		// Insertion at offset 1 places the text between the brackets.
		RichTextToDocumentParser.insertToDocument(rich, document, 1, new DocumentRichTextOptions.Builder()
			.setReferenceAttributeMode(new RichTextToDocumentParser.ReferenceFullAttributeMode()).create());
		assertEquals("[a red and link]", document.getText(0, document.getLength()));
		// Offset 4 is the "e" of "red" in "[a red and link]".
		assertEquals(Color.RED, StyleConstants.getForeground(document.getCharacterElement(4).getAttributes()));

		// The brackets are removed first, so the parsed text holds only the inserted rich text.
		document.remove(0, 1);
		document.remove(document.getLength() - 1, 1);
		assertEquals(rich, RichTextDocumentParser.parseToRichText(document, false).toString());
		// With true the colour is dropped and only the link is written back.
		assertEquals("a red and <a href=\"mdel://id1\">link</a>", RichTextDocumentParser.parseToRichText(document, true).toString());
	}

	@Test
	void colorOverImpliedNewlineEndsAtDocumentEnd() throws Exception
	{
		DefaultStyledDocument document = new DefaultStyledDocument();
		document.insertString(0, "a red", null);
		SimpleAttributeSet red = new SimpleAttributeSet();
		StyleConstants.setForeground(red, Color.RED);
		// Offsets 2 to 6 reach past the five characters of "a red" into the document's implied
		// final newline, yet the font still closes after "red".
		document.setCharacterAttributes(2, 4, red, false);
		assertEquals("<html light=\"true\"><body>a <font color=\"#FF0000\">red</font></body></html>",
			RichTextDocumentParser.parseToRichText(document, false).toLightHtml());
	}
}
