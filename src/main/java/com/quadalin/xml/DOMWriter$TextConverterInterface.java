package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

/**
 * Implementation of text node handler interface, which allows
 * custom conversion of string during writing to the stream.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface DOMWriter$TextConverterInterface
{
	/**
	 * Processes string contents of the text node.
	 * @param text string contents of the text node written to the stream.
	 * @return converted string. Result is used during write of the text node.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	String convertString(String text);


}
