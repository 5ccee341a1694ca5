package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * DOMWriter write XML DOM tree (org.w3c.dom) to Writer.
 * This class not ensure well form-xml !!.
 */

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DOMWriter
{
	//constants defining indent style
	/**
	 * indicate that as indent a tabulator should be used
	 **/
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int TAB = 0;

	/**
	 * indicate that as indent spaces should be used
	 * the number of spaces per level is given by member variable mSpaceCount;
	 **/
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int SPACES = 1;
	/**
	 * mLevel is the current nesting depth; mTempText holds a Text node's converted value until
	 * endElement writes it.
	 */
	private Writer out;
	private int mIndentMode;
	private int mSpaceCount;
	private int mLevel = 0;
	private String mEoln;
	private String mTempText = "";
	//containing instance of text converter processing string in text node prior writing.
	private DOMWriter$TextConverterInterface mTextNodeConverter = null;
	private static final HTMLConverter HTML_CONVERTER = new HTMLConverter();


	/**
	 * Create writer instance defaulting to TAB indent and default system new line literal .
	 * @param stream OutputStream to which this writer must write
	 * @throws IOException when a I/O errors occurs
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter(OutputStreamWriter stream) throws IOException
	{
		// The header is always written, with the canonical name of the stream's charset.
		this(stream, getEncoding(stream), true);
	}

	/**
	 * Create writer instance defaulting to TAB indent and default system new line literal .
	 * @param stream Writer to which this writer must write
	 * @throws IOException when a I/O errors occurs
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter(Writer stream) throws IOException
	{
		// No header is written, so the null encoding never reaches output.
		this(stream, null, TAB, SPACES, System.getProperty("line.separator"), false);
	}

	/**
	 * Create writer instance with using default TAB as indentation and default system new line literal.
	 * @param stream Writer to which this writer must write
	 * @param encoding XML encoding name as it has to be output in XML header
	 * @param writeHeaderLine flag determining whether XML encoding header should be written regardless charset used.
	 * @throws IOException when a I/O errors occurs
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter(Writer stream, String encoding, boolean writeHeaderLine) throws IOException
	{
		this(stream, encoding, TAB, SPACES, System.getProperty("line.separator"), writeHeaderLine);
	}

	/**
	 * Create writer instance with using default TAB as indentation and default system new line literal.
	 * @param stream OutputStream to which this writer must write
	 * @param indentMode indent to use can be TAB or SPACES
	 * @param spaceCount spaces for indent, valid only when indentMode is SPACES
	 * @param eoln end of line (used when writing in platform dependent manner)
	 * @throws IOException when a I/O errors occurs
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter(OutputStreamWriter stream, int indentMode, int spaceCount, String eoln) throws IOException
	{
		this(stream, getEncoding(stream), indentMode, spaceCount, eoln, true);
	}



	/**
	 * Create writer instance with all parameters.
	 * @param stream writer to which this writer must write
	 * @param encoding XML encoding name as it has to be output in XML header
	 * @param indentMode indent to use can be TAB or SPACES
	 * @param spaceCount spaces for indent, valid only when indentMode is SPACES
	 * @param eoln end of line (used when writing in platform dependent manner)
	 * @param writeHeaderLine flag determining whether XML encoding header should be written regardless charset used.
	 * @throws IOException when a I/O errors occurs
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter(Writer stream, String encoding, int indentMode, int spaceCount, String eoln, boolean writeHeaderLine) throws IOException
	{
		out = stream;
		mSpaceCount = spaceCount;
		mIndentMode = indentMode;
		mEoln = eoln;
		if (writeHeaderLine)
		{
			addHeaderLine("<?xml version='1.0' encoding='" + encoding + "'?>");
		}
		// The HTML converter is the default; setTextNodeConverter replaces it.
		mTextNodeConverter = new DOMWriter$HTMLTextConverter();

	}

	/**
	 * Gets name of encoding registered under given charset served by the stream.
	 * @param stream writer which provides charset information.
	 * @return name of encoding in canonical form.
	 */
	private static String getEncoding(OutputStreamWriter stream)
	{
		// OutputStreamWriter reports historical names; e.g. "UTF8" becomes "UTF-8" here, matching
		// what XML headers expect.
		return Charset.forName(stream.getEncoding()).name();
	}

	/**
	 * Add single line at start of file.
	 * Line will be wrapped with EOLN.
	 * @param line which must be added to output stream
	 * @throws IOException when a I/O errors occurs
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addHeaderLine(String line) throws IOException
	{
		out.write(line);
		newLine(); //mEoln
	}

	/**
	 * Writing end of line into stream in appropriate encoding
	 */
	private void newLine() throws IOException
	{
		out.write(mEoln);
	}

	/**
	 * Indent according to current level
	 */
	private void indent() throws IOException
	{
		indent(mLevel);
	}

	/**
	 * Indent according indentLevel
	 * @param indentLevel indent level to write
	 */
	private void indent(int indentLevel) throws IOException
	{
		// TAB writes one tab per level; SPACES writes mSpaceCount spaces per level (level 2 with 4
		// spaces gives 8); any other mode writes nothing.
		for (int i = 0; i < indentLevel; i++)
		{
			if (mIndentMode == TAB)
			{
				out.write('\t');
			}
			else
			{
				if (mIndentMode == SPACES)
				{
					for (int j = 0; j < mSpaceCount; j++)
					{
						out.write(' ');
					}
				}
			}
		}
	}

	/**
	 * Generate string for elements attributes
	 */
	private String attributes(Node element)
	{

		String result = "";
		// comments have no attributes
		if (element instanceof Comment)
		{
			return "";
		}

		NamedNodeMap tempAttrs = element.getAttributes();

		// Attributes are joined by single spaces, with values escaped by HTMLConverter; a node
		// without an attribute map yields "".
		for (int i = 0; tempAttrs != null && i < tempAttrs.getLength(); i++)
		{
			if (result.length() > 0)
			{
				result += " ";
			}
			result += tempAttrs.item(i).getNodeName() + "=\"" + HTMLConverter.makeHTMLstring(tempAttrs.item(i).getNodeValue()) + "\"";
		}
		return result;
	}

	/**
	 * Generates string opening tag element in XML.
	 * Sets new (actual) mLevel for specified element.
	 * Text of nodes should be converted according to given mTextNodeConverter field of this instance.
	 * @throws IOException
	 */
	private void startElement(Node element) throws IOException
	{
		if (element instanceof Comment)
		{
			// Comments always get two indent levels, whatever mLevel is, and are not preceded by a
			// new line.
			indent(2);
			out.write("<!-- " + element.getNodeValue() + " -->");
			return;
		}
		else
		{
			if (element instanceof Text)
			{
				// Text is only stored here; a Text node has no children, so write() calls
				// endElement right away, and that call writes it.
				mTempText = mTextNodeConverter.convertString(element.getNodeValue());
				return;
			}
		}
		// Every element starts on a new line, so output begins with an end of line even without a
		// header.
		newLine();  //mEoln
		indent();
		String name = element.getNodeName();
		String temp = attributes(element);
		if (temp.length() > 0)
		{
			name += " " + temp;
		}
		if (element.hasChildNodes())
		{

			// The level rises only for elements with children; the matching endElement lowers it
			// again. Childless elements are written self-closed and do not change the level.
			mLevel++;
			out.write("<" + name + ">");
		}
		else
		{  //no children elements
			out.write("<" + name + "/>");
		}
	}

	/**
	 * Generates string closing tag element in XML.
	 * If the Node element has child elements, then tag is write into new line,
	 * unless the last child is a TEXT node.
	 * Pending text of a TEXT node is written instead of a closing tag.
	 * After text tag no newline is allowed.
	 * Enable overriding for serialize process
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void endElement(Node element) throws IOException
	{
		// A Text node reaches here with mTempText set; an element with children finds it empty,
		// because its last child's endElement already cleared it. Comments and childless elements
		// write nothing.
		if ((element.hasChildNodes()) || mTempText.length() != 0)
		{
			Node lastChild;
			if (mTempText.length() == 0)
			{
				mLevel--;
				lastChild = element.getLastChild();

				// After a trailing text child the closing tag stays on the same line, e.g.
				// <a>x</a>, so no whitespace is added to the text.
				if (!(lastChild instanceof Text))
				{
					newLine();
					indent();
				}
				out.write("</" + element.getNodeName() + ">");
			}
			else
			{
				out.write(mTempText);
				mTempText = "";
			}
		}
	}



	/**
	 * Closes the stream. This method must be invoked explicitly. It doesn't invoked by write() methods.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void close() throws IOException
	{
		out.close();
	}

	/**
	 * Make a write to the stream.
	 * Recursive method. If a Node element has children element than these children are written
	 * via recursive calling.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(Node element) throws IOException
	{
		// Output order is start tag, children in document order, then end tag.
		NodeList list = element.getChildNodes();
		startElement(element);
		for (int i = 0; i < list.getLength(); i++)
		{
			write(list.item(i));
		}
		endElement(element);
	}


	/**
	 * Make a write on the stream for the document from root element.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(Document doc) throws IOException
	{
		write(doc.getDocumentElement());
	}

	/**
	 * Sets initial level of indent before processing of the first node.
	 * @param level the start mLevel indent
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setStartLevel(int level)
	{
		// Takes effect only if called before write().
		mLevel = level;
	}

	/**
	 * Sets handler of string in TEXT node.
	 * By default text is converted to HTML CDATA with all HTML conventions.
	 * @param converter converter used to convert string according to given implementation
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setTextNodeConverter(DOMWriter$TextConverterInterface converter)
	{
		mTextNodeConverter = converter;
	}

	/**
	 * Shared converter instance used by the text node converters.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	static HTMLConverter getHTMLConverter()
	{
		return HTML_CONVERTER;
	}


}
