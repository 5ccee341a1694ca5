package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Action used for handling {@link ButtonsPanel} buttons.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
class PushAction extends AbstractAction {
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    final ButtonsPanel owner;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    PushAction(ButtonsPanel panel) {
        super();
        owner = panel;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e action event whose source button is clicked
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds where ButtonsPanel registers this action, because it registers it only on
        // buttons.
        AbstractButton b = (AbstractButton) e.getSource();
        // doClick fires the button's action listeners just as a mouse click would.
        b.doClick();
    }
}
