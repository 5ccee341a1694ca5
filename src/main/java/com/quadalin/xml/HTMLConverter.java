package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

/**
 * Escapes text for HTML and for XML. Each character is looked up by its code in a table of
 * replacement texts; a character without an entry is written as it is.
 */
@InternalApi
@Deprecated
public class HTMLConverter
{
	/**
	 * Replacement text per character code, used for HTML text and attribute values.
	 */
	@InternalApi
	@Deprecated
	public static final String[] HTML_STRINGS = new String[256];

	private static final String[] XML_STRINGS = new String[256];

	static
	{
		HTML_STRINGS['&'] = "&amp;";
		HTML_STRINGS['<'] = "&lt;";
		HTML_STRINGS['>'] = "&gt;";
		HTML_STRINGS['"'] = "&quot;";
		HTML_STRINGS['\''] = "&#39;";
		System.arraycopy(HTML_STRINGS, 0, XML_STRINGS, 0, HTML_STRINGS.length);
		XML_STRINGS['\''] = "&apos;";
	}

	@InternalApi
	@Deprecated
	public HTMLConverter()
	{
	}

	/**
	 * Escapes text for HTML with {@link #HTML_STRINGS}.
	 */
	@InternalApi
	@Deprecated
	public static String makeHTMLstring(String text)
	{
		return convert(text, HTML_STRINGS);
	}

	/**
	 * Escapes text with the given table of replacement texts, indexed by character code.
	 */
	@InternalApi
	@Deprecated
	public String makeHTMLstring(String text, String[] table)
	{
		return convert(text, table);
	}

	/**
	 * Escapes text for XML: &amp;, &lt;, &gt;, &quot; and &apos;.
	 */
	@InternalApi
	@Deprecated
	public String makeXMLstring(String text)
	{
		return convert(text, XML_STRINGS);
	}

	private static String convert(String text, String[] table)
	{
		StringBuilder result = null;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			String replacement = c < table.length ? table[c] : null;
			if (replacement != null && result == null)
			{
				result = new StringBuilder(text.length() + 16).append(text, 0, i);
			}
			if (result != null)
			{
				if (replacement != null)
				{
					result.append(replacement);
				}
				else
				{
					result.append(c);
				}
			}
		}
		return result == null ? text : result.toString();
	}
}
