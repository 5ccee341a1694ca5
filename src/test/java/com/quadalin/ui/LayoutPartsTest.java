/*
 * Tests layout helpers: RowLayout with toolbar separators, PredefinedConstraints, SideBorder,
 * UnmodifiableInsets, StrokeUtilities, RadioButtonsPanel, VisibilityGroup, MnemonicInstaller and
 * ButtonsPanel. Most tests build components on the test thread and call doLayout or the helper
 * directly. Only the ButtonsPanel test shows a frame on the event dispatch thread, then polls for
 * focus from the test thread. UiTestHost is installed once for the whole class.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LayoutPartsTest {

    @BeforeAll
    static void host() {
        UiTestHost.install();
    }

    private static JButton button(String text) {
        JButton b = new JButton(text);
        // A fixed 50 by 20 preferred size keeps the layout arithmetic below predictable.
        b.setPreferredSize(new Dimension(50, 20));
        return b;
    }

    @Test
    void rowLayoutGivesTheSeparatorTheRestOfTheRow() {
        JPanel bar = new JPanel(new RowLayout(5, 0, 4));
        JButton left = button("a"), right = button("b");
        NMToolbarSeparator separator = new NMToolbarSeparator();
        bar.add(left);
        bar.add(separator);
        bar.add(right);
        assertEquals(105, bar.getPreferredSize().width);
        bar.setSize(400, 30);
        // At width 400 the separator takes what is left: 400 minus two 50-wide buttons and two
        // 5-pixel gaps is 290, so it spans 55 to 345, and the right button starts at 350, flush
        // with the right edge.
        bar.doLayout();
        assertEquals(0, left.getX());
        assertEquals(55, separator.getX());
        assertEquals(290, separator.getWidth());
        assertEquals(350, right.getX());
    }

    @Test
    void constraintsBordersAndInsets() {
        GridBagLayout grid = new GridBagLayout();
        JLabel label = new JLabel();
        // The builder calls chain, and setConstraintsFor stores the built constraints in the grid
        // for that component.
        new PredefinedConstraints(grid).setXY(1, 2).setInsets(1, 2, 3, 4).setWeightXY(1f, 0f)
            .setAnchorFill(GridBagConstraints.WEST, GridBagConstraints.BOTH).setConstraintsFor(label);
        GridBagConstraints c = grid.getConstraints(label);
        assertEquals(1, c.gridx);
        assertEquals(2, c.gridy);
        assertEquals(new Insets(1, 2, 3, 4), c.insets);
        assertEquals(GridBagConstraints.BOTH, c.fill);
        // A fresh PredefinedConstraints replaces the earlier ones, so the insets go back to zero.
        new PredefinedConstraints(grid).setConstraintsFor(label);
        assertEquals(new Insets(0, 0, 0, 0), grid.getConstraints(label).insets);

        // Side 1 gives a 2-pixel inset on the right and side 4 gives one on the top.
        assertEquals(new Insets(0, 0, 0, 2), new SideBorder(1).getBorderInsets(label));
        assertEquals(new Insets(2, 0, 0, 0), new SideBorder(4).getBorderInsets(label));

        UnmodifiableInsets insets = new UnmodifiableInsets(1, 2, 3, 4);
        // setTop returns a new instance and leaves the original at top 1; the vertical total is
        // top plus bottom, 5 + 3 = 8.
        UnmodifiableInsets taller = insets.setTop(5);
        assertEquals(1, insets.getTop());
        assertEquals(8, taller.getVertical());
        assertEquals(new UnmodifiableInsets(5, 2, 3, 4), taller);
        // Equal values must give equal hash codes.
        assertEquals(new UnmodifiableInsets(5, 2, 3, 4).hashCode(), taller.hashCode());
        assertNotEquals(insets, taller);

        BasicStroke stroke = StrokeUtilities.getStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, null, 0f);
        // The same arguments return the identical instance.
        assertSame(stroke, StrokeUtilities.getStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, null, 0f));
        // Derives a stroke of width 4 that keeps the other attributes, such as the round cap.
        BasicStroke wider = StrokeUtilities.getStroke(stroke, 4f);
        assertEquals(4f, wider.getLineWidth());
        assertEquals(BasicStroke.CAP_ROUND, wider.getEndCap());
    }

    @Test
    void radioButtonsVisibilityGroupsAndMnemonics() {
        // Buttons are numbered from 1: the initial selection 2 is "Two", and getRadioButton(2) is
        // that same button, deselected once "Three" is clicked because the last argument true
        // makes the choice exclusive.
        RadioButtonsPanel radios = new RadioButtonsPanel(Arrays.asList("One", "Two", "Three"), RadioButtonsPanel.HORIZONTAL, 2, true);
        assertEquals("Two", radios.getSelected().getText());
        radios.getRadioButton("Three").doClick();
        assertFalse(radios.getRadioButton(2).isSelected());
        RadioButtonsPanel checks = new RadioButtonsPanel(Arrays.asList("A", "B"), RadioButtonsPanel.VERTICAL, 1, false);
        // With false as the last argument the buttons act independently, so clicking B leaves A
        // selected as well.
        checks.getRadioButton(2).doClick();
        assertTrue(checks.getRadioButton(1).isSelected() && checks.getRadioButton(2).isSelected());

        JLabel basic = new JLabel(), expert = new JLabel(), nested = new JLabel();
        VisibilityGroup group = new VisibilityGroup();
        // Each component is registered under a group number, and only the components of the active
        // number are visible.
        group.addVisible(new VisibilityComponent.AWT(basic), 1);
        group.addVisible(new VisibilityComponent.AWT(expert), 2);
        VisibilityGroup child = new VisibilityGroup();
        child.addVisible(new VisibilityComponent.AWT(nested), 7);
        child.setActiveGroup(7);
        // The child is attached under number 2, so it shows only while 2 is active, and then it
        // shows its own active group 7.
        group.addChild(child, 2);
        group.setActiveGroup(1);
        assertTrue(basic.isVisible());
        assertFalse(expert.isVisible());
        assertFalse(nested.isVisible());
        group.setActiveGroup(2);
        assertTrue(expert.isVisible() && nested.isVisible());
        assertFalse(basic.isVisible());

        JPanel form = new JPanel();
        JButton save = new JButton("Save"), send = new JButton("Send"), blank = new JButton();
        blank.setToolTipText("S");
        form.add(save);
        form.add(send);
        form.add(blank);
        // Each button gets a letter from its text that is not yet taken: Save gets S, Send skips
        // the taken S and gets E, and the textless button gets the digit 1 even though its tooltip
        // is "S". The second argument appears in the tooltip, as in " Alt (S)".
        new MnemonicInstaller(form, " Alt").addMnemonic();
        assertEquals(KeyEvent.VK_S, save.getMnemonic());
        assertEquals(KeyEvent.VK_E, send.getMnemonic());
        assertEquals(KeyEvent.VK_1, blank.getMnemonic());
        assertEquals(" Alt (S)", save.getToolTipText());
    }

    @Test
    void buttonsPanelKeysClickAndMoveFocus() throws Exception {
        AtomicInteger clicks = new AtomicInteger();
        JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            ButtonsPanel panel = new ButtonsPanel(Arrays.asList("OK", "CANCEL"), 1, true);
            panel.addActionListener(e -> clicks.incrementAndGet());
            f.add(panel);
            f.pack();
            f.setVisible(true);
            AbstractButton ok = panel.getButtons().get(0);
            // Runs the action bound to Enter on OK directly, which counts one click.
            ok.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
                .actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, null));
            ok.requestFocusInWindow();
            return f;
        });
        assertEquals(1, clicks.get());
        ButtonsPanel panel = (ButtonsPanel) frame.getContentPane().getComponent(0);
        AbstractButton ok = panel.getButtons().get(0);
        // Focus moves asynchronously, so the test polls up to 200 times, every 10 ms, instead of
        // asserting at once.
        for (int i = 0; i < 200 && !ok.isFocusOwner(); i++) {
            Thread.sleep(10);
        }
        edt(() -> {
            // A right-arrow press on OK must move focus to the next button, CANCEL.
            ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        AbstractButton cancel = panel.getButtons().get(1);
        for (int i = 0; i < 200 && !cancel.isFocusOwner(); i++) {
            Thread.sleep(10);
        }
        assertSame(cancel, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        edt(() -> {
            frame.dispose();
            return null;
        });
    }

    @Test
    void rowLayoutSharesTheRestBetweenSeparators() {
        JPanel bar = new JPanel(new RowLayout(5, 0, 4));
        JButton right = button("c");
        bar.add(button("a"));
        bar.add(new NMToolbarSeparator());
        bar.add(button("b"));
        bar.add(new NMToolbarSeparator());
        bar.add(right);
        bar.setSize(400, 30);
        bar.doLayout();
        // With two separators sharing the remaining width, the last button must still end at the
        // right edge, starting at 350.
        assertEquals(350, right.getX());
    }
}
