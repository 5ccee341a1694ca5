package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.awt.Frame;

/**
 * Shows an error message.
 */
@InternalApi
@FunctionalInterface
public interface ErrorDialog
{
	/**
	 * Shows an error message.
	 * @param frame   parent frame of the message
	 * @param title   title of the message
	 * @param content text of the message
	 */
	@InternalApi
	void show(Frame frame, String title, String content);
}
