/*
 * Checks that control characters become visible as blue glyphs, both in a text area through a
 * highlighter and in a label through a label UI. showsGlyph renders a component offscreen and
 * looks for the exact glyph colour. Each test first proves the plain component does not paint that
 * colour, then installs the drawing class and expects it.
 */
package com.quadalin.ui.highliters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ControlSymbolsTest {
    /** The control-symbol glyphs are drawn in this blue. */
    private static final Color GLYPH = new Color(0, 0, 200);

    private static boolean showsGlyph(JComponent component) {
        Dimension size = component.getPreferredSize();
        // Sizes the component to its preferred size first, because a zero width or height would
        // make the BufferedImage constructor throw.
        component.setSize(size);
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        component.paint(image.getGraphics());
        // TYPE_INT_RGB pixels are read back with an opaque alpha byte, which matches the alpha in
        // Color.getRGB, so the exact integer comparison matches only pure glyph pixels and ignores
        // blended edge shades.
        return Arrays.stream(image.getRGB(0, 0, size.width, size.height, null, 0, size.width))
                .anyMatch(rgb -> rgb == GLYPH.getRGB());
    }

    @Test
    void textComponentShowsSpacesTabsAndLineEnds() throws Exception {
        // A one-element array lets the later lambdas reach the area created inside the first one.
        JTextArea[] area = new JTextArea[1];
        SwingUtilities.invokeAndWait(() -> {
            area[0] = new JTextArea("a b");
            assertFalse(showsGlyph(area[0]));
            area[0].setHighlighter(new ControlSymbolsHighlighter());
        });
        // the highlights are rebuilt on a later turn of the event queue
        SwingUtilities.invokeAndWait(() -> {
            // The text "a b" holds one space, which gives one highlight.
            assertEquals(1, area[0].getHighlighter().getHighlights().length);
            assertTrue(showsGlyph(area[0]));
            area[0].append("\tc\n");
        });
        // The appended tab and line end add two more highlights, for three.
        SwingUtilities.invokeAndWait(() -> assertEquals(3, area[0].getHighlighter().getHighlights().length));
    }

    @Test
    void labelDrawsControlSymbolsAsIcons() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JLabel label = new JLabel("a\tb");
            assertFalse(showsGlyph(label));
            label.setUI(new ControlSymbolsLabelUI());
            // The label UI paints the glyph in the same event turn, with no wait for a later queue
            // turn as the text area needs.
            assertTrue(showsGlyph(label));
        });
    }
}
