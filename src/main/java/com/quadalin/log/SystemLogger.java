package com.quadalin.log;

import com.quadalin.annotation.InternalApi;

/**
 * Logger that writes to the console: errors with their stack trace to the error stream, warnings
 * to the standard output.
 */
@InternalApi
public class SystemLogger implements Logger
{
	@InternalApi
	public SystemLogger()
	{
	}

	@Override
	public void error(Throwable throwable, String message)
	{
		System.err.println("ERROR: " + message);
		if (throwable != null)
		{
			throwable.printStackTrace();
		}
	}

	@Override
	public void warn(String message)
	{
		System.out.println("WARN: " + message);
	}
}
