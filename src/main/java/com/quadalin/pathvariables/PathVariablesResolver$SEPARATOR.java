/*
 * Holds the two characters that open and close a variable name in a path, so a variable named x is
 * written as <x>.
 */
package com.quadalin.pathvariables;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
@Deprecated
public interface PathVariablesResolver$SEPARATOR
{
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
	@Deprecated
	char START = '<';
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
	@Deprecated
	char END = '>';
}
