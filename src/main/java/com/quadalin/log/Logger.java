package com.quadalin.log;

import com.quadalin.annotation.InternalApi;

/**
 * Receives the errors and warnings reported while loading resources such as icons.
 */
@InternalApi
public interface Logger
{
	@InternalApi
	void error(Throwable throwable, String message);

	@InternalApi
	void warn(String message);
}
