package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.PrintStream;

import javax.annotation.Nonnull;

/**
 * Print stream which passes all printed messages to the given log handlers before printing them
 * to the wrapped stream.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class ErrorStream extends PrintStream {

	@Nonnull
	private final PrintStream mPrintStream;
	@Nonnull
	private final LogHandler[] mLogHandlers;

	/**
	 * Constructs an ErrorStream instance with the given log handler.
	 * @param logHandler the handler to be invoked with all strings passed to the print stream.
	 * @param printStream the original print stream to get access to it.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ErrorStream(final @Nonnull LogHandler logHandler, final @Nonnull PrintStream printStream) {
		this(new LogHandler[] {logHandler}, printStream);
	}

	/**
	 * Constructs an ErrorStream instance with multiple given log handlers.
	 * @param logHandlers the handlers to be invoked with all strings passed to the print stream.
	 * @param printStream the original print stream to get access to it.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ErrorStream(final @Nonnull LogHandler[] logHandlers, final @Nonnull PrintStream printStream) {
		// Passing the stream to super means methods not overridden here, such as write, printf or
		// print(int), reach the wrapped stream without passing through the handlers.
		super(printStream);
		mLogHandlers = logHandlers;
		mPrintStream = printStream;
	}

	@Override
	public void print(final String string) {
		// Unlike PrintStream, a null argument is neither logged nor printed.
		if (string == null) {
			return;
		}
		// Handlers run before printing, so an exception from a handler prevents the output.
		handleLog(string);
		mPrintStream.print(string);
	}

	@Override
	public void println(final String string) {
		if (string == null) {
			return;
		}
		handleLog(string);
		mPrintStream.println(string);
	}

	@Override
	public void print(final char chars[]) {
		if (chars == null) {
			return;
		}
		handleLog(new String(chars));
		mPrintStream.print(chars);
	}

	@Override
	public void println(final char chars[]) {
		if (chars == null) {
			return;
		}
		handleLog(new String(chars));
		mPrintStream.println(chars);
	}

	@Override
	public void print(final Object obj) {
		if (obj == null) {
			return;
		}
		// toString is also called again by the wrapped stream's print, so it runs twice per call.
		handleLog(obj.toString());
		mPrintStream.print(obj);
	}

	@Override
	public void println(final Object obj) {
		if (obj == null) {
			return;
		}
		handleLog(obj.toString());
		mPrintStream.println(obj);
	}

	private void handleLog(final String message) {
		// Handlers are invoked in array order with the same message.
		for (LogHandler logHandler : mLogHandlers) {
			logHandler.handleString(message);
		}
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public interface LogHandler {

		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public void handleString(String string);
	}
}
