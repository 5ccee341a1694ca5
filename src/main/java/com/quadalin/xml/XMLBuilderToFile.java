/*
 * Streams XML text to a Writer in call order, indenting each tag with one tab per open ancestor.
 * createElement only records a pending start tag; addAttribute adds to it, and the tag is written
 * when the next element, text, comment or popElement call arrives, with popElement closing it as
 * "/>" if nothing came in between. mElementStack holds the open names for end tags, mEmpty records
 * whether each open element has content, and mCount is the written depth used for tabs. addNode
 * sends a DOM subtree through the same calls.
 */
package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Stack;

import javax.annotation.CheckForNull;

import org.w3c.dom.Comment;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class XMLBuilderToFile implements XMLBuilder
{
   private boolean generateApostropheForAttributes;
   private String element;
   /**
    * Escaped attribute text for the pending start tag; createElement clears it, so attributes only
    * count if added before the tag is flushed.
    */
   private StringBuffer attributes = new StringBuffer();
   /**
    * Set after text or raw XML so the next start or end tag follows it directly, with no line
    * break or tabs added to the content.
    */
   private boolean wasTextNode = false;
   private Writer writer;
   /**
    * Written nesting depth: raised when a start tag is written and lowered in popElement before
    * the end tag, so both tags of an element get the same indent.
    */
   private int mCount;
   private Stack<String> mElementStack = new Stack<String>();
   private char[] EOLN = {'\n'};
   private HTMLConverter mHTMLConverter;
   /**
    * One entry per open element, TRUE until a child, text or comment is added; a FALSE top makes
    * popElement write an end tag.
    */
   private Stack<Boolean> mEmpty = new Stack<Boolean>();
   private String xmlVersion;

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public XMLBuilderToFile()
   {
      this(true);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public XMLBuilderToFile(boolean generateApostropheForAttributes)
   {
      // Uses the platform line separator for indentation breaks and a fresh HTMLConverter.
      this(generateApostropheForAttributes, System.getProperty("line.separator"), new HTMLConverter());
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public XMLBuilderToFile(boolean generateApostropheForAttributes, String lineSeparator, HTMLConverter htmlConverter)
   {
      this(generateApostropheForAttributes, lineSeparator, htmlConverter, DEFAULT_XML_VERSION);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public XMLBuilderToFile(boolean generateApostropheForAttributes, String lineSeparator, HTMLConverter htmlConverter, @CheckForNull String xmlVersion)
   {
      this.generateApostropheForAttributes = generateApostropheForAttributes;
      this.EOLN = lineSeparator.toCharArray();
      mHTMLConverter = htmlConverter;
      // A null version falls back to "1.0".
      this.xmlVersion = xmlVersion != null ? xmlVersion : DEFAULT_XML_VERSION;
   }

   /**
    * Reused buffer for writeString, grown to the longest string seen so far so copies do not
    * allocate each time.
    */
   private char[] mTempArray = new char[1000];
   private static final char[] SPACE_SLASH_MORE = {'/', '>'};
   private static final char[] SPACE_MORE = {'>'};
   private static final char[] LESS_SLASH = {'<', '/'};
   private static final char[] EQUAL_APOSTROPHE = {'=', '\''};
   private static final char[] EQUAL_QUOTE = {'=', '\"'};
   private static final char[] COMMENT_START = {'\t', '\t', '\t', '<', '!', '-', '-', ' '};
   private static final char[] COMMENT_END = {' ', '-', '-', '>'};
   private static final char[] LESS = {'<'};
   private static final char[] MORE = {'>'};
   private static final char[] TAB = {'\t'};
   /**
    * Tab runs of length 0 to 99, indexed by depth, so writeTabs can emit an indent in one write.
    */
   private static final char[][] TABS = new char[100][];

   static
   {
      for(int i = 0; i < TABS.length; i++)
      {
         TABS[i] = new char[i];
         for(int j = 0; j < i; j++)
            TABS[i][j] = '\t';
      }
   }

   private static final String DEFAULT_XML_VERSION = "1.0";
   private static String[] HTML_STRINGS_FOR_COMMENT;

   /**
    * Maps "UTF8" and "UTF16" to the names written in the declaration; any other encoding is
    * written as given.
    */
   static private HashMap<String, String> mEnc = new HashMap<String, String>();
   static
   {
      mEnc.put("UTF8", "UTF-8");
      mEnc.put("UTF16", "UTF-16");
   }

   static
   {
      // The table is indexed by character code; the copy keeps the dash change out of the shared
      // HTMLConverter table.
      HTML_STRINGS_FOR_COMMENT = new String[HTMLConverter.HTML_STRINGS.length];
      System.arraycopy(HTMLConverter.HTML_STRINGS, 0, HTML_STRINGS_FOR_COMMENT, 0, HTML_STRINGS_FOR_COMMENT.length);
      // escape dashes so that comment text cannot produce "--"
      HTML_STRINGS_FOR_COMMENT['-'] = "&#45"; //NOI18N
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void setWriter(Writer writerPar)
   {
      writer = writerPar;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void createDocument(String encodingPar, Writer writerPar) throws IOException
   {
      writer = writerPar;
      String tmpEnc = (String)mEnc.get(encodingPar);
      if (tmpEnc != null)
      {
         encodingPar = tmpEnc;
      }
      // The declaration ends with "\n" whatever line separator was chosen.
      writer.write("<?xml version='" + xmlVersion + "' encoding='" + encodingPar + "'?>\n");       //NOI18N
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void createDocument(String encodingPar, Writer writerPar, String headerPar) throws IOException
   {
      writer = writerPar;
      String tmpEnc = (String)mEnc.get(encodingPar);
      if (tmpEnc != null)
      {
      }
      // The header is written unchanged, so it must already be a full declaration.
      writer.write(headerPar + "\n");       //NOI18N
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void createElement(String elementPar) throws Exception
   {
      // Flushes the parent's pending start tag first, with ">" since it now has a child.
      writeElement(false);
      mElementStack.push(elementPar);
      // Marks the enclosing element as non-empty; the stack is empty only for the root.
      if (!mEmpty.isEmpty())
      {
         mEmpty.pop();
         mEmpty.push(Boolean.FALSE);
      }
      mEmpty.push(Boolean.TRUE);
      element = elementPar;
      attributes.delete(0, attributes.length());
   }

   private void writeString(String s) throws IOException
   {
      int size = s.length();
      if (size == 0)
      {
         return;
      }
      if (mTempArray.length < size)
      {
         mTempArray = new char[size];
      }
      s.getChars(0, size, mTempArray, 0);
      writer.write(mTempArray, 0, size);
   }

   private void writeString(StringBuffer s) throws IOException
   {
      int size = s.length();
      if (size == 0)
      {
         return;
      }
      if (mTempArray.length < size)
      {
         mTempArray = new char[size];
      }
      s.getChars(0, size, mTempArray, 0);
      writer.write(mTempArray, 0, size);
   }

   /**
    * Writes the pending start tag, if any, on a new line at the current depth, then clears it so
    * later calls do not write it again.
    */
   private void writeElement(boolean addSlash) throws IOException
   {
      if (element != null)
      {
         writeEol();
         writeTabs();
         writer.write(LESS, 0, LESS.length);
         writeString(element);
         writeString(attributes);
         // With addSlash the tag closes as "/>", the form used when popElement finds no content.
         writer.write((addSlash ? SPACE_SLASH_MORE : SPACE_MORE), 0, addSlash ? SPACE_SLASH_MORE.length : SPACE_MORE.length);
         mCount++;
         wasTextNode = false;
         element = null;
      }
   }

   private void writeEol() throws IOException
   {
      if (!wasTextNode)
      {
         writer.write(EOLN, 0, EOLN.length);
      }
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addComment(String comment) throws Exception
   {
      // A comment counts as content, so the parent will get a separate end tag.
      if (!mEmpty.isEmpty())
      {
         mEmpty.pop();
         mEmpty.push(Boolean.FALSE);
      }
      writeElement(false);
      // The comment is not preceded by a line break and uses a fixed three-tab indent instead of
      // the depth.
      writer.write(COMMENT_START, 0, COMMENT_START.length);
      writeString(mHTMLConverter.makeHTMLstring(comment, HTML_STRINGS_FOR_COMMENT));
      writer.write(COMMENT_END, 0, COMMENT_END.length);
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addAttribute(String name, String value) throws Exception
   {
      // Builds for example  name='value'  or  name="value" , with the value escaped by
      // makeXMLstring.
      attributes.append(' ').append(name);
      attributes.append(generateApostropheForAttributes ? EQUAL_APOSTROPHE : EQUAL_QUOTE);
      attributes.append(mHTMLConverter.makeXMLstring(value));
      attributes.append(generateApostropheForAttributes ? '\'' : '\"');
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void createTextNode(String textNode) throws Exception
   {
      // Must be called inside an open element; the top of mEmpty is popped without a check.
      mEmpty.pop();
      mEmpty.push(Boolean.FALSE);
      writeElement(false);
      writer.write(mHTMLConverter.makeHTMLstring(textNode));
      wasTextNode = true;
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void createXMLNode(String xmlNodePar) throws Exception
   {
      mEmpty.pop();
      mEmpty.push(Boolean.FALSE);
      writeElement(false);
      // The markup is written unescaped, and wasTextNode keeps indentation from being added after
      // it.
      writer.write(xmlNodePar);
      wasTextNode = true;
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void popElement() throws Exception
   {
      // If the element is still pending it has no children, so it is written as "<name .../>" and
      // the end tag below is skipped.
      writeElement(true);
      mCount--;
      String tmpStr = (String)mElementStack.pop();
      // For example createElement("a"), createTextNode("x"), popElement() writes "<a>x</a>", while
      // createElement("a"), popElement() writes "<a/>".
      if (!mEmpty.pop().booleanValue())
      {
         writeEol();
         writeTabs();
         writer.write(LESS_SLASH, 0, LESS_SLASH.length);
         writeString(tmpStr);
         writer.write(MORE, 0, MORE.length);
      }
      wasTextNode = false;
   }

   @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addNode(Node node) throws Exception
   {
      // DOM CDATA sections are Text nodes, so they take the escaped text path.
      if (node instanceof Comment)
      {
         addComment(node.getNodeValue());
      }
      else if (node instanceof Text)
      {
         createTextNode(node.getNodeValue());
      }
      else
      {
         // Any other node type, elements included, is written as an element named by getNodeName.
         writeNode(node);
      }
   }

   private void writeNode(Node node) throws Exception
   {
      // Attributes are added before any child so they reach the start tag while it is still
      // pending.
      createElement(node.getNodeName());
      NamedNodeMap attrs = node.getAttributes();
      // getAttributes is null for non-element nodes, which the loop guard handles.
      for(int i = 0; attrs != null && i < attrs.getLength(); i++)
      {
         Node tmpNode = attrs.item(i);
         addAttribute(tmpNode.getNodeName(), tmpNode.getNodeValue());
      }
      NodeList children = node.getChildNodes();
      for(int i = 0; children != null && i < children.getLength(); i++)
      {
         Node tmpNode = children.item(i);
         addNode(tmpNode);
      }
      popElement();
   }

   /**
    * No indent after text or at depth zero, so text content and the root tag get no leading tabs.
    */
   private void writeTabs() throws IOException
   {
      if (wasTextNode)
      {
         return;
      }
      if (mCount <= 0)
      {
         return;
      }
      if (mCount < TABS.length)
      {
         writer.write(TABS[mCount], 0, mCount);
         return;
      }
      // Deeper than 99 levels, writes 99 tabs then one per extra level: at depth 102 the loop adds
      // 3 more for 102 in all.
      writer.write(TABS[TABS.length - 1], 0, TABS.length - 1);
      for(int i = TABS.length - 1; i < mCount; i++)
      {
         writer.write(TAB, 0, TAB.length);
      }
   }
}
