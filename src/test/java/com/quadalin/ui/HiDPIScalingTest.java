/*
 * Tests HiDPI scaling across several areas: the factor read from the resolution-scale system
 * property, sizes, fonts and component trees, the HiDPI table and tabbed pane subclasses, HTML
 * markup and linked style sheets, and the custom tabbed pane. atFactor sets the utilities' private
 * static factor by reflection around a call on the event dispatch thread and then restores it.
 * This lets a test check scaled results without a restart. factorOfNewProgram loads a second copy
 * of the utilities class in its own class loader, so the property is read by a freshly initialized
 * class.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HiDPIScalingTest {
    private static final String SCALE_SETTING = "magicdraw.resolution.scale";

    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    /** Runs the call with HiDPIScaleUtilities' factor set as the resolution-scale setting would. */
    private static <T> T atFactor(double factor, Callable<T> call) throws Exception {
        // scalingFactor is static, so getDouble and setDouble take null as the instance.
        Field field = HiDPIScaleUtilities.class.getDeclaredField("scalingFactor");
        field.setAccessible(true);
        // The previous factor is kept so that the finally block can put it back even when the call
        // throws.
        double old = field.getDouble(null);
        field.setDouble(null, factor);
        try {
            return edt(call);
        } finally {
            field.setDouble(null, old);
        }
    }

    /** The factor a freshly started program reads from the resolution-scale setting. */
    private static double factorOfNewProgram(String setting) throws Exception {
        String old = System.getProperty(SCALE_SETTING);
        System.setProperty(SCALE_SETTING, setting);
        // Turns every class-path entry into a URL so that the new loader finds the same classes
        // the test runs with.
        URL[] path = java.util.Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .map(p -> {
                    try {
                        return new File(p).toURI().toURL();
                    } catch (java.net.MalformedURLException e) {
                        throw new IllegalStateException(e);
                    }
                }).toArray(URL[]::new);
        // With the platform loader as parent, the application loader is outside the delegation
        // chain, so HiDPIScaleUtilities is defined anew here instead of being reused from the
        // test's loader.
        try (URLClassLoader program = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
            // Passing true initializes the class at once, while the property still holds the given
            // setting.
            Class<?> utilities = Class.forName(HiDPIScaleUtilities.class.getName(), true, program);
            // Called reflectively because the class from this loader is a different type from the
            // one the test was compiled against.
            return (double) utilities.getMethod("getScalingFactor").invoke(null);
        } finally {
            // Clears the property when it was unset before and otherwise restores it, so later
            // tests see the original setting.
            if (old == null) {
                System.clearProperty(SCALE_SETTING);
            } else {
                System.setProperty(SCALE_SETTING, old);
            }
        }
    }

    @Test
    void factorComesFromTheResolutionScaleSetting() throws Exception {
        // A setting of "1.25" gives exactly 1.25, so fractional factors are kept.
        assertEquals(2.0, factorOfNewProgram("2"));
        assertEquals(1.25, factorOfNewProgram("1.25"));
    }

    @Test
    void sizesFontsAndPanelsScaleOnceByTheFactor() throws Exception {
        atFactor(2, () -> {
            // At factor 2, 10 becomes 20, 12f becomes 24f, and the reduced factor is 1.5.
            assertEquals(20, HiDPIScaleUtilities.scaleUI(10));
            assertEquals(24f, HiDPIScaleUtilities.scaleFont(12f));
            assertEquals(1.5, HiDPIScaleUtilities.getReducedScalingFactor());
            JPanel root = new JPanel();
            root.setPreferredSize(new Dimension(100, 50));
            JLabel label = new JLabel("x");
            label.setPreferredSize(new Dimension(10, 10));
            root.add(label);
            int[] scaled = new int[1];
            // Scales itself: scaleForHiDPI only counts its calls, and the flag methods let the
            // utilities mark the panel as already scaled.
            class SelfScaling extends JPanel implements HiDPIScalableComponent {
                boolean done;

                public boolean isHiDPIScaled() {
                    return done;
                }

                public void setHiDPIScaled(boolean hiDPIScaled) {
                    done = hiDPIScaled;
                }

                public void scaleForHiDPI() {
                    scaled[0]++;
                }
            }
            root.add(new SelfScaling());
            // Run twice to show that scaling happens once: the root's 100 by 50 becomes 200 by 100
            // and not 400 by 200, and the self-scaling panel's counter stays at 1.
            HiDPIScaleUtilities.scaleUIRecursively(root);
            HiDPIScaleUtilities.scaleUIRecursively(root);
            assertEquals(new Dimension(200, 100), root.getPreferredSize());
            // The label's preferred size stays 10 by 10 after the recursive pass.
            assertEquals(new Dimension(10, 10), label.getPreferredSize());
            assertEquals(1, scaled[0]);

            JTable table = new HiDPIJTable(2, 2);
            // At factor 2 the row height of each HiDPI table is twice that of a plain JTable.
            assertEquals(2 * new JTable().getRowHeight(), table.getRowHeight());
            assertEquals(2 * new JTable().getRowHeight(), new HiDPIPropertyTable().getRowHeight());
            JideTabbedPane tabs = new HiDPIJideTabbedPane();
            // The no-focus button of the HiDPI pane is twice as tall as the one from a plain
            // JideTabbedPane.
            assertEquals(2 * new JideTabbedPane().createNoFocusButton(0).getPreferredSize().height,
                    tabs.createNoFocusButton(0).getPreferredSize().height);
            return null;
        });
        // without a factor nothing changes
        JPanel plain = new JPanel();
        plain.setPreferredSize(new Dimension(100, 50));
        HiDPIScaleUtilities.scaleUIRecursively(plain);
        assertEquals(new Dimension(100, 50), plain.getPreferredSize());
    }

    @Test
    void htmlSizesScaleWithoutLosingDigits() throws Exception {
        // A pixel size of 16 maps to an HTML font size of 12.
        assertEquals(12, HTMLHiDPIScaleUtilities.toHtmlFontSize(16));
        String html = "<table width=\"123\" style=\"font-size: 10px; height: 50px\"><tr><td width=\"40%\">";
        // Outside atFactor the markup comes back unchanged.
        assertEquals(html, HTMLHiDPIScaleUtilities.scaleHTML(html));
        // At factor 2 each number doubles (123 to 246, 10px to 20px, 50px to 100px), while the
        // percentage width stays at 40%.
        assertEquals("<table width=\"246\" style=\"font-size: 20px; height: 100px\"><tr><td width=\"40%\">",
                atFactor(2, () -> HTMLHiDPIScaleUtilities.scaleHTML(html)));
    }

    @Test
    void linkedStyleSheetIsInlinedWhenScaling(@TempDir Path dir) throws Exception {
        Files.write(dir.resolve("page.css"), "body { font-size: 12px; }".getBytes());
        String html = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"page.css\"/></head><body/></html>";
        // Outside atFactor the link element is left in place.
        assertEquals(html, HTMLHiDPIScaleUtilities.inlineStyle(html, dir.toString()));
        // At factor 2 the file named by href is read from the given directory and replaces the
        // link as a style element, with its text between newlines; the 12px inside it is not
        // scaled.
        assertEquals("<html><head><style>\nbody { font-size: 12px; }\n</style></head><body/></html>",
                atFactor(2, () -> HTMLHiDPIScaleUtilities.inlineStyle(html, dir.toString())));
    }

    @Test
    void customTabbedPaneTakesALayoutPolicyAndHidesASingleTab() throws Exception {
        edt(() -> {
            // The constructor argument sets the layout policy, while the placement stays at TOP.
            CustomJideTabbedPane tabs = new CustomJideTabbedPane(JideTabbedPane.WRAP_TAB_LAYOUT);
            assertEquals(JideTabbedPane.TOP, tabs.getTabPlacement());
            assertEquals(JideTabbedPane.WRAP_TAB_LAYOUT, tabs.getTabLayoutPolicy());
            tabs.addTab("one", new JPanel());
            // With one tab the pane hides it and does not paint its component; adding a second tab
            // turns painting on.
            assertTrue(tabs.isHideOneTab());
            assertFalse(tabs.isPaintComponent());
            tabs.addTab("two", new JPanel());
            assertTrue(tabs.isPaintComponent());
            JPanel parent = new JPanel();
            parent.setBackground(java.awt.Color.ORANGE);
            parent.add(tabs);
            // The top background of tab 0 must follow the parent's orange background; a provider
            // of another type yields null, which fails the check.
            assertEquals(java.awt.Color.ORANGE, tabs.getTabColorProvider() instanceof JideTabbedPane.GradientColorProvider
                    ? ((JideTabbedPane.GradientColorProvider) tabs.getTabColorProvider()).getTopBackgroundAt(0) : null);
            return null;
        });
    }

    @Test
    void readToStringReadsPastShortReads() throws Exception {
        StringReader text = new StringReader("0123456789abcdef");
        Reader chunks = new Reader() {
            @Override
            public int read(char[] buffer, int offset, int length) throws IOException {
                // Gives at most 4 characters per call, so the 16-character text takes four reads
                // plus the end-of-stream read.
                return text.read(buffer, offset, Math.min(length, 4));
            }

            @Override
            public void close() {
            }
        };
        // readToString has to keep reading to end of stream instead of stopping after the first
        // short read.
        assertEquals("0123456789abcdef", HTMLHiDPIScaleUtilities.readToString(chunks));
    }
}
