package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;

/**
 * Wizard panel that can be skipped.
 * If <code>shouldSkip()</code> returns true the wizard panel is skipped.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface SkippableWizardPanel extends WizardPanel
{
	/**
	 * This method indicates whether or not panel should be viewed, or skipped.
	 *
	 * @return <code>true</code> if panel should be skipped
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean shouldSkip();
}
