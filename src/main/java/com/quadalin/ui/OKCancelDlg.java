package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * OK / Cancel message dialog.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class OKCancelDlg extends BaseMessageDialog {

	/**
	 * 
	 * @param parent Owner, may be null
	 * @param title Title of frame
	 * @param modal Set true for modal behavior
	 * @param dialogMessage Message to be shown to the user
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public OKCancelDlg(@CheckForNull Window parent, String title, boolean modal, String dialogMessage) {
        this(parent, title, modal, dialogMessage, "/com/quadalin/ui/icons/question.png"); //$NON-NLS-1$
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public OKCancelDlg(@CheckForNull Window parent, String title, boolean modal, String dialogMessage, String iconName) {
        super(parent, title, modal, OK_CANCEL_LABELS, OK_CANCEL_ARMAP, null, dialogMessage, 0, iconName);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public OKCancelDlg(Window parent, String title, boolean modal, String dialogMessage, String messageIconName, boolean testing) {
		super(parent, title, modal, OK_CANCEL_LABELS, OK_CANCEL_ARMAP, null, dialogMessage, 0, messageIconName);
	}
	
    /**
     * Overridden to add enter and escape to be handled as OK and Cancel.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addListeners() {
        super.addListeners();
        // Enter and Escape go through onAction as the OK and CANCEL commands; these ids must match
        // what onAction expects.
        registerKeyboardAction(KeyEvent.VK_ENTER, "OK"); // NOI18N
        registerKeyboardAction(KeyEvent.VK_ESCAPE, "CANCEL"); // NOI18N
    }

    /**
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane makes the keys work wherever focus is in
     * the dialog, unless the focused component binds the same key itself.
     */
    private void registerKeyboardAction(int keycode, String commandId) {
        // The dialog is disposed only when onAction returns true, so the handler can keep it open.
        getRootPane().registerKeyboardAction(e -> {
            boolean dispose = onAction(e, commandId);
            if (dispose) {
                dispose();
            }
        }, KeyStroke.getKeyStroke(keycode, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
}
