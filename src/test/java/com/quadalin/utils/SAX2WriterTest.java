/*
 * Parses a small document with SAX2Writer as both the content and the lexical handler, so comments
 * reach it too, and compares the exact text written.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;

class SAX2WriterTest
{
	@Test
	void writesSaxEventsAsXml() throws Exception
	{
		String xml = "<?xml version=\"1.0\"?><?top x?><r a=\"1&amp;2\"><x>t &lt; \"u\"</x><!-- c<d --><?pi data?><e/></r>";
		SAX2Writer writer = new SAX2Writer();
		writer.setNormalizeComment(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writer.setOutput(out);
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		parser.setProperty("http://xml.org/sax/properties/lexical-handler", writer);
		parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), writer);
		// The output gets a UTF-8 declaration and a line separator, drops the processing
		// instruction before the root, escapes quotes and the comment's '<', and writes the empty
		// element as a start and end tag.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator()
			+ "<r a=\"1&amp;2\"><x>t &lt; &quot;u&quot;</x><!-- c&lt;d --><?pi data?><e></e></r>", out.toString(StandardCharsets.UTF_8));
	}
}
