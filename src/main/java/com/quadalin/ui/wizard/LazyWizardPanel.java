package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ui.LazyInitializationPanel;

/**
 * Wizard page that is initialized in a lazy, deferred way. While it is initializing, the wizard
 * does not let the user leave the page or finish, and closing the dialog is held back.
 */
@InternalApi
public abstract class LazyWizardPanel extends LazyInitializationPanel implements WizardPanel
{
	@InternalApi
	public LazyWizardPanel()
	{
		super();
	}
}
