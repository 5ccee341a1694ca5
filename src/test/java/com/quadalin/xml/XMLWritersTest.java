/*
 * Checks three ways of writing XML against one small document. DOMWriter serializes a DOM with
 * configurable indentation, quotes and escapes. XMLBuilderToFile streams elements, attributes,
 * comments and copied nodes into a Writer. XMLBuilderToDOM builds a DOM, resolving registered
 * namespace prefixes and rewriting comment text.
 */
package com.quadalin.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class XMLWritersTest
{
	private static Document smallDocument() throws Exception
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("root");
		document.appendChild(root);
		Element item = document.createElement("item");
		// The attribute holds a double quote, <, > and an apostrophe, and the text holds & and <
		// >, so every escape is exercised.
		item.setAttribute("name", "a\"<b>'");
		item.appendChild(document.createTextNode("x & y <z>"));
		root.appendChild(item);
		root.appendChild(document.createElement("empty"));
		return document;
	}

	@Test
	void domWrittenWithIndentAndEscapedText() throws Exception
	{
		StringWriter out = new StringWriter();
		// SPACES with 2 indents each level by two spaces. The declaration is followed by a blank
		// line, the empty element is self-closed, and the apostrophe in the double-quoted
		// attribute becomes &#39;.
		new DOMWriter(out, "UTF-8", DOMWriter.SPACES, 2, "\n", true).write(smallDocument());
		assertEquals("<?xml version='1.0' encoding='UTF-8'?>\n\n<root>\n"
			+ "  <item name=\"a&quot;&lt;b&gt;&#39;\">x &amp; y &lt;z&gt;</item>\n  <empty/>\n</root>", out.toString());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// TAB with 0 and no final flag. The Java charset name "UTF8" is written as "UTF-8" in the
		// declaration.
		DOMWriter writer = new DOMWriter(new OutputStreamWriter(bytes, "UTF8"), DOMWriter.TAB, 0, "\n");
		writer.setTextNodeConverter(new DOMWriter$XMLTextConverter());
		writer.write(smallDocument().getDocumentElement().getFirstChild());
		// close flushes the OutputStreamWriter, so the bytes hold the whole text before they are
		// read.
		writer.close();
		assertEquals("<?xml version='1.0' encoding='UTF-8'?>\n\n<item name=\"a&quot;&lt;b&gt;&#39;\">x &amp; y &lt;z&gt;</item>",
			bytes.toString("UTF-8"));
	}

	@Test
	void streamingWriter() throws Exception
	{
		// With HTMLConverter, attributes are single-quoted and an apostrophe becomes &apos;. In a
		// comment, each "-" of "--" becomes "&#45", since XML comments may not contain "--".
		XMLBuilderToFile builder = new XMLBuilderToFile(true, "\n", new HTMLConverter());
		StringWriter out = new StringWriter();
		builder.createDocument("UTF8", out);
		builder.createElement("root");
		builder.addAttribute("v", "it's <1> & \"2\"");
		builder.createElement("child");
		builder.createTextNode("a<b & c");
		builder.popElement();
		builder.addComment("x -- y");
		builder.createElement("empty");
		builder.popElement();
		// The DOM node is copied in with the builder's own quoting, not DOMWriter's.
		builder.addNode(smallDocument().getDocumentElement().getFirstChild());
		builder.popElement();
		assertEquals("<?xml version='1.0' encoding='UTF-8'?>\n\n<root v='it&apos;s &lt;1&gt; &amp; &quot;2&quot;'>\n"
			+ "\t<child>a&lt;b &amp; c</child>\t\t\t<!-- x &#45&#45 y -->\n\t<empty/>\n"
			+ "\t<item name='a&quot;&lt;b&gt;&apos;'>x &amp; y &lt;z&gt;</item>\n</root>", out.toString());
	}

	@Test
	void domBuilder() throws Exception
	{
		XMLBuilderToDOM builder = new XMLBuilderToDOM();
		builder.createDocument();
		// Because "xmi" is registered, xmi:id gets the namespace and getAttributeNS finds it.
		// other:id has no registered prefix and is kept under its plain name.
		builder.registerNamespacePrefix("xmi", "urn:test:xmi");
		builder.createElement("root");
		builder.addAttribute("xmi:id", "1");
		builder.addAttribute("other:id", "2");
		builder.addComment("a--b\nc");
		builder.createElement("c");
		builder.addComment("in c");
		builder.createTextNode("t");
		builder.createXMLNode("<ignored/>");
		builder.popElement();
		builder.addNode(smallDocument().getDocumentElement().getLastChild());
		builder.popElement();

		Element root = builder.getDocument().getDocumentElement();
		assertEquals("1", root.getAttributeNS("urn:test:xmi", "id"));
		assertEquals("2", root.getAttribute("other:id"));
		// The comment's "--" becomes "__" and its newline becomes a space.
		assertEquals("a__b c", root.getFirstChild().getNodeValue());
		assertEquals("t", root.getElementsByTagName("c").item(0).getTextContent());
		assertEquals("in c", root.getElementsByTagName("c").item(0).getFirstChild().getNodeValue());
		assertEquals("empty", root.getLastChild().getNodeName());
	}

	@Test
	void commentRightAfterStartTagStaysInside() throws Exception
	{
		XMLBuilderToFile builder = new XMLBuilderToFile(true, "\n", new HTMLConverter());
		StringWriter out = new StringWriter();
		builder.createDocument("UTF8", out);
		builder.createElement("root");
		builder.addComment("c");
		builder.popElement();
		// A comment written right after a start tag stays on the same line, after three tabs, and
		// the end tag follows on a new line.
		assertEquals("<?xml version='1.0' encoding='UTF-8'?>\n\n<root>\t\t\t<!-- c -->\n</root>", out.toString());
	}
}
