package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

/**
 * Configures dialogs each time they are made visible; registered with
 * {@link Dialog#addConfigurator(DialogConfigurator)}.
 */
@InternalApi
@Deprecated
public interface DialogConfigurator
{
	/**
	 * @return true if {@link #configure(Dialog)} should be applied to the given dialog.
	 */
	@InternalApi
	@Deprecated
	boolean accept(Dialog dialog);

	@InternalApi
	@Deprecated
	void configure(Dialog dialog);
}
