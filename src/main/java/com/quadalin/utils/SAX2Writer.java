/*
 * Re-serializes SAX parse events as UTF-8 XML text to a PrintWriter, so `setOutput` must be called
 * before parsing starts, or the first event fails on a null writer. `startDocument` writes the XML
 * declaration and resets the element depth. `startElement` and `endElement` raise and lower that
 * depth, and processing instructions are written only while it is positive. Tag names go through
 * `writeElement` and attribute pairs through `writeAttribute`, both overridable. Text, attribute
 * values and optionally comments pass through the `normalizeAndPrint` overloads, which all end in
 * the single-character escaper. Parse problems are reported on `System.err`, and only fatal errors
 * stop the parse.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SAX2Writer extends DefaultHandler implements LexicalHandler {

   private final String UTF_8 = "UTF-8";
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected PrintWriter mWriter;
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected int mElementDepth;
   /**
    * Defaults to false, so comment text is written unescaped unless enabled.
    */
   private boolean mNormalizeComment;


   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public SAX2Writer() {
      super();
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public boolean isNormalizeComment() {
      return mNormalizeComment;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void setNormalizeComment(boolean value) {
      mNormalizeComment = value;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void setOutput(OutputStream out) throws UnsupportedEncodingException {
      // The UTF-8 encoding matches the declaration written by `startDocument`; the writer is never
      // closed here, only flushed after events.
      mWriter = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
   }

   @Override
   @SuppressWarnings("squid:S2864")
   public void startDocument() throws SAXException {
      // Resetting lets one instance serialize several documents in turn.
      mElementDepth = 0;
      mWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      mWriter.flush();
   }

   @Override
   public void processingInstruction(String target, String data) throws SAXException {
      // At depth 0, meaning in the prolog or after the root element ends, the instruction is
      // silently dropped.
      if (mElementDepth > 0) {
         mWriter.print("<?");
         mWriter.print(target);
         // Target "x" with data "" prints "<?x?>"; with data "a=1" it prints "<?x a=1?>".
         if ((data != null) && (data.length() > 0)) {
            mWriter.print(' ');
            mWriter.print(data);
         }
         mWriter.print("?>");
         mWriter.flush();
      }
   }

   @Override
   public void startElement(String uri, String localName, String qname, Attributes attrs) throws SAXException {
      // Counting before anything is written keeps the depth correct for instructions inside this
      // element.
      mElementDepth++;
      mWriter.print('<');
      writeElement(uri, localName, qname);
      // Attributes are written in parser order under their qualified names, with values escaped,
      // so a"b becomes a&quot;b.
      if (attrs != null) {
         int n = attrs.getLength();
         for (int i = 0; i < n; i++) {
            mWriter.print(' ');
            writeAttribute(attrs.getQName(i), attrs.getValue(i));
         }
      }
      mWriter.print('>');
      mWriter.flush();
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void writeElement(String uri, String localName, String qname) {
      // Only the qualified name is printed; `uri` and `localName` are available to overriding
      // subclasses.
      mWriter.print(qname);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void writeAttribute(String name, String value) {
      mWriter.print(name);
      mWriter.print("=\"");
      // Escaping keeps a value containing '"' from ending the quoted attribute early.
      normalizeAndPrint(value);
      mWriter.print('"');
   }

   @Override
   public void characters(char[] chars, int start, int length) throws SAXException {
      // Text is escaped like attribute values, so '"' in text also becomes &quot;.
      normalizeAndPrint(chars, start, length);
      mWriter.flush();
   }

   @Override
   public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
      // Whitespace is written exactly like ordinary text, escaping included.
      characters(chars, start, length);
      mWriter.flush();
   }

   @Override
   public void endElement(String uri, String localName, String qname) throws SAXException {
      mElementDepth--;
      mWriter.print("</");
      // Uses the same hook as the start tag, so an override keeps both tags matching.
      writeElement(uri, localName, qname);
      mWriter.print('>');
      mWriter.flush();
   }

   @Override
   public void warning(SAXParseException e) throws SAXException {
      printError("Warning", e);
   }

   @Override
   public void error(SAXParseException e) throws SAXException {
      printError("Error", e);
   }

   @Override
   public void fatalError(SAXParseException e) throws SAXException {
      printError("Fatal Error", e);
      // Rethrowing aborts the parse, whereas warnings and errors are only logged and parsing
      // continues.
      throw e;
   }

   /**
    * DTD, entity and CDATA events write nothing, so no DOCTYPE is emitted and CDATA content
    * arrives through `characters` as escaped text.
    */
   public void startDTD(String name, String publicId, String systemId) throws SAXException {
   }

   public void endDTD() throws SAXException {
   }

   public void startEntity(String name) throws SAXException {
   }

   public void endEntity(String name) throws SAXException {
   }

   public void startCDATA() throws SAXException {
   }

   public void endCDATA() throws SAXException {
   }

   @Override
   public void comment(char[] chars, int start, int length) throws SAXException {
      mWriter.print("<!--");
      // With normalization on, "a<b" is written as "a&lt;b". With it off, the comment text is
      // written exactly as received.
      if (isNormalizeComment()) {
         normalizeAndPrint(chars, start, length);
      } else {
         // Printed verbatim, so comment text containing "-->" would end the comment early.
         mWriter.print(String.valueOf(chars, start, length));
      }
      mWriter.print("-->");
      mWriter.flush();
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void normalizeAndPrint(String text) {
      // A null string is treated as empty and prints nothing.
      int len = text != null ? text.length() : 0;
      for (int i = 0; i < len; i++) {
         char ch = text.charAt(i);
         normalizeAndPrint(ch);
      }
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void normalizeAndPrint(char[] chars, int offset, int length) {
      // No bounds check: `offset` through `offset + length` must lie inside `chars`, or an index
      // exception is thrown.
      for (int i = 0; i < length; i++) {
         char ch = chars[offset + i];
         normalizeAndPrint(ch);
      }
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void normalizeAndPrint(char ch) {
      // Only these four characters are replaced. An apostrophe passes unchanged, which is harmless
      // because attributes are always double-quoted.
      switch (ch) {
         case '<': {
            mWriter.print("&lt;");
            break;
         }
         case '>': {
            mWriter.print("&gt;");
            break;
         }
         case '&': {
            mWriter.print("&amp;");
            break;
         }
         case '"': {
            mWriter.print("&quot;");
            break;
         }
         default: {
            mWriter.print(ch);
         }
      }
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void printError(String type, SAXParseException ex) {
      System.err.print("[");
      System.err.print(type);
      System.err.print("] ");
      // The system id is cut to its last path segment, so "file:/a/b/doc.xml" gives a line like
      // "[Error] doc.xml:12:5: message".
      String systemId = ex.getSystemId();
      if (systemId != null) {
         int index = systemId.lastIndexOf('/');
         if (index != -1) {
            systemId = systemId.substring(index + 1);
         }
         System.err.print(systemId);
      }
      // With no system id the line still keeps its shape, as "[Warning] :12:5: message".
      System.err.print(':');
      System.err.print(ex.getLineNumber());
      System.err.print(':');
      System.err.print(ex.getColumnNumber());
      System.err.print(": ");
      System.err.print(ex.getMessage());
      System.err.println();
      System.err.flush();
   }
}
