/*
 * Checks several text components. MultiLineTextField stores newlines as pilcrow signs in its
 * document but gives them back as newlines from getText. MultiLineLabel is a read-only, wrapping,
 * unfocusable text area that stays enabled. TextAreaPanel supports undo and redo through keys and
 * calls. ToolTip.convertToTooltip turns plain text into escaped HTML. The component checks run on
 * the event thread through edt.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class TextComponentsTest {

    /**
     * Fires the action bound to the key combined with the platform's menu shortcut modifier, the
     * same way a user's keystroke would reach it.
     */
    private static void press(JTextArea area, int key) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        area.getActionForKeyStroke(stroke).actionPerformed(new ActionEvent(area, ActionEvent.ACTION_PERFORMED, null));
    }

    @Test
    void multiLineTextShowsNewlinesAsSymbolAndGivesThemBack() throws Exception {
        edt(() -> {
            MultiLineTextField field = new MultiLineTextField();
            field.setText("first\nsecond");
            assertEquals("first\u00B6second", field.getDocument().getText(0, field.getDocument().getLength()));
            assertEquals("first\nsecond", field.getText());
            field.setText(null);
            assertEquals("", field.getText());

            MultiLineLabel label = new MultiLineLabel("long text", true);
            label.setEnabled(false);
            // setEnabled(false) has no effect on this label.
            assertTrue(label.isEnabled());
            assertFalse(label.isFocusable());
            assertFalse(label.isEditable());
            assertTrue(label.getLineWrap());
            return null;
        });
    }

    @Test
    void undoAndRedoKeysInATextAreaPanel() throws Exception {
        edt(() -> {
            TextAreaPanel panel = new TextAreaPanel();
            JTextArea area = panel.getTextArea();
            area.setText("one");
            // setText and insert count as two separate edits, so one undo removes only " two".
            area.insert(" two", 3);
            assertEquals("one two", panel.getEditorText());
            press(area, KeyEvent.VK_Z);
            assertEquals("one", panel.getEditorText());
            press(area, KeyEvent.VK_Y);
            assertEquals("one two", panel.getEditorText());
            panel.doUndo();
            assertEquals("one", panel.getEditorText());

            panel.setSuspendUndo(true);
            area.append(" three");
            panel.setSuspendUndo(false);
            // While recording is suspended, the append is not kept as an edit, and the reset then
            // clears the earlier history. The undo key therefore finds nothing to undo, and "
            // three" stays.
            panel.resetUndoManager();
            press(area, KeyEvent.VK_Z);
            assertEquals("one three", panel.getEditorText());
            return null;
        });
    }

    @Test
    void plainTooltipTextBecomesEscapedHtml() {
        String tip = ToolTip.convertToTooltip("a < b\nnext");
        assertTrue(tip.startsWith("<html>"), tip);
        assertTrue(tip.contains("a &lt; b"), tip);
        assertFalse(tip.contains("a < b"), tip);
        // Text that already starts with html is returned unchanged. Empty and null input give null
        // rather than a tooltip.
        assertEquals("<html>x</html>", ToolTip.convertToTooltip("<html>x</html>"));
        assertNull(ToolTip.convertToTooltip(""));
        assertNull(ToolTip.convertToTooltip(null));
    }
}
