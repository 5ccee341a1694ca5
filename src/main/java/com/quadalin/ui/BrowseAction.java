package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action used for handling the browse button.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
class BrowseAction extends AbstractAction {
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    final BrowseComboBox owner;

    /**
     * Keeps the panel so that both the click listener and the Enter binding reach its browse().
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    BrowseAction(BrowseComboBox comboBox) {
        super();
        owner = comboBox;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is ignored, so every trigger behaves the same way.
        owner.browse();
    }
}
