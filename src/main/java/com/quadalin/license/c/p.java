package com.quadalin.license.c;

import com.quadalin.annotation.InternalApi;

import java.awt.Frame;

/**
 * Takes the frame that the licence dialogs are shown over.
 */
@InternalApi
public interface p
{
	@InternalApi
	void a(Frame frame);
}
