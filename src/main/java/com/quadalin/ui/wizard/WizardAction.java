/*
 * Routes clicks on the wizard's five buttons to its navigation methods. Wizard.addNotify registers
 * one instance on every button and removeNotify detaches it, so each event's source is compared
 * with the wizard's button fields.
 */
package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class WizardAction implements ActionListener, Serializable {
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   final Wizard wizard;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    WizardAction(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == wizard.previousButton) {
            wizard.goPrevious();
        }
        else if (source == wizard.nextButton &&
                 (!wizard.combinedButton || !wizard.controller.isFinishEnabled())) {
            // Reached when Next is clicked and either the buttons are separate or the controller
            // reports Finish disabled. With combinedButton on and Finish enabled, Next falls
            // through to the doFinish branch below instead.
            wizard.goNext();
        }
        else if (source == wizard.finishButton ||
                 (source == wizard.nextButton && wizard.combinedButton)) {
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
