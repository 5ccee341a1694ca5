/*
 * Gives the wizard's buttons the same dispatch as WizardAction, triggered by pressing Enter while
 * a button has keyboard focus. Wizard.addNotify attaches one instance to each button and
 * removeNotify removes it.
 */
package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class WizardKeyAction extends KeyAdapter implements Serializable {
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    final Wizard wizard;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    WizardKeyAction(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Only Enter triggers navigation; every other key is ignored.
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        Object source = e.getSource();
        if (source == wizard.previousButton) {
            wizard.goPrevious();
        }
        else if (source == wizard.nextButton &&
                (!wizard.combinedButton || !wizard.controller.isFinishEnabled())) {
            // With combinedButton on, Enter on Next depends on the controller: Finish disabled
            // gives goNext here, while Finish enabled skips this branch and calls doFinish.
            wizard.goNext();
        }
        else if (source == wizard.finishButton ||
                 (source == wizard.nextButton && wizard.combinedButton)){
            wizard.doFinish();
        }
        else if (source == wizard.cancelButton) {
            wizard.doCancel();
        }
        else if (source == wizard.helpButton) {
            wizard.doHelp();
        }
    }
}
