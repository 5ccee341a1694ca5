package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

/**
 * This class enables writing XML with just straight XML standard.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DOMWriter$XMLTextConverter implements DOMWriter$TextConverterInterface
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter$XMLTextConverter()
	{
	}

	/**
	 * Converts string according to straight constraints of XML format.
	 * @param text string contents of the text node written to the stream.
	 * @return XML converted string used during write process.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public String convertString(String text)
	{
		// Uses the converter instance shared through DOMWriter instead of creating one per call.
		return DOMWriter.getHTMLConverter().makeXMLstring(text);
	}
}
