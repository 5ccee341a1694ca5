/*
 * Draws an icon over each space, tab and newline of a text component once it is installed as that
 * component's highlighter. install registers the highlighter as a listener on the component's
 * current document and schedules a first scan. Every later document event schedules another scan,
 * which rebuilds the highlights from scratch. Each matching character gets a one-character
 * highlight whose painter draws the matching image at paint time. deinstall unregisters the
 * listener.
 */
package com.quadalin.ui.highliters;

import com.quadalin.ui.SwingImageIcon;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * This class extends 'DefaultHighlighter' that can be plug-ed on JTextComponent to show
 * control symbols (like 'newline', 'tabulation', etc) as icons.
 * <p>
 * To configure an existing JTextComponent it and use it in the following way:<pre>
 *
 * ControlSymbolsHighlighter h = new ControlSymbolsHighlighter();
 * textComponent.setHighlighter(h);</pre>
 */
public class ControlSymbolsHighlighter extends DefaultHighlighter implements DocumentListener {

    public void install(JTextComponent component) {
        super.install(component);
        component.getDocument().addDocumentListener(this);
        // Scans text already in the document, since listener events report only later edits.
        updateHighlight(component.getDocument());
    }

    public void changedUpdate(DocumentEvent e) {
        updateHighlight(e.getDocument());
    }

    public void insertUpdate(DocumentEvent e) {
        updateHighlight(e.getDocument());
    }

    public void removeUpdate(DocumentEvent e) {
        updateHighlight(e.getDocument());
    }

    /**
     * Defers the scan to the event-dispatch thread until the current notification ends; the text
     * is read when the scan runs, not when the event fired.
     */
    private void updateHighlight(final Document document) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                doUpdateHighlight(document);
            }
        });
    }

    private void doUpdateHighlight(Document document) {
        // Clears every highlight on this highlighter, not only those this scan added, so no stale
        // icon remains.
        removeAllHighlights();
        try {
            String text = document.getText(0, document.getLength());
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == ' ' || c == '\t' || c == '\n') {
                    addHighlight(i, i + 1, new Highlighter.HighlightPainter() {
                        public void paint(Graphics g, int startOffset, int endOffset,
                                          Shape bounds, JTextComponent t) {
                            TextUI ui = t.getUI();
                            try {
                                Rectangle r1 = ui.modelToView(t, startOffset);
                                // Re-reads the character because offsets can shift before the next
                                // rescan runs; if it is no longer a space, tab or newline, nothing
                                // is drawn.
                                char c = t.getText(startOffset, 1).charAt(0);
                                if (c == ' ') {
                                    // Passes the line's vertical middle: with r1.y=10 and height
                                    // 16 this gives 18, and an 8-pixel icon is drawn from y=14.
                                    drawImage(g, r1.x, r1.y + r1.height / 2, "space.gif");
                                } else if (c == '\t') {
                                    drawImage(g, r1.x, r1.y + r1.height / 2, "tab.gif");
                                } else if (c == '\n') {
                                    drawImage(g, r1.x, r1.y + r1.height / 2, "enter.gif");
                                }
                            } catch (BadLocationException e) {
                                // ignore
                            }
                        }
                    });
                }
            }
        } catch (BadLocationException ble) {
            ble.printStackTrace();
        }
    }

    private void drawImage(Graphics g, int x, int y, String imageName) {
        // Loads the image relative to this class on every paint call.
        SwingImageIcon icon = new SwingImageIcon(getClass(), imageName);
        int h = icon.getIconHeight();
        g.drawImage(icon.getImage(), x, y - h / 2, null);
    }

    public void deinstall(JTextComponent component) {
        super.deinstall(component);
        component.getDocument().removeDocumentListener(this);
    }
}
