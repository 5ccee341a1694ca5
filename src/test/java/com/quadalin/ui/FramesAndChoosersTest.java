/*
 * Tests the file chooser wrapper, the frame class and the repaint manager, each within the
 * 60-second limit set on the class. The chooser test expects a native file dialog only on a Mac.
 * On other systems it opens the Swing dialog and approves it from a timer. The repaint manager
 * test captures standard error to read the off-thread report, then adds and removes a dirty-region
 * filter on a shown panel.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class FramesAndChoosersTest {

    @Test
    void fileChooserOfThisOsPicksAFile(@TempDir Path dir) throws Exception {
        File model = Files.createFile(dir.resolve("model.xml")).toFile();
        // The factory must open in the given directory; canonical forms are compared so that two
        // spellings of the same directory still match.
        JFileChooser chooser = ScaledFileChooserFactory.createFileChooser(dir.toFile());
        assertEquals(dir.toFile().getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
        MDFileChooser md = new MDFileChooser(chooser);
        // os.name is lowercased with a fixed locale so that the "mac" check does not depend on the
        // default locale's case rules.
        boolean mac = System.getProperty("os.name").toLowerCase(Locale.ENGLISH).contains("mac");
        assertEquals(mac, md.canDisplayFileDialog());
        if (!mac) {
            int result = edt(() -> {
                // showOpenDialog blocks in a modal loop on the event dispatch thread, so the file
                // is selected and approved from a timer that fires inside that loop after 300 ms.
                Timer approve = new Timer(300, e -> {
                    chooser.setSelectedFile(model);
                    chooser.approveSelection();
                });
                approve.setRepeats(false);
                approve.start();
                return md.showOpenDialog(null);
            });
            assertEquals(JFileChooser.APPROVE_OPTION, result);
            assertEquals(model.getName(), md.getJFileChooser().getSelectedFile().getName());
        }
    }

    @Test
    void frameDisposesFromAnyThread() throws Exception {
        NMFrame frame = edt(() -> {
            NMFrame f = new NMFrame("Main");
            f.setSize(100, 80);
            f.setVisible(true);
            return f;
        });
        // Checked on the test thread, after edt has returned the visible frame.
        assertTrue(frame.isHiDPIScaled());
        assertTrue(frame.isDisplayable());
        // Called from the test thread, not the event dispatch thread.
        frame.dispose();
        assertFalse(frame.isDisplayable());
    }

    @Test
    void repaintManagerReportsOffThreadAccessAndFiltersRegions() throws Exception {
        // Both constructor flags are on; only this instance is expected to report off-thread
        // calls.
        MDRepaintManager checking = new MDRepaintManager(true, true);
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard error is redirected so the report can be read, and the finally block restores
        // it even when an assertion fails.
        System.setErr(new PrintStream(captured, true));
        try {
            edt(() -> {
                checking.addInvalidComponent(new JButton());
                return null;
            });
            // A call made on the event dispatch thread must print nothing.
            assertEquals("", captured.toString());
            // The same call made from the test thread must produce the report checked below.
            checking.addInvalidComponent(new JButton());
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("not from Event Dispatcher Thread"), captured.toString());

        MDRepaintManager filtering = new MDRepaintManager(false, false);
        edt(() -> {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            JPanel panel = new JPanel();
            frame.add(panel);
            frame.setSize(200, 200);
            frame.setVisible(true);
            // Passes only regions narrower than 50 pixels, so the 100-wide region below is dropped
            // and the 10-wide one is kept.
            MDRepaintManager$DirtyRegionFilter onlySmall = (c, x, y, w, h) -> w < 50;
            filtering.addDirtyRegionFilter(onlySmall);
            filtering.addDirtyRegion(panel, 0, 0, 100, 100);
            // The rejected region leaves no dirty area.
            assertTrue(filtering.getDirtyRegion(panel).isEmpty());
            filtering.addDirtyRegion(panel, 0, 0, 10, 10);
            assertEquals(new Rectangle(0, 0, 10, 10), filtering.getDirtyRegion(panel));
            // Once the filter is removed, the 100 by 100 region is recorded; unioned with the
            // earlier 10 by 10 area it gives exactly 0, 0, 100, 100.
            filtering.removeDirtyRegionFilter(onlySmall);
            filtering.addDirtyRegion(panel, 0, 0, 100, 100);
            assertEquals(new Rectangle(0, 0, 100, 100), filtering.getDirtyRegion(panel));
            frame.dispose();
            return null;
        });
    }
}
