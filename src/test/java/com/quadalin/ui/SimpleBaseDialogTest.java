/*
 * Checks a SimpleBaseDialog subclass that has OK, cancel and help buttons and also supplies
 * more/less components. Each test creates, drives and disposes its dialog inside one edt call,
 * because Swing components belong to the event thread. The host is installed once for the whole
 * class and keeps a record of help requests. For that reason, the help test clears the record
 * before it starts and reads it only after the event-thread work has returned.
 */
package com.quadalin.ui;

import javax.swing.JTextArea;
import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SimpleBaseDialogTest {
    /**
     * Shared by every test in the class and set once before any of them runs, so its help record
     * carries over from one test to the next.
     */
    private static UiTestHost bridge;

    @BeforeAll
    static void host() {
        bridge = UiTestHost.install();
    }

    /**
     * Gets its own Hashtable copy of the OK/cancel/help action map, so anything the dialog puts
     * into that map stays off the shared constant. As a MoreLessProvider, it names expert as the
     * component a toggle shows and summary as the one it hides.
     */
    static class OptionsDialog extends SimpleBaseDialog implements MoreLessProvider {
        final JLabel expert = new JLabel("expert");
        final JLabel summary = new JLabel("summary");

        OptionsDialog() {
            super(null, "Options", false, SimpleBaseDialog.OK_CANCEL_HELP_LABELS,
                new Hashtable<>(SimpleBaseDialog.OK_CANCEL_HELP_ARMAP), "options.topic", 0, null);
            getContents().add(expert);
            getContents().add(summary);
            addListeners();
        }

        @Override
        public List<JComponent> getMoreLessComponents() {
            return Collections.singletonList(expert);
        }

        @Override
        public List<JComponent> getMoreLessComponentsToHide() {
            return Collections.singletonList(summary);
        }
    }

    @Test
    void buttonsHelpAndNotificationsOfADialog() throws Exception {
        bridge.helpShown.clear();
        edt(() -> {
            OptionsDialog d = new OptionsDialog();
            assertFalse(d.getNotificationsContainer().isVisible());
            assertSame(d.getContentPane(), d.getNotificationsContainer().getParent());
            // The help button and the F1 binding on the root pane each lead to one showHelp call
            // with the dialog's topic. That is why the host records options.topic twice.
            d.getButtonByAction("HELP").doClick();
            d.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
                .actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, null));
            // Both help paths leave the result at 4. OK then sets it to 1, and closing the window
            // sets it to 7.
            assertEquals(4, d.getResult());
            d.getButtonByAction("OK").doClick();
            assertEquals(1, d.getResult());
            d.windowClosing(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            assertEquals(7, d.getResult());
            d.dispose();
            return null;
        });
        assertEquals(Arrays.asList("options.topic", "options.topic"), bridge.helpShown);
    }

    @Test
    void moreLessButtonTogglesTheProvidersComponents() throws Exception {
        edt(() -> {
            OptionsDialog d = new OptionsDialog();
            // Hiding expert first gives the toggle a known starting state. One click shows expert
            // and hides summary, and a second click returns both to their earlier visibility.
            d.expert.setVisible(false);
            d.getButtonByAction("MORE_LESS").doClick();
            assertTrue(d.expert.isVisible());
            assertFalse(d.summary.isVisible());
            assertEquals(10, d.getResult());
            d.getButtonByAction("MORE_LESS").doClick();
            assertFalse(d.expert.isVisible());
            assertTrue(d.summary.isVisible());
            d.dispose();
            return null;
        });
    }

    @Test
    void ctrlEnterInATextAreaFinishesTheDialog() throws Exception {
        edt(() -> {
            OptionsDialog d = new OptionsDialog();
            JTextArea area = new JTextArea();
            // The key event comes from a text area, and Ctrl+Enter from it finishes the dialog
            // with the same result that OK gives.
            d.keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
            assertEquals(1, d.getResult());
            d.dispose();
            return null;
        });
    }
}
