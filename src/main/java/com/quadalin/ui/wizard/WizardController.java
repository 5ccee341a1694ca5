package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;

/** Controls navigation between wizard pages and the state
    of the wizard buttons.
    @deprecated Do not use.
    @see com.quadalin.ui.wizard.WizardDlg
    @see com.quadalin.ui.wizard.WizardPanel
    @see com.quadalin.ui.wizard.LazyWizardPanel
    */

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface WizardController
{
	/**
	 * Operation codes passed to preparePage, pageShown and validatePage. For PREVIOUS,
	 * WizardControllerImpl pops the top of its visited-page stack, and validatePage checks only
	 * isPreviousEnabled(), without validating the page being left.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	int PREVIOUS = 0;
	/**
	 * For NEXT, WizardControllerImpl pushes the new page onto its stack. validatePage first calls
	 * validateForNext() on the current page if it is a WizardPanel, then isNextEnabled(), so a
	 * failing page blocks Next even when the button is enabled.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	int NEXT = 1;
	/**
	 * FINISH also runs validateForNext() on the current WizardPanel before checking
	 * isFinishEnabled(). A page that would not let the user go forward also blocks Finish.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	int FINISH = 2;
	/**
	 * CANCEL is checked only against the Cancel button state, with no page validation. In
	 * WizardControllerImpl, Cancel stays enabled unless explicitly disabled.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	int CANCEL = 3;
	/**
	 * HELP is checked only against the Help button state. The codes run 0 to 4 and must stay
	 * distinct; validatePage in WizardControllerImpl returns false for any other value, and
	 * preparePage leaves the stack unchanged for anything but NEXT and PREVIOUS.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	int HELP = 4;

	/** This method is invoked when user enters the wizard
	    so implementations of this interface can override this
	    method to prepare something.
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void doPrepare();

	/** This method is invoked when user is pressing 'Prev' or 'Next'
	    buttons. Use this method to initialize new pages that have
	    to be shown and delete old pages.
	    @param newPage a <code>JComponent</code> value
	    @param operation an <code>int</code> value - NEXT/PREVIOUS operation
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void preparePage(JComponent newPage, int operation);

	/** This method is invoked after page is shown in WizardDlg.
	    @param newPage a value of displayed page
	    @param operation an <code>int</code> value - NEXT/PREVIOUS operation
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void pageShown(JComponent newPage, int operation);

	/** This method validates displayed page before user can
	    continue wizard operation. Use it to block 'Prev', 'Next',
	    'Finish' or other buttons in cases page is unfilled or filled with
	    incorrect data.
	    @param page a value of displayed page
	    @param newPage a value of page to be displayed
	    @param operation an <code>int</code> value - PREVIOUS/NEXT/FINISH/CANCEL/HELP operation
	    @return <code>true</code> if page is valid and user can continue wizard operation
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean validatePage(@CheckForNull JComponent page, @CheckForNull JComponent newPage, int operation);

	/** This method is invoked when some page is hidden.
	    @param page a <code>JComponent</code> value
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void pageHidden(@CheckForNull JComponent page);

	/** This method is invoked when user presses 'Finish' button
	    of WizardDlg.
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void doFinish();

	/** This method is invoked when user presses 'Cancel' button
	    of WizardDlg.
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void doCancel();

	/** This method is invoked when user presses 'Help' button
	    of WizardDlg.
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void doHelp();

	/** This method is used to query state of 'Prev' button.
	    @return <code>true</code> if 'Prev' button can be pressed
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isPreviousEnabled();

	/** This method is used to query state of 'Next' button.
	    @return <code>true</code> if 'Next' button can be pressed
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isNextEnabled();

	/** This method is used to query state of 'Finish' button.
	    @return <code>true</code> if 'Finish' button can be pressed
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isFinishEnabled();

	/** This method is used to query state of 'Cancel' button.
	    @return <code>true</code> if 'Cancel' button can be pressed
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isCancelEnabled();

	/** This method is used to query state of 'Help' button.
	    @return <code>true</code> if 'Help' button can be pressed
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean isHelpEnabled();

	/** This method should return previous page depending on
	    the page the dialog is at.
	    @return a <code>JComponent</code> value of previous page
	    */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	JComponent getPreviousPage();

	/** This method should return next page depending on
	    the page the dialog is at.
	    @return a <code>JComponent</code> value of next page
	    */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	JComponent getNextPage();

	/** Sets the index of the previous page.
	    @param index a <code>int</code> value of previous page
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setPreviousPageIndex(int index);

	/** Sets the index of the next page.
	    @param index a <code>int</code> value of next page
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setNextPageIndex(int index);

	/** Sets the previous page.
	    @param page a <code>JComponent</code> value of previous page
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setPreviousPage(JComponent page);

	/** Sets the next page.
	    @param page a <code>JComponent</code> value of next page
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setNextPage(JComponent page);

	/** 'Previous' button can be disabled by current panel
	    or WizardDlg by passing <code>false</code>.
	    By passing <code>true</code> button is enabled.
	    @param value a <code>boolean</code> value
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setPreviousEnabled(boolean value);

	/** 'Next' button can be disabled by current panel
	    or WizardDlg by passing <code>false</code>.
	    By passing <code>true</code> button is enabled.
	    @param value a <code>boolean</code> value
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setNextEnabled(boolean value);

	/** 'Finish' button can be disabled by current panel
	    or WizardDlg by passing <code>false</code>.
	    By passing <code>true</code> button is enabled.
	    @param value a <code>boolean</code> value
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setFinishEnabled(boolean value);

	/** 'Cancel' button can be disabled by current panel
	    or WizardDlg by passing <code>false</code>.
	    By passing <code>true</code> button is enabled.
	    @param value a <code>boolean</code> value
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setCancelEnabled(boolean value);

	/** 'Help' button can be disabled by current panel
	    or WizardDlg by passing <code>false</code>.
	    By passing <code>true</code> button is enabled.
	    @param value a <code>boolean</code> value
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setHelpEnabled(boolean value);

	/** For internal use only.
	    */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void resetChainInfo();
}
