package com.quadalin.text.html;

import com.quadalin.annotation.OpenApiAll;

import javax.annotation.CheckForNull;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Utility methods for handling HTML text.
 * <p>
 * Methods of this class support String and StringBuilder.</p>
 */
@OpenApiAll
public class HtmlTextUtils
	{
	/**
	 * Checks whether input string is HTML. The string is taken as HTML
	 * when it is at least 6 characters long and begins with an open html tag
	 * <i>html</i>/<i>HTML</i>, which may carry attributes, e.g.
	 * <i>&lt;html version="4.0"&gt;</i>.
	 *
	 * @param text is input string to check
	 * @return <code>true</code> if input string is HTML; otherwise <code>false</code>
	 */
	public static boolean isHtml(@CheckForNull String text)
		{
		// The length of at least 6 keeps substring(1,5) in range. Only the four letters after '<'
		// are compared, ignoring case, so leading whitespace makes the result false.
		return (text != null) &&
				(text.length() >= 6) &&
				(text.charAt(0) == '<') &&
				(text.substring(1,5).equalsIgnoreCase("html"));
		}

	/**
	 * Removes <i>html, body</i> tags and then the surrounding <i>p</i> tag, if the remaining
	 * trimmed text starts with <i>&lt;p&gt;</i> and ends with <i>&lt;/p&gt;</i>.
	 * HTML encoded String example:
	 * <blockquote><pre>
	 *     &lt;html&gt;&lt;body&gt;&lt;p&gt;ABC&lt;/p&gt;&lt;/body&gt;
	 *     &lt;/html&gt;
	 * </pre></blockquote>
	 * Result example:
	 * <blockquote><pre>
	 *     ABC
	 * </pre></blockquote>
	 *
	 * @param text is HTML encoded input String to escape
	 * @return text without html, body and surrounding p tags,
	 * and <code>text</code> if any escaping error occurs
	 * @see #removeHtmlBodyTags(String)
	 */
	public static String removeHtmlBodyPTags(final String text)
		{
		try
			{
			// A null text throws NullPointerException from removeHtmlBodyTags, which this catch
			// does not handle.
			String result = removeHtmlBodyTags(text).trim();
			final String pTStart = "<p>";
			final String pTEnd = "</p>";
			// Only one outer pair is removed, and only a bare "<p>": "<p>A</p><p>B</p>" becomes
			// "A</p><p>B", while "<p class=x>A</p>" is kept whole.
			if (result.startsWith(pTStart) && result.endsWith(pTEnd))
				{
				result = result.substring(result.indexOf(pTStart) + pTStart.length());
				result = result.substring(0, result.lastIndexOf(pTEnd));
				}
			return result;
			}
		catch (StringIndexOutOfBoundsException e)
			{
			System.out.println(e.getMessage() + e.getCause());
			return text;
			}
		}

	/**
	 * Removes <i>html, body</i> tags in HTML encoded String example:
	 * <blockquote><pre>
	 *     &lt;html&gt;
	 *     &lt;body&gt;A&lt;/body&gt;
	 *     &lt;/html&gt;
	 * </pre></blockquote>
	 * Result example:
	 * <blockquote><pre>
	 *     A
	 * </pre></blockquote>
	 *
	 * @param text is HTML encoded input String to escape
	 * @return text without html and body tags,
	 * and <code>text</code> if any escaping error occurs
	 */
	public static String removeHtmlBodyTags(final String text)
		{
		try
			{
			String result = text;
			// The search is case-sensitive, so "<HTML>" is not removed. Everything up to the first
			// '>' after "<html" is dropped, including anything before the tag. With no '>' indexOf
			// gives -1, so substring(0) leaves the text unchanged.
			int ix = result.indexOf("<html");
			if (ix != -1)
				{
				result = result.substring(result.indexOf(">", ix) + 1);
				}

			ix = result.indexOf("<body");
			if (ix != -1)
				{
				result = result.substring(result.indexOf(">", ix) + 1);
				}

			// The cut is made at the first closing tag, so anything after it is dropped.
			ix = result.indexOf("</body>");
			if (ix != -1)
				{
				result = result.substring(0, ix);
				}

			ix = result.indexOf("</html>");
			if (ix != -1)
				{
				result = result.substring(0, ix);
				}
			return result;
			}
		catch (StringIndexOutOfBoundsException e)
			{
			System.out.println(e.getMessage() + e.getCause());
			return text;
			}
		}

	/**
	 * Wraps text into html if not already wrapped.
	 * Checks for <i>&lt;html&gt;</i> tag.
	 *
	 * @param text is text to wrap into html tag.
	 * @return wrapped text.
	 */
	public static String wrapInHtmlTag(final String text)
		{
		// A null text is not HTML, and StringBuilder appends it as "null", giving
		// "<html>null</html>".
		if (!isHtml(text))
			{
			final StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append(text);
			sb.append("</html>");
			return sb.toString();
			}
		return text;
		}

	/**
	 * Wraps builder content into html if not already wrapped.
	 * Checks for <i>&lt;html&gt;</i> tag.
	 *
	 * @param sb is string builder with content to wrap into html tag.
	 * @return wrapped builder content.
	 */
	public static StringBuilder wrapInHtmlTag(final StringBuilder sb)
		{
		// The given builder is modified and returned, not copied.
		if (!isHtml(sb.toString()))
			{
			sb.insert(0, "<html>");
			sb.append("</html>");
			}
		return sb;
		}

	/**
	 * Wraps text into html-body-p tags.
	 *
	 * @param text is text to wrap into html-body-p tags.
	 * @return wrapped text.
	 */
	public static String wrapInHtmlBodyPTags(final String text)
		{
		// The text is inserted unescaped; the other wrappers below do the same.
		final StringBuilder sb = new StringBuilder();
		sb.append("<html><body><p>");
		sb.append(text);
		sb.append("</p>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
		}

	/**
	 * Wraps text into html-body without p tag (replaced by new line tags).
	 *
	 * @param text is text to wrap into html body tags.
	 * @return wrapped text.
	 */
	public static String wrapInHtmlBodyNewLineTags(final String text)
		{
		final StringBuilder sb = new StringBuilder();
		sb.append("<html><body>\n");
		sb.append(text);
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
		}

	/**
	 * Wraps text into html-body tags.
	 *
	 * @param text is text to wrap into html-body tags.
	 * @return wrapped text.
	 */
	public static String wrapInHtmlBodyTags(final String text)
		{
		final StringBuilder sb = new StringBuilder();
		sb.append("<html><body>");
		sb.append(text);
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
		}

	/**
	 * Wraps text into html-body tags, marking the html tag with <i>light="true"</i>.
	 *
	 * @param text is input text to wrap into html light tags.
	 * @return wrapped text.
	 */
	public static String wrapInHtmlLightBodyTags(final String text)
		{
		final StringBuilder sb = new StringBuilder();
		sb.append("<html light=\"true\"><body>");
		sb.append(text);
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
		}

	/**
	 * Wraps text into html-body-p start-end tags, marking the html tag
	 * with <i>light="true"</i>.
	 *
	 * @param text is input text to wrap into html light tags.
	 * @return wrapped text.
	 */
	public static String wrapInHtmlLightBodyPTags(final String text)
		{
		final StringBuilder sb = new StringBuilder();
		sb.append("<html light=\"true\"><body><p>");
		sb.append(text);
		sb.append("</p>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
		}

	/**
	 * Translates <code>input</code> into "&lt;input&gt;".
	 * <i>NOT</i> escaped special HTML characters.
	 *
	 * @param input is <code>String</code> to make html tag, i.e. surrounded with &lt; and &gt;.
	 * @return html start tag for input <code>String</code>.
	 */
	public static String startTag(final String input)
		{
		// Example: "p" gives "<p>". The input is not checked or escaped.
		return "<" + input + ">";
		}

	/**
	 * Translates <code>input</code> into "&lt;/input&gt;".
	 * <i>NOT</i> escaped special HTML characters.
	 *
	 * @param input is <code>String</code> to make html tag, i.e. surrounded with &lt;/ and &gt;.
	 * @return html end tag for input <code>String</code>.
	 */
	public static String endTag(final String input)
		{
		return "</" + input + ">";
		}

	/**
	 * Translates <code>input</code> into HTML compatible form.
	 * Escaped special HTML characters, like <i>&quot;</i>, <i>&amp;</i>, <i>&lt;</i>, <i>&gt;</i>, <i>&lt;br/&gt;</i>, <i>&nbsp;</i>.
	 *
	 * @param input is text to make compatible with HTML document
	 * @return escaped text compatible with HTML document
	 */
	public static String toHtmlText(final String input)
		{
		return HtmlTextUtilsInternal.toHtmlText(input, true, true);
		}

	/**
	 * Translates <code>input</code> into HTML compatible form.
	 * Escapes <i>&quot;</i>, <i>&amp;</i>, <i>&lt;</i>, <i>&gt;</i>, turns new lines into <i>&lt;br/&gt;</i>,
	 * every second space of a run into <i>&amp;nbsp;</i> and characters from 160 up into numeric references.
	 *
	 * @param input is text to make compatible with HTML document.
	 * @return escaped text compatible with HTML document.
	 */
	public static String encodeHtmlCharacters(final String input)
		{
		final int length = input.length();
		final StringBuilder result = new StringBuilder(length);
		boolean wasLastSpace = false;
		for (int i = 0; i < length; i++)
			{
			final char currchar = input.charAt(i);

			// Every second space of a run becomes &nbsp;: three spaces give " &nbsp; ". Any other
			// character resets the count.
			if (currchar == ' ') // space escaping
				{
				if (wasLastSpace)
					{
					wasLastSpace = false;
					result.append("&nbsp;");
					}
				else
					{
					wasLastSpace = true;
					result.append(' ');
					}
				}
			else
				{
				wasLastSpace = false;
				if(currchar == '"')
					{
					result.append("&quot;");
					}
				else if(currchar == '&')
					{
					result.append("&amp;");
					}
				else if(currchar == '<')
					{
					result.append("&lt;");
					}
				else if(currchar == '>')
					{
					result.append("&gt;");
					}
				else if(currchar == '\n')
					{
					result.append("<br/>");
					}
				else
					{
					final int ci = Character.codePointAt(input, i);
					if (ci > 0xffff)
						{
						i++;
						}
					// Characters below 160, including tabs and carriage returns, are copied
					// unchanged. From 160 up a decimal reference is written, e.g. 'é' becomes
					// "&#233;".
					if (ci < 160) // kept as is
						{
						result.append(currchar);
						}
					else // numeric character reference
						{
						result.append("&#");
						result.append(Integer.toString(ci));
						result.append(';');
						}
					}
				}
			}
		return result.toString();
		}

	/**
	 * Converts <code>input</code> to text only,
	 * eliminates all tags, escaped characters and returns ordinary text.
	 *
	 * @param input is text in html format to convert to simple text.
	 * @return text in simple text format, that is without any html tags.
	 */
	public static String toPlainText(final String input)
		{
		final HTMLDocument doc = new HTMLDocument();
		final HTMLEditorKit kit = new HTMLEditorKit();
		final String text = HtmlTextUtilsInternal.toPlainText(input, doc, kit);
		// Entities still present in the extracted text are decoded afterwards.
		return StringEscapeUtils.unescapeHtml(text);
		}

	/**
	 * Extracts text from <code>doc</code>,
	 * removes editor border indicators - <b>\n</b> at the beginning / end of document if present.
	 *
	 * @param doc is html Document in which all text contents are retrieved.
	 * @return text of the document without leading and trailing new line
	 */
	public static String toPlainText(final Document doc)
		{
		// If getText fails, the empty string is returned.
		String docText = "";
		try
			{
			docText = doc.getText(0, doc.getLength());
			// At most one leading and one trailing '\n' are removed; further newlines are kept.
			if ((docText.length() > 0) && (docText.charAt(0) == '\n'))
				{
				docText = docText.substring(1);
				}
			if ((docText.length() > 0) && (docText.charAt(docText.length() - 1) == '\n'))
				{
				docText = docText.substring(0, docText.length() - 1);
				}
			}
		catch (BadLocationException e)
			{
			e.printStackTrace();
			}
		return docText;
		}

	/**
	 * Changes each whitespace character that is followed by at least two more whitespace characters
	 * to &nbsp;, in order input <code>String</code> to be able to contain multiple spaces,
	 * meant to be presented in HTML view.
	 *
	 * @param input - <code>String</code> to process.
	 * @return input <code>String</code> with multiple spaces replaced by &nbsp;s.
	 * @throws NullPointerException is <code>input</code> is null.
	 * @see javax.swing.JEditorPane
	 * @see java.awt.TextComponent
	 */
	public static String escapeLongSpaces(final String input)
		{
		// Each whitespace character that has at least one more after it is replaced, and the last
		// one of a run is kept. "a   b" with three spaces gives "a&nbsp;&nbsp; b". Tabs and
		// newlines count too, and single spaces are untouched.
		return input.replaceAll("(?=\\s{2,})\\s", "&nbsp;");
		}

	/**
	 * Replaces &nbsp; with plain spaces.
	 * @param input string with &nbsp;
	 * @return string without &nbsp;
	 */
	public static String replaceNBSP(final String input)
		{
		// Only the exact lowercase entity is matched; "&#160;" and "&NBSP;" stay as they are.
		return input.replaceAll("&nbsp;", " ");
		}
	}
