package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

/**
 * Text node handler implementation, which converts text string using HTML convention.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DOMWriter$HTMLTextConverter implements DOMWriter$TextConverterInterface
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DOMWriter$HTMLTextConverter()
	{
	}

	/**
	 * Converts string according to HTML convention used in text nodes of the DOM tree.
	 * @param text string contents of the text node written to the stream.
	 * @return HTML string used during write process.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public String convertString(String text)
	{
		// Uses the same HTMLConverter escaping as attribute values; DOMWriter uses this converter
		// unless another is set.
		return HTMLConverter.makeHTMLstring(text);
	}

}
