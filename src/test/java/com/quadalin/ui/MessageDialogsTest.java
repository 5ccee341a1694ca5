/*
 * Checks message dialogs built on BaseMessageDialog: the labels, icon and check box they show, the
 * result codes that buttons and keys leave in getResult, and the link that expands the support
 * contact text. Most tests build non-modal dialogs inside a block passed to edt. They drive the
 * dialogs by clicking buttons or by calling root-pane key actions directly, so nothing waits on a
 * modal loop. The last test instead shows a modal dialog and answers it from a Swing Timer. A host
 * is installed before each test, and its helpShown list records the help topics that dialogs
 * request.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MessageDialogsTest {
    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    @Test
    void messageDialogShowsMessageIconAndCheckBox() throws Exception {
        edt(() -> {
            BaseMessageDialog d = new BaseMessageDialog(null, "Note", false, "first line\nsecond line", 0,
                    BaseMessageDialog.WARNING_ICON, "Do not show again", true);
            // A message with one newline must give exactly two labels in the message panel.
            assertEquals(2, UiTestHost.find(d.getMessagePanel(), JLabel.class).size());
            assertTrue(UiTestHost.find(d.getContents(), JLabel.class).stream().anyMatch(l -> l.getIcon() != null));
            // The trailing true argument must start the box checked, so one click has to leave its
            // state false.
            d.getCheckBox().doClick();
            assertFalse(d.getCheckBoxState());
            // Clicking OK both sets result 1 and disposes the dialog, which is why isDisplayable
            // is false without a dispose call.
            d.getButtonByAction("OK").doClick();
            assertEquals(1, d.getResult());
            assertFalse(d.isDisplayable());
            return null;
        });
    }

    @Test
    void defaultActionAnswersEnterAndIsNoHelpTopic() throws Exception {
        // This second install gives a handle on the host whose helpShown list is checked below.
        UiTestHost host = UiTestHost.install();
        edt(() -> {
            BaseMessageDialog d = new BaseMessageDialog(null, "Question", false, SimpleBaseDialog.YES_NO_LABELS,
                    SimpleBaseDialog.YES_NO_ARMAP, SimpleBaseDialog.NO, "Sure?", 0, BaseMessageDialog.QUESTION_ICON);
            JRootPane root = d.getRootPane();
            // F1 is fired first and must request no help, because no help topic was given. ENTER
            // must then answer with the code the action map gives NO, the default passed to the
            // constructor.
            for (String key : new String[]{"F1", "ENTER"}) {
                // The root pane's bound actions are invoked directly, so no real key event or
                // focus is needed.
                root.getActionForKeyStroke(KeyStroke.getKeyStroke(key)).actionPerformed(new ActionEvent(root, 0, key));
            }
            assertTrue(host.helpShown.isEmpty());
            assertEquals(SimpleBaseDialog.YES_NO_ARMAP.get(SimpleBaseDialog.NO), d.getResult());
            d = new BaseMessageDialog(null, "Note", false, "Done", 0, BaseMessageDialog.MESSAGE_ICON);
            // A plain message dialog must make its OK button the root pane's default button.
            assertEquals("OK", d.getRootPane().getDefaultButton().getActionCommand());
            d.dispose();
            return null;
        });
    }

    @Test
    void continueCancelKeysGiveTheirCodes() throws Exception {
        edt(() -> {
            ContinueCancelDlg d = new ContinueCancelDlg(null, "Go on", false, "Continue?");
            d.getButtonByAction(ContinueCancelDlg.CONTINUE).doClick();
            assertEquals(ContinueCancelDlg.CONTINUE_VALUE, d.getResult());
            d = new ContinueCancelDlg(null, "Go on", false, "Continue?");
            // Escape's action is invoked with a null event and must still leave result 0.
            d.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null);
            assertEquals(0, d.getResult());
            d.dispose();
            return null;
        });
    }

    @Test
    void supportDialogExpandsContactInstructions() throws Exception {
        // The URL handler goes in through a static setter before the dialog is built. The expanded
        // text must contain the URL the handler supplies.
        ContactSupportPanel.setOnlineHelpUrlHandler(() -> "https://help.example/online");
        edt(() -> {
            BaseSupportMessageDialog d = new BaseSupportMessageDialog(null, "Failure", false, "It failed", 0,
                    BaseMessageDialog.ERROR_ICON);
            ContactSupportPanel panel = UiTestHost.find(d.getContents(), ContactSupportPanel.class).get(0);
            JEditorPane text = UiTestHost.find(panel, JEditorPane.class).get(0);
            // Until the link is activated, the contact text must not contain the URL.
            assertFalse(text.getText().contains("https://help.example/online"));
            // fireHyperlinkUpdate hands the event to the pane's listeners. Only its description,
            // "expand", identifies the link, since the URL is null.
            text.fireHyperlinkUpdate(new HyperlinkEvent(text, HyperlinkEvent.EventType.ACTIVATED, null, "expand"));
            assertTrue(text.getText().contains("https://help.example/online"));
            d.getButtonByAction("OK").doClick();
            assertEquals(1, d.getResult());
            return null;
        });
    }

    @Test
    @Timeout(value = 20, unit = TimeUnit.SECONDS)
    void modalImportQuestionReturnsChoice() throws Exception {
        // The owner frame and the dialog are built through edt, which hands back the value made
        // inside the block.
        JFrame owner = edt(JFrame::new);
        ImportModuleQuestionDialog d = edt(() -> new ImportModuleQuestionDialog(owner, "Import", true, "", "Regenerate IDs?",
                0, "/com/quadalin/ui/icons/question.gif", "generate", "keep"));
        // setVisible(true) on a modal dialog blocks this thread until the dialog closes, so the
        // answer comes from a Timer whose actions run on the event thread while the modal loop
        // pumps events. The isShowing check makes ticks before the dialog appears, and after it
        // closes, do nothing.
        Timer answer = new Timer(300, e -> {
            if (d.isShowing()) {
                // The second radio button must be the one labelled with the last constructor
                // argument, "keep".
                JRadioButton keep = UiTestHost.find(d.getContents(), JRadioButton.class).get(1);
                assertEquals("keep", keep.getText());
                keep.doClick();
                d.getButtonByAction("OK").doClick();
            }
        });
        answer.start();
        d.setVisible(true);
        // Stopped as soon as setVisible returns, so no later tick touches the closed dialog.
        answer.stop();
        edt(() -> {
            owner.dispose();
            return null;
        });
        assertEquals(1, d.getResult());
        // Choosing "keep" must report that IDs need not change.
        assertFalse(d.isNeededToChangeIds());
    }
}
