/*
 * Checks the text field family on the event thread. The cases are: FocusTextField's selection on
 * focus, its description text and its undo; DisabledFocusTextField staying disabled;
 * FixedLengthTextField's input rules; and GroupTextField moving focus between its sub-fields. A
 * fresh host is installed before each test. The description is checked by painting the field into
 * an image and comparing pixels.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextFieldsTest {
    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    /**
     * Paints the field at a fixed 120 by 24 size into an RGB image and returns its pixels row by
     * row. Two paints of the same state therefore compare equal with Arrays.equals.
     */
    private static int[] pixels(JTextField field) {
        field.setSize(120, 24);
        BufferedImage image = new BufferedImage(120, 24, BufferedImage.TYPE_INT_RGB);
        field.paint(image.getGraphics());
        return image.getRGB(0, 0, 120, 24, null, 0, 120);
    }

    @Test
    void focusFieldSelectsOnFocusShowsDescriptionAndUndoes() throws Exception {
        edt(() -> {
            FocusTextField field = new FocusTextField("hello");
            field.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            assertEquals("hello", field.getSelectedText());
            field.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            assertEquals(null, field.getSelectedText());

            field.setText("");
            int[] blank = pixels(field);
            field.setDescriptionText("Search");
            field.setShowDescription(true);
            assertFalse(Arrays.equals(blank, pixels(field)));
            // Passes the key press to every key listener on the field, as real typing would, which
            // turns the description off. After that, the field paints the same as the empty field
            // did.
            for (KeyListener typing : field.getKeyListeners()) {
                typing.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
            }
            assertFalse(field.isShowDescription());
            assertTrue(Arrays.equals(blank, pixels(field)));

            field.resetUndoManager();
            field.replaceSelection("typed");
            field.replaceSelection("!");
            // resetUndoManager drops the earlier setText edits, and the two replacements undo one
            // at a time.
            field.doUndo();
            assertEquals("typed", field.getText());

            DisabledFocusTextField disabled = new DisabledFocusTextField(5);
            disabled.setEnabled(true);
            assertFalse(disabled.isEnabled());
            return null;
        });
    }

    @Test
    void fixedLengthFieldKeepsLengthCaseAndFilter() throws Exception {
        edt(() -> {
            FixedLengthTextField field = new FixedLengthTextField(4);
            field.setUpperCase(true);
            field.setIgnoreChars("-");
            // The field has a length of 4, upper case on, and - ignored. So ab-cdef loses the
            // dash, becomes ABCDEF, and is cut to ABCD.
            field.setText("ab-cdef");
            assertEquals("ABCD", field.getText());
            field.setText("x");
            field.setCharacterFilter(Character::isDigit);
            // The digit filter drops a, so only 1 and 2 are added after X.
            field.replaceSelection("1a2");
            assertEquals("X12", field.getText());
            field.setEncoding("US-ASCII");
            field.setCharacterFilter(null);
            // é has no US-ASCII form and is dropped. z passes and is upper-cased, giving X12Z.
            field.replaceSelection("\u00e9z");
            assertEquals("X12Z", field.getText());
            return null;
        });
    }

    @Test
    void groupFieldMovesOnWhenAGroupIsFull() throws Exception {
        GroupTextField group = edt(() -> new GroupTextField(3, 2, "-", 0));
        // The group has to sit in a visible frame before its fields can own focus. Focus changes
        // arrive asynchronously, so the test polls with waitUntil from outside the event thread.
        JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            f.add(group);
            f.pack();
            f.setVisible(true);
            return f;
        });
        try {
            List<FixedLengthTextField> fields = UiTestHost.find(group, FixedLengthTextField.class);
            edt(() -> fields.get(0).requestFocusInWindow());
            UiTestHost.waitUntil(fields.get(0)::isFocusOwner);
            edt(() -> {
                group.setUpperCase(true);
                // Typing ab fills the first field, after which focus moves on to the second.
                // getText then joins the fields with the - separator.
                fields.get(0).replaceSelection("ab");
                return null;
            });
            UiTestHost.waitUntil(fields.get(1)::isFocusOwner);
            edt(() -> {
                fields.get(1).replaceSelection("cd");
                return null;
            });
            assertEquals("AB-CD", edt(group::getText));
        } finally {
            edt(() -> {
                frame.dispose();
                return null;
            });
        }
    }
}
