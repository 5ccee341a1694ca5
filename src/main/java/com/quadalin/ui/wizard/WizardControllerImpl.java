/*
 * Tracks navigation state for a WizardInterface. It keeps a stack of pages, pushing one on NEXT
 * and popping one on PREVIOUS, and a tri-state flag for each button. Each button query returns the
 * explicit override when one is set (0 or 1). Otherwise it uses a default: Prev needs a previous
 * page, Next needs a next page, and Finish, Cancel and Help are on. Explicit page and index
 * overrides take priority over the stack and over sequential order when the previous or next page
 * is resolved. Each setter stores its flag and asks the wizard to refresh its buttons, while
 * resetChainInfo clears every override but leaves the stack as it is.
 */
package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;

import java.util.Vector;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;

/** Default implementation of {@link WizardController}. Keeps a stack
    of visited pages and the enabled state of the wizard buttons.
    @see com.quadalin.ui.wizard.WizardDlg
    @see com.quadalin.ui.wizard.WizardPanel
    @see com.quadalin.ui.wizard.LazyWizardPanel
    */

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class WizardControllerImpl implements WizardController
{

	/**
	 * Wizard queried for the selected index, the page count and the components by index, and told
	 * to refresh its buttons whenever a flag changes.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected WizardInterface wizard;




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public WizardControllerImpl(WizardInterface dlg)
	{
		// Every override starts at its default (-1 or null) through the field initializers, and
		// the stack starts empty.
		wizard = dlg;
	}




	/**
	 * Empty hook; subclasses override it to do setup when the wizard is entered.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doPrepare()
	{

	}




	/**
	 * Keeps the stack in step with navigation: after a NEXT the last element is the page just
	 * moved to, so the element before it is the page to return to.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void preparePage(JComponent newPage, int operation)
	{
		// Example: after NEXT to A, then NEXT to B, the stack is [A, B]; a PREVIOUS then leaves
		// [A]. Operations other than NEXT and PREVIOUS leave the stack unchanged.
		if (operation == NEXT)
		{
			stack.addElement(newPage);
		}
		else if (operation == PREVIOUS)
		{
			// A PREVIOUS on an empty stack is ignored rather than raising an error.
			if (stack.size() > 0)
			{
				stack.removeElementAt(stack.size() - 1);
			}
		}
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void pageShown(JComponent newPage, int operation)
	{

	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean validatePage(JComponent page, JComponent newPage, int operation)
	{
		// Decides whether the requested operation may proceed from the current page; the outcome
		// for each operation also depends on its button flag.
		switch (operation)
		{
			case PREVIOUS:
				return isPreviousEnabled();
			case NEXT:
				// Only WizardPanel pages are checked by the panel itself; a null page or a plain
				// component skips straight to the button rule.
				if (page instanceof WizardPanel)
				{
					if (!((WizardPanel)page).validateForNext())
					{
						return false;
					}
				}
				return isNextEnabled();
			case FINISH:
				// Finish reuses the panel's validateForNext check, so a page that would block Next
				// also blocks Finish.
				if (page instanceof WizardPanel)
				{
					if (!((WizardPanel)page).validateForNext())
					{
						return false;
					}
				}
				return isFinishEnabled();
			case CANCEL:
				return isCancelEnabled();
			case HELP:
				return isHelpEnabled();
			// Any operation code outside the five constants is refused.
			default:
				return false;
		}
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void pageHidden(JComponent comp)
	{

	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doFinish()
	{

	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doCancel()
	{

	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void doHelp()
	{

	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isPreviousEnabled()
	{
		// Tri-state: 0 forces disabled, 1 forces enabled, and any other value falls through to the
		// computed default.
		if (previousEnabled == 0)
		{
			return false;
		}

		if (previousEnabled == 1)
		{
			return true;
		}

		// Default: Prev is enabled only when some previous page can be resolved by
		// getPreviousPage.
		return getPreviousPage() != null;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isNextEnabled()
	{
		if (nextEnabled == 0)
		{
			return false;
		}

		if (nextEnabled == 1)
		{
			return true;
		}

		// Default: Next is enabled only when getNextPage resolves a page, which fails on the last
		// page when no override is set.
		return getNextPage() != null;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isFinishEnabled()
	{
		// Unlike the other buttons there is no computed default here, so both -1 and 1 mean
		// enabled; only an explicit false turns Finish off.
		return finishEnabled != 0;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isCancelEnabled()
	{
		if (cancelEnabled == 0)
		{
			return false;
		}

		if (cancelEnabled == 1)
		{
			return true;
		}

		// Default is enabled, so Cancel is off only after an explicit setCancelEnabled(false).
		return true;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isHelpEnabled()
	{
		if (helpEnabled == 0)
		{
			return false;
		}

		if (helpEnabled == 1)
		{
			return true;
		}

		// Default is enabled, so Help is off only after an explicit setHelpEnabled(false).
		return true;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public JComponent getPreviousPage()
	{
		// Resolution order: explicit page, then explicit index, then the stack.
		if (previousPage != null)
		{
			return previousPage;
		}
		if (previousPageIndex != -1)
		{
			return wizard.getComponentAt(previousPageIndex);
		}

		if (stack.size() > 1)
		{
			// Example: stack [A, B, C] yields B, the page before the top; with one element or
			// none, no previous page exists and null is returned.
			return stack.elementAt(stack.size() - 2);
		}

		return null;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public JComponent getNextPage()
	{
		// Selected index and page count are read before the overrides are checked, although the
		// overrides do not use them.
		int index = wizard.getSelectedIndex();
		int count = wizard.getPageCount();

		if (nextPage != null)
		{
			return nextPage;
		}
		if (nextPageIndex != -1)
		{
			return wizard.getComponentAt(nextPageIndex);
		}

		// Sequential default: with 3 pages and index 1 this returns page 2; at index 2, the last
		// page, it falls through and null is returned.
		if (count > 0 && index != -1 && index != count - 1)
		{
			return wizard.getComponentAt(index + 1);
		}
		if (count > 0 && index == -1)
		{
			// With pages but no selection, the first page counts as the next page.
			return wizard.getComponentAt(0);
		}

		return null;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setPreviousPageIndex(int index)
	{
		// Passing -1 removes the index override, so getPreviousPage falls back to the stack.
		previousPageIndex = index;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setNextPageIndex(int index)
	{
		// Passing -1 removes the index override, so getNextPage falls back to sequential order.
		nextPageIndex = index;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setPreviousPage(@CheckForNull JComponent page)
	{
		// A non-null page takes priority over any previous-page index; null clears the override.
		previousPage = page;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setNextPage(@CheckForNull JComponent page)
	{
		// A non-null page takes priority over any next-page index; null clears the override.
		nextPage = page;
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setPreviousEnabled(boolean value)
	{
		// The stored 1 or 0 overrides the computed default until resetChainInfo runs, and the
		// wizard refreshes its buttons at once.
		previousEnabled = value ? 1 : 0;
		wizard.updateButtonsState();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setNextEnabled(boolean value)
	{
		nextEnabled = value ? 1 : 0;
		wizard.updateButtonsState();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setFinishEnabled(boolean value)
	{
		finishEnabled = value ? 1 : 0;
		wizard.updateButtonsState();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setCancelEnabled(boolean value)
	{
		cancelEnabled = value ? 1 : 0;
		wizard.updateButtonsState();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setHelpEnabled(boolean value)
	{
		helpEnabled = value ? 1 : 0;
		wizard.updateButtonsState();
	}




	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void resetChainInfo()
	{
		// Clears all four page overrides and all five button flags; the stack of visited pages is
		// kept.
		previousPage = null;
		previousPageIndex = -1;
		nextPage = null;
		nextPageIndex = -1;
		previousEnabled = -1;
		nextEnabled = -1;
		finishEnabled = -1;
		cancelEnabled = -1;
		helpEnabled = -1;
	}




	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public WizardInterface getWizard()
	{
		return wizard;
	}

	/**
	 * Pages in visiting order, maintained only by preparePage; the last element is the most
	 * recently pushed page.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Vector<JComponent> stack = new Vector<JComponent>();
	/**
	 * -1 means no index override; any other value is passed directly to wizard.getComponentAt.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int previousPageIndex = -1;
	/**
	 * -1 means no index override for the next page.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int nextPageIndex = -1;
	/**
	 * When set, this page is returned as the previous page before any index or stack lookup.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected JComponent previousPage;
	/**
	 * When set, this page is returned as the next page before any index or sequential lookup.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected JComponent nextPage;
	// Button states: -1 = default, 0 = disabled, 1 = enabled
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int previousEnabled = -1;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int nextEnabled = -1;
	/**
	 * DefaultWizardController reads this flag directly and also resets it alone through
	 * resetFinishEnabled.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int finishEnabled = -1;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int cancelEnabled = -1;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected int helpEnabled = -1;
}
