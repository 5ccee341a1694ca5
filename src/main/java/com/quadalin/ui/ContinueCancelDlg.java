/*
 * Shows a message dialog with two responses, Continue and Cancel, built on BaseMessageDialog from
 * a shared label list and response map. addListeners adds keyboard shortcuts, Enter for Continue
 * and Escape for Cancel. Each shortcut passes its command to onAction and disposes the dialog only
 * when that call returns true.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ContinueCancelDlg extends BaseMessageDialog
{

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String CONTINUE = "CONTINUE";

	/**
	 * Response value mapped to CONTINUE; Cancel maps to 0.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int CONTINUE_VALUE = 1;

	/**
	 * Continue-Cancel responses map.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final Hashtable<String, Integer> CONTINUE_CANCEL_ARMAP = new Hashtable<>();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final List<String> CONTINUE_CANCEL_LABELS = new ArrayList<>();

	/**
	 * Fills the static collections once, when the class loads. They are public and mutable, so any
	 * change made elsewhere reaches every dialog of this type. Labels are added Continue first,
	 * then Cancel.
	 */
	static
	{
		CONTINUE_CANCEL_ARMAP.put(CONTINUE, CONTINUE_VALUE);
		CONTINUE_CANCEL_ARMAP.put("CANCEL", 0);

		CONTINUE_CANCEL_LABELS.add(CONTINUE);
		CONTINUE_CANCEL_LABELS.add("CANCEL");
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ContinueCancelDlg(Window parent, String title, boolean modal, String messageHtmlText)
	{
		super(parent, title, modal, CONTINUE_CANCEL_LABELS, CONTINUE_CANCEL_ARMAP, null, messageHtmlText, 0,
			  "/com/quadalin/ui/icons/warning.png");
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ContinueCancelDlg(Window parent, String title, String message, String icon)
	{
		// Always modal. The caller supplies the icon resource, whereas the other constructor uses
		// the fixed warning icon.
		super(parent, title, true, CONTINUE_CANCEL_LABELS, CONTINUE_CANCEL_ARMAP, null, message, 0, icon);
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addListeners()
	{
		// Keeps the base listeners and then adds the two key bindings.
		super.addListeners();

		registerKeyboardAction(KeyEvent.VK_ENTER, CONTINUE);
		registerKeyboardAction(KeyEvent.VK_ESCAPE, "CANCEL");
	}

	private void registerKeyboardAction(int virtualKey, String actionCommand)
	{
		// Bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the key works while
		// focus is on any component inside the dialog.
		getRootPane().registerKeyboardAction(e -> {
			if (onAction(e, actionCommand))
			{
				dispose();
			}
		}, KeyStroke.getKeyStroke(virtualKey, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
}
