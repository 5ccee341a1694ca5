package com.quadalin.commonresources;

import com.quadalin.annotation.InternalApi;

/**
 * Base of Messages: the class loader its bundle is read with, and the filling of a message
 * template, where {0}, {1}, ... stand for the arguments in order.
 */
@InternalApi
@Deprecated
public class MessagesBase {

	@InternalApi
	@Deprecated
	protected MessagesBase() {
	}

	/**
	 * @return the class loader that holds the messages bundle.
	 */
	@InternalApi
	@Deprecated
	public static ClassLoader getBundleClassLoader() {
		return MessagesBase.class.getClassLoader();
	}

	/**
	 * Replaces each {i} in the template with args[i]; a null argument is written as "null".
	 *
	 * @param args arguments, may be null
	 * @param template message template
	 * @return the filled message
	 */
	@InternalApi
	@Deprecated
	public static String format(String[] args, String template) {
		String result = template;
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				result = result.replace("{" + i + "}", String.valueOf(args[i]));
			}
		}
		return result;
	}
}
