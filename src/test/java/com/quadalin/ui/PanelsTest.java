/*
 * Checks reusable Swing panels by building them off-screen and driving them with doClick, setters
 * and fired hyperlink events. Each test then asserts on sizes, text, listeners, enabled state and
 * painted pixels. Each test body runs inside a block passed to edt, after the host is installed
 * for that test. Several tests rely on ExtendedPanel's static helpers walking through nested
 * containers. The tests pin down where that walk stops: it goes into a scroll pane's view and
 * skips the field inside a QuickFilterField.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.grid.QuickFilterField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PanelsTest {
    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    @Test
    void descriptionPanelTakesNoSpaceUntilItHasContent() throws Exception {
        edt(() -> {
            DescriptionPanel panel = new DescriptionPanel();
            // An empty description panel must report a zero preferred size, so it takes no room in
            // a layout until a title or text is set.
            assertEquals(new Dimension(0, 0), panel.getPreferredSize());
            panel.setDescriptionTitle("Title");
            panel.setDescriptionText("What the page is for");
            assertTrue(panel.getPreferredSize().height > 0);
            assertEquals("What the page is for", panel.getDescriptionText());
            return null;
        });
    }

    @Test
    void detailsExpandAndCollapse() throws Exception {
        edt(() -> {
            ExpandableDetailsPanel details = new ExpandableDetailsPanel(null, "More", "Less", "line one\nline two");
            JEditorPane text = UiTestHost.find(details, JEditorPane.class).get(0);
            // Collapsed, only the first line is shown. The second line appears only after the
            // "expand" link is activated.
            assertFalse(text.getText().contains("line two"));
            text.fireHyperlinkUpdate(new HyperlinkEvent(text, HyperlinkEvent.EventType.ACTIVATED, null, "expand"));
            assertTrue(text.getText().contains("line two"));
            // The collapse link is matched by its description exactly as written here.
            text.fireHyperlinkUpdate(new HyperlinkEvent(text, HyperlinkEvent.EventType.ACTIVATED, null, "colapse"));
            assertFalse(text.getText().contains("line two"));
            // With null link labels, the whole text must be visible without any expand event.
            ExpandableDetailsPanel open = new ExpandableDetailsPanel(null, null, null, "always shown");
            assertTrue(UiTestHost.find(open, JEditorPane.class).get(0).getText().contains("always shown"));
            return null;
        });
    }

    @Test
    void documentationPanelEditsAndHandsKeysToItsText() throws Exception {
        edt(() -> {
            DocumentationPanel doc = new DocumentationPanel();
            doc.setEditorText("first");
            doc.getTextArea().append(" more");
            assertEquals("first more", doc.getText());
            // The caret must still be at 0 after setEditorText and append.
            assertEquals(0, doc.getEditorCaretPosition());
            KeyListener typing = new KeyAdapter() {
            };
            // addKeyListenerFor on the documentation panel must reach its inner text area, which
            // is also the component given focus by default.
            ExtendedPanel.addKeyListenerFor(typing, doc);
            assertTrue(Arrays.asList(doc.getTextArea().getKeyListeners()).contains(typing));
            assertEquals(doc.getTextArea(), doc.getDefaultFocusable());
            return null;
        });
    }

    @Test
    void extendedPanelReachesNestedComponents() throws Exception {
        edt(() -> {
            ExtendedPanel panel = new ExtendedPanel();
            JPanel inner = new JPanel();
            JTextField field = new JTextField();
            JButton button = new JButton();
            JScrollPane scroll = new JScrollPane(new JTextField());
            QuickFilterField filter = new QuickFilterField();
            JTextField filterText = new JTextField();
            filter.add(filterText);
            inner.add(field);
            inner.add(button);
            panel.add(inner);
            panel.add(scroll);
            panel.add(filter);
            KeyListener keys = new KeyAdapter() {
            };
            // Called twice on purpose: the second call must not register the listener again, so
            // the nested field ends up with one copy.
            ExtendedPanel.addKeyListenerFor(keys, panel);
            ExtendedPanel.addKeyListenerFor(keys, panel);
            assertEquals(1, Arrays.stream(field.getKeyListeners()).filter(keys::equals).count());
            List<String> clicks = new ArrayList<>();
            // The action listener must reach the button nested inside the inner panel. One click
            // must give exactly one entry.
            ExtendedPanel.addActionListenerFor(e -> clicks.add("clicked"), panel);
            button.doClick();
            assertEquals(Arrays.asList("clicked"), clicks);

            // Disabling walks into the nested panel and into the scroll pane's view. It leaves the
            // scroll pane itself and the text field inside the QuickFilterField enabled, as the
            // asserts below require.
            ExtendedPanel.setEnabled(false, panel);
            assertFalse(field.isEnabled());
            assertFalse(button.isEnabled());
            assertTrue(scroll.isEnabled());
            assertFalse(scroll.getViewport().getView().isEnabled());
            assertTrue(filterText.isEnabled());
            // Re-enabling must restore the nested field.
            ExtendedPanel.setEnabled(true, panel);
            assertTrue(field.isEnabled());
            return null;
        });
    }

    @Test
    void gradientPanelPaintsFromLightToDark() throws Exception {
        edt(() -> {
            GradientPanel panel = new GradientPanel();
            panel.setBackground(new Color(100, 100, 160));
            // Only the 20 by 40 size matters here. paint draws in the panel's own coordinates, so
            // the image matches that size whatever the location.
            panel.setBounds(40, 30, 20, 40);
            BufferedImage image = new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB);
            panel.paint(image.getGraphics());
            // Samples near the top (y 1) and the bottom (y 38) of the 40-pixel height. With this
            // bluish background, the top must hold more blue than the bottom.
            assertTrue(new Color(image.getRGB(10, 1)).getBlue() > new Color(image.getRGB(10, 38)).getBlue());
            return null;
        });
    }

    @Test
    void browseFieldsFillInTheChosenFile(@TempDir Path dir) throws Exception {
        File chosen = dir.resolve("model.xml").toFile();
        edt(() -> {
            // The chooser factory and showDialog are overridden so that Browse opens no window.
            // The chooser already holds the file, and the dialog reports approval at once.
            BrowseFileField field = new BrowseFileField() {
                @Override
                protected JFileChooser constructFileChooser() {
                    JFileChooser chooser = new JFileChooser(dir.toFile());
                    chooser.setSelectedFile(chosen);
                    return chooser;
                }

                @Override
                protected int showDialog(Component parent, JFileChooser fileChooser) {
                    return JFileChooser.APPROVE_OPTION;
                }
            };
            field.getBrowseButton().doClick();
            // Approval must copy the chosen file's absolute path into the text field.
            assertEquals(chosen.getAbsolutePath(), field.getTextField().getText());
            // Disabling the browse field must disable its text field too.
            field.setEnabled(false);
            assertFalse(field.getTextField().isEnabled());

            List<Object> browsed = new ArrayList<>();
            // The overrides record each browse with the selected item and enable the button only
            // for "file".
            BrowseComboBox combo = new BrowseComboBox(new JComboBox<>(new String[]{"file", "none"})) {
                @Override
                protected void browse() {
                    browsed.add(getSelectedItem());
                }

                @Override
                protected boolean mustEnableBrowseButton(Object item) {
                    return "file".equals(item);
                }
            };
            // A JComboBox selects its first item, "file", at start, so this click records "file"
            // once. The later selections only toggle the button, which leaves browsed with one
            // entry.
            combo.getBrowseButton().doClick();
            combo.setSelectedItem("none");
            assertFalse(combo.getBrowseButton().isEnabled());
            combo.setSelectedItem("file");
            assertTrue(combo.getBrowseButton().isEnabled());
            assertEquals(Arrays.asList("file"), browsed);
            return null;
        });
    }

    @Test
    void extendedPanelWithAnEmptyScrollPaneChangesItsState() throws Exception {
        edt(() -> {
            ExtendedPanel panel = new ExtendedPanel();
            JTextField field = new JTextField();
            panel.add(new JScrollPane());
            panel.add(field);
            // An empty JScrollPane with no view must not stop the walk from disabling the field
            // added after it.
            panel.updatePanelByEditingState(false);
            assertFalse(field.isEnabled());
            // The panel must also keep the editing state it was given.
            assertFalse(panel.getEditingState());
            return null;
        });
    }
}
