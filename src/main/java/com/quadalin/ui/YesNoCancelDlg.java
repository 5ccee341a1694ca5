/*
 * Builds question dialogs on BaseMessageDialog, with yes/no or yes/no/cancel buttons chosen by the
 * cancel flag and an optional help button. A static factory builds dialogs whose buttons are named
 * by the caller. addListeners adds Y and N keyboard shortcuts to the inherited setup; they run the
 * same onAction path as the buttons and dispose the dialog when the action is reported as handled.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class YesNoCancelDlg extends BaseMessageDialog
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public YesNoCancelDlg(@CheckForNull Window parent, String title, boolean modal, String msg, boolean cancel)
	{
		super(parent, title, modal, cancel ? SimpleBaseDialog.YES_NO_CANCEL_LABELS : SimpleBaseDialog.YES_NO_LABELS,
			cancel ? SimpleBaseDialog.YES_NO_CANCEL_ARMAP : SimpleBaseDialog.YES_NO_ARMAP, null, msg, 0,
			"/com/quadalin/ui/icons/question.png");
	}

	/**
	 * The action button maps to result 2, the optional double-action button to 3 and the optional
	 * alternative button to 0, and the labels keep that order. For example, passing only
	 * actionButton and altButton gives two buttons with results 2 and 0. The dialog is always
	 * modal and starts with default result 0.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static BaseMessageDialog createCustomDlg(@CheckForNull Window parent, String title, String msg,
		String actionButton, @CheckForNull String doubleActionButton, @CheckForNull String altButton, String iconPath)
	{
		Hashtable actions = new Hashtable();
		List labels = new ArrayList();
		actions.put(actionButton, 2);
		labels.add(actionButton);
		if (doubleActionButton != null) {
			actions.put(doubleActionButton, 3);
			labels.add(doubleActionButton);
		}
		if (altButton != null) {
			labels.add(altButton);
			actions.put(altButton, 0);
		}

		return new BaseMessageDialog(parent, title, true, labels, actions, null, msg, 0, iconPath);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public YesNoCancelDlg(Window parent, String title, boolean modal, String msg,
		boolean cancel, @CheckForNull String help, boolean helpDefaultButton)
	{
		super(parent, title, modal, cancel ? SimpleBaseDialog.YES_NO_CANCEL_LABELS : SimpleBaseDialog.YES_NO_LABELS,
			cancel ? SimpleBaseDialog.YES_NO_CANCEL_ARMAP : SimpleBaseDialog.YES_NO_ARMAP, null, msg, 0,
			"/com/quadalin/ui/icons/question.png");
		if (help != null) {
			setHelpPath(help);
			// HELP is mapped to result 4 in a copy of the result map before its button is added,
			// and the button is wired to this dialog's action listener like the others.
			Hashtable<String, Integer> actions = new Hashtable<>(getARMap());
			actions.put(HELP, 4);
			setARMap(actions);
			getControls().addButton(HELP).addActionListener(this);
			// HELP replaces the default action only when this flag is set.
			if (helpDefaultButton) {
				setDefaultAction(HELP);
			}
		}
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addListeners()
	{
		// Calling super first keeps the inherited listeners; the keyboard shortcuts are added on
		// top of them.
		super.addListeners();
		registerKeyboardAction('Y', "YES");
		registerKeyboardAction('N', "NO");
	}

	private void registerKeyboardAction(int key, final String command)
	{
		ActionListener action = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The dialog closes only when onAction reports the command as handled; otherwise
				// it stays open.
				if (onAction(e, command)) {
					dispose();
				}
			}
		};
		// A char works as the key code because the virtual key codes for A to Z equal their
		// uppercase characters, and modifiers 0 means the plain key with no Shift or Ctrl.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(key, 0);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the shortcut fire while focus is on any
		// component inside the dialog's root pane.
		getRootPane().registerKeyboardAction(action, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
}
