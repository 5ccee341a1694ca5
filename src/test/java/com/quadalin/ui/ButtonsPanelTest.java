/*
 * Tests the button row used by dialogs. All buttons get the width of the widest, and buttons can
 * be looked up by position, label or action command. A dialog that provides more/less components
 * gets an extra toggle button that shows and hides them without closing the dialog.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ButtonsPanelTest {
    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    /** A dialog with an expert part that the More/Less button shows and hides. */
    static class ExpertDialog extends SimpleBaseDialog implements MoreLessProvider {
        /**
         * Starts hidden and is the one component the toggle shows.
         */
        final JLabel expert = new JLabel("expert settings");

        ExpertDialog() {
            super(null, "Options", false, OK_CANCEL_LABELS, new Hashtable<>(OK_CANCEL_ARMAP));
            expert.setVisible(false);
            getContents().add(expert);
            addListeners();
        }

        @Override
        public List<JComponent> getMoreLessComponents() {
            return Collections.singletonList(expert);
        }

        @Override
        public List<JComponent> getMoreLessComponentsToHide() {
            return null;
        }
    }

    @Test
    void buttonsAreEquallyWideAndFoundByIndexNameAndCommand() throws Exception {
        edt(() -> {
            ButtonsPanel panel = new ButtonsPanel(Arrays.asList("OK", "CANCEL", "A much longer label"), true);
            JFrame frame = new JFrame();
            frame.add(panel);
            // pack lays the frame out, which gives the buttons the widths compared below.
            frame.pack();
            List<AbstractButton> buttons = panel.getButtons();
            assertEquals(3, buttons.size());
            for (AbstractButton b : buttons) {
                // Each button is as wide as the one with the longest label.
                assertEquals(buttons.get(2).getWidth(), b.getWidth());
            }
            // The short OK button is stretched beyond its preferred width.
            assertTrue(buttons.get(0).getWidth() > buttons.get(0).getPreferredSize().width);
            // Positions count from 1: 1 is the first button, while 0 and 4 are out of range and
            // give null.
            assertSame(buttons.get(0), panel.getButton(1));
            assertNull(panel.getButton(0));
            assertNull(panel.getButton(4));
            assertSame(buttons.get(1), panel.getButton("CANCEL"));
            assertSame(buttons.get(2), panel.getButtonByCommand("A much longer label"));
            frame.dispose();
            return null;
        });
    }

    @Test
    void moreLessButtonTogglesTheExpertPart() throws Exception {
        edt(() -> {
            ExpertDialog dialog = new ExpertDialog();
            // The toggle takes position 1, which moves OK to 2.
            AbstractButton moreLess = dialog.getControls().getButton(1);
            assertEquals("MORE_LESS", moreLess.getActionCommand());
            assertSame(dialog.getButtonByAction("OK"), dialog.getControls().getButton(2));
            assertTrue(dialog.getControls().getMDButtonFactory().isCollapsed());
            // A click shows the expert label and leaves the factory no longer collapsed.
            moreLess.doClick();
            assertTrue(dialog.expert.isVisible());
            assertFalse(dialog.getControls().getMDButtonFactory().isCollapsed());
            assertEquals(10, dialog.getResult());
            moreLess.doClick();
            assertFalse(dialog.expert.isVisible());
            // Toggling neither closes nor disposes the dialog.
            assertTrue(dialog.isDisplayable());
            dialog.dispose();
            return null;
        });
    }
}
