/*
 * Checks the question dialogs' result codes. Each button or key maps to an int read back with
 * getResult: OK as 1, YES as 2, NO as 3, the two to-all answers as 5 and 6, and cancel as 0. The
 * click and press helpers build a fresh dialog from a Supplier inside edt, act on it once, dispose
 * it and return its result, so no check sees state left by another. The host is installed once for
 * the class and kept in bridge so that help requests can be counted from its helpShown list.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class QuestionDialogsTest {
    private static UiTestHost bridge;

    @BeforeAll
    static void host() {
        bridge = UiTestHost.install();
    }

    private static int click(Supplier<? extends SimpleBaseDialog> dialog, String action) throws Exception {
        return edt(() -> {
            SimpleBaseDialog d = dialog.get();
            d.getButtonByAction(action).doClick();
            d.dispose();
            // The result is read after dispose, so the code must survive disposal.
            return d.getResult();
        });
    }

    private static int press(Supplier<? extends SimpleBaseDialog> dialog, int key) throws Exception {
        return edt(() -> {
            SimpleBaseDialog d = dialog.get();
            // Invokes the root pane's binding for the bare key. A key with no binding would fail
            // here with a NullPointerException.
            d.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(key, 0))
                .actionPerformed(new ActionEvent(d.getRootPane(), ActionEvent.ACTION_PERFORMED, null));
            d.dispose();
            return d.getResult();
        });
    }

    @Test
    void eachButtonAndKeyGivesItsResultCode() throws Exception {
        Supplier<OKCancelDlg> okCancel = () -> new OKCancelDlg(null, "Delete", false, "Delete it?");
        assertEquals(1, click(okCancel, "OK"));
        assertEquals(0, click(okCancel, "CANCEL"));
        assertEquals(1, press(okCancel, KeyEvent.VK_ENTER));
        assertEquals(0, press(okCancel, KeyEvent.VK_ESCAPE));

        Supplier<YesNoCancelDlg> yesNoCancel = () -> new YesNoCancelDlg(null, "Save", false, "Save it?", true);
        assertEquals(2, click(yesNoCancel, "YES"));
        assertEquals(3, click(yesNoCancel, "NO"));
        assertEquals(0, click(yesNoCancel, "CANCEL"));
        // The chars 'Y' and 'N' have the same values as the key codes VK_Y and VK_N.
        assertEquals(2, press(yesNoCancel, 'Y'));
        assertEquals(3, press(yesNoCancel, 'N'));

        // The three labels double as action names. They must take the YES, NO and CANCEL codes in
        // the order they are given.
        Supplier<BaseMessageDialog> custom = () -> YesNoCancelDlg.createCustomDlg(null, "Copy", "File exists",
            "Replace", "Replace all", "Skip", BaseMessageDialog.QUESTION_ICON);
        assertEquals(2, click(custom, "Replace"));
        assertEquals(3, click(custom, "Replace all"));
        assertEquals(0, click(custom, "Skip"));

        Supplier<YesNoAllCancelDlg> yesNoAll = () -> new YesNoAllCancelDlg(null, "Overwrite", false, "Overwrite?", true);
        assertEquals(2, click(yesNoAll, "YES"));
        assertEquals(5, click(yesNoAll, "YES_TO_ALL"));
        assertEquals(3, click(yesNoAll, "NO"));
        assertEquals(6, click(yesNoAll, "NO_TO_ALL"));
        assertEquals(0, click(yesNoAll, "CANCEL"));
        // With the last flag false, CANCEL must still give 0.
        assertEquals(0, click(() -> new YesNoAllCancelDlg(null, "Overwrite", false, "Overwrite?", false), "CANCEL"));
    }

    @Test
    void iconNameAndHelpAreNotShownAsCheckBox() throws Exception {
        // helpShown is shared by the whole class, so it is cleared before counting this test's
        // help requests.
        bridge.helpShown.clear();
        edt(() -> {
            // The trailing true after the icon name must not produce a check box, and the help
            // topic in the next dialog must not either.
            OKCancelDlg ok = new OKCancelDlg(null, "t", false, "m", BaseMessageDialog.WARNING_ICON, true);
            assertNull(ok.getCheckBox());
            ok.dispose();
            YesNoCancelDlg help = new YesNoCancelDlg(null, "t", false, "m", true, "topic", true);
            assertNull(help.getCheckBox());
            // With a help topic, HELP must become the default button.
            assertSame(help.getButtonByAction("HELP"), help.getRootPane().getDefaultButton());
            // The HELP button and F1 must each request the same topic, giving two entries.
            help.getButtonByAction("HELP").doClick();
            help.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
                .actionPerformed(new ActionEvent(help, ActionEvent.ACTION_PERFORMED, null));
            help.dispose();
            return null;
        });
        assertEquals(Arrays.asList("topic", "topic"), bridge.helpShown);
    }

    @Test
    void oneClickIsHandledOnce() throws Exception {
        List<String> handled = new java.util.ArrayList<>();
        edt(() -> {
            // The override records every action name it receives. Each click must reach it exactly
            // once.
            YesNoAllCancelDlg d = new YesNoAllCancelDlg(null, "t", false, "m", 0, BaseMessageDialog.QUESTION_ICON, false, true) {
                @Override
                protected boolean onAction(AWTEvent e, String name) {
                    handled.add(name);
                    return false;
                }
            };
            d.getButtonByAction("YES").doClick();
            d.getButtonByAction("CANCEL").doClick();
            // With these flags the dialog has no YES_TO_ALL button.
            assertNull(d.getButtonByAction("YES_TO_ALL"));
            d.dispose();
            return null;
        });
        assertEquals(Arrays.asList("YES", "CANCEL"), handled);
    }
}
