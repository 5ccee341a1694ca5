/*
 * Shows a question dialog with yes, no and yes-to-all buttons, with an optional cancel button and
 * an optional yes-to-all button. The full constructor edits the inherited button panel and
 * action-result map, the shorter constructors fill in defaults, and onClose picks the result when
 * the window is closed without pressing a button.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Window;
import java.util.Hashtable;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class YesNoAllCancelDlg extends BaseMessageDialog
{
	/**
	 * Set from the constructor's cancel flag; onClose reads it to decide whether closing defers to
	 * the base dialog.
	 */
	private boolean mCancel;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public YesNoAllCancelDlg(@CheckForNull Window parent, String title, boolean modal, String msg,
		int defaultResult, String iconPath, boolean doubleAction, boolean cancel)
	{
		super(parent, title, modal, SimpleBaseDialog.YES_NO_ALL_LABELS,
			SimpleBaseDialog.YES_NO_ALL_ARMAP, null, msg, defaultResult, iconPath);
		mCancel = cancel;
		ButtonsPanel panel = getControls();
		if (cancel) {
			// The listeners are already on the other buttons, so only this one gets it here.
			panel.addButton("CANCEL").addActionListener(this);
			// The map is copied, changed and installed through setARMap rather than edited in
			// place, so the map getARMap returned is left as it was.
			Hashtable actions = new Hashtable(getARMap());
			actions.put("CANCEL", 0);
			setARMap(actions);
		}
		if (!doubleAction) {
			// When doubleAction is false the yes-to-all button is taken off the panel, and the
			// two-argument remove drops its result-map entry only if that entry maps to 5.
			panel.removeButton(panel.getButtonByCommand("YES_TO_ALL"));
			Hashtable actions = new Hashtable(getARMap());
			actions.remove("YES_TO_ALL", 5);
			setARMap(actions);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public YesNoAllCancelDlg(@CheckForNull Window parent, String title, boolean modal, String msg, boolean doubleAction,
		boolean cancel)
	{
		// Uses default result 0 and the question icon.
		this(parent, title, modal, msg, 0, "/com/quadalin/ui/icons/question.png", doubleAction, cancel);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public YesNoAllCancelDlg(@CheckForNull Window parent, String title, boolean modal, String msg, boolean doubleAction)
	{
		// cancel defaults to true, so this form always shows a cancel button.
		this(parent, title, modal, msg, doubleAction, true);
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean onClose()
	{
		if (mCancel) {//for 3 buttons if escape is presed return default
			return super.onClose();
		}

		// Without a cancel button, closing the window sets result 6 and reports the close as
		// accepted instead of using the base behaviour.
		setResult(6);
		return true;
	}
}
