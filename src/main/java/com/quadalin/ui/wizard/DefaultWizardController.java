/*
 * Binds the generic navigation logic of WizardControllerImpl to a WizardDlg. Finish and Cancel
 * first deactivate the selected page, then call the dialog's ok or cancel. Help is passed straight
 * to the dialog. The pageShown and pageHidden callbacks activate or deactivate WizardPanel pages
 * under a wait cursor, and pageShown also queues a focus request for an ExtendedPanel's default
 * focusable component. The button checks add two rules: Prev, Next and Finish stay blocked while
 * the selected page is a LazyWizardPanel that is still initializing, and by default Finish becomes
 * available only past the page index held in mEnableAfterPage.
 */
package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ui.ExtendedPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultWizardController extends WizardControllerImpl
{

	/**
	 * Dialog that receives the ok, cancel and help calls; it is set once by the constructor and
	 * never replaced.
	 */
	private WizardDlg mDialog;
	/**
	 * The default Finish rule requires the selected index to be strictly greater than this value,
	 * so -1 lets any selected page, index 0 upward, qualify.
	 */
	private int mEnableAfterPage;




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DefaultWizardController(WizardDlg dialog, WizardInterface wizard)
	{
		// Passing -1 makes Finish available by default from the first page onward.
		this(dialog, wizard, -1);
	}




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DefaultWizardController(WizardDlg dialog, WizardInterface wizard, int enableAfterPage)
	{
		super(wizard);
		mDialog = dialog;
		mEnableAfterPage = enableAfterPage;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doFinish()
	{
		// The page being left is deactivated before the dialog is closed, matching what pageHidden
		// does on a normal page change.
		deactivate(wizard.getComponentAt(wizard.getSelectedIndex()));
		mDialog.ok();
	}




	/**
	 * Non-WizardPanel components are ignored; for WizardPanel pages the window shows a wait cursor
	 * while deactivate runs, then gets back the cursor it had before.
	 */
	private static void deactivate(JComponent component)
	{
		if (component instanceof WizardPanel)
		{
			// The cursor is changed on the top-level window rather than the page, so it covers the
			// whole dialog during the call.
			Container container = component.getTopLevelAncestor();
			Cursor cursor = container.getCursor();
			container.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			((WizardPanel)component).deactivate();
			container.setCursor(cursor);
		}
	}




	/**
	 * Counterpart of deactivate, with the same wait-cursor handling around WizardPanel.activate.
	 */
	private static void activate(JComponent component)
	{
		if (component instanceof WizardPanel)
		{
			Container container = component.getTopLevelAncestor();
			Cursor cursor = container.getCursor();
			container.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			((WizardPanel)component).activate();
			container.setCursor(cursor);
		}
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doCancel()
	{
		deactivate(wizard.getComponentAt(wizard.getSelectedIndex()));
		mDialog.cancel();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doHelp()
	{
		mDialog.help();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isFinishEnabled()
	{
		// An explicit setFinishEnabled(false) overrides every computed rule below.
		if (finishEnabled == 0)
		{
			return false;
		}

		// An explicit setFinishEnabled(true) also skips the page-position and lazy-initialization
		// checks.
		if (finishEnabled == 1)
		{
			return true;
		}

		// Only the default state, -1 after resetChainInfo or resetFinishEnabled, reaches this
		// computed rule.
		int selected = wizard.getSelectedIndex();
		int count = wizard.getPageCount();
		JComponent selectedComponent = selected != -1 ? wizard.getComponentAt(wizard.getSelectedIndex()) : null;

		// Example: with mEnableAfterPage 1 and three pages, selecting index 2 gives 2 > 1, so
		// Finish is on unless that page is an initializing LazyWizardPanel; selecting index 1
		// gives false. With no selection (-1), or zero pages, Finish is always off.
		return ((!(selectedComponent instanceof LazyWizardPanel) || !((LazyWizardPanel)selectedComponent).isInitializing())
				&& (count > 0 && selected != -1 && selected > mEnableAfterPage));
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isPreviousEnabled()
	{
		// With no selection the component is null, which fails instanceof, so only the inherited
		// rule decides.
		JComponent selectedComponent = wizard.getSelectedIndex() != -1 ? wizard.getComponentAt(wizard.getSelectedIndex()) : null;
		return (!(selectedComponent instanceof LazyWizardPanel) || !((LazyWizardPanel)selectedComponent).isInitializing())
				&& super.isPreviousEnabled();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isNextEnabled()
	{
		JComponent selectedComponent = wizard.getSelectedIndex() != -1 ? wizard.getComponentAt(wizard.getSelectedIndex()) : null;
		// Same lazy-initialization guard as isPreviousEnabled, placed in front of the inherited
		// Next rule.
		return (!(selectedComponent instanceof LazyWizardPanel) || !((LazyWizardPanel)selectedComponent).isInitializing())
				&& super.isNextEnabled();
	}




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void resetFinishEnabled()
	{
		// Only the Finish flag returns to its default; the other button flags and the page
		// overrides are kept, unlike in resetChainInfo.
		finishEnabled = -1;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void pageShown(JComponent comp, int dir)
	{
		if (comp instanceof ExtendedPanel)
		{
			// Only ExtendedPanel pages supply a component to focus; a null result means no focus
			// request is made.
			final Component component = ((ExtendedPanel)comp).getDefaultFocusable();

			if (component != null)
			{
				// The focus request is queued with invokeLater, so it runs after the current event
				// handling finishes rather than inside this callback.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						component.requestFocusInWindow();
					}
				});
			}
		}

		// Activation runs synchronously, so it completes before the queued focus request executes.
		activate(comp);
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void pageHidden(JComponent comp)
	{
		// Any page being hidden is deactivated through the same WizardPanel check and wait-cursor
		// handling.
		deactivate(comp);
	}




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setEnableAfterPage(int page)
	{
		// Only the stored threshold changes; updateButtonsState is not called here, so the buttons
		// show the new rule when they are next refreshed.
		mEnableAfterPage = page;
	}




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public WizardDlg getWizardDialog()
	{
		return mDialog;
	}
}
