/*
 * Checks the progress helpers. Panel progress puts a bar and a cancel button into a container
 * while work runs, then empties it. A modal task is started off the event thread, runtime
 * exceptions must reach the caller, the progress dialog is assembled from its parts, and a wait
 * cursor is shown on window glass panes. Most tests call the helpers from the JUnit thread, and
 * the work callbacks poll with Thread.sleep, so the monitor has to build and update its components
 * while the work is still running. The class-wide 60-second timeout, cut to 10 seconds for the
 * modal test, turns a hang into a failure.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.swing.JideButton;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class ProgressTest {

    @BeforeAll
    static void host() {
        UiTestHost.install();
    }

    /**
     * Searches the tree depth-first and returns the first component of the type, or null. A match
     * is returned before its own children are searched.
     */
    private static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls find up to 500 times, 10 ms apart (about five seconds), and returns null if the
     * component never appears.
     */
    private static <T extends Component> T waitFor(Container root, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            T found = find(root, type);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    void panelProgressShowsABarThatCanCancel() throws Exception {
        JPanel owner = new JPanel();
        owner.add(new JLabel("form"));
        AtomicReference<HiDPIJProgressBar> bar = new AtomicReference<>();
        AtomicBoolean cancelled = new AtomicBoolean();
        // The work reports 30 of 100 and waits for the bar to appear in owner. It then clicks the
        // cancel JideButton and polls isCancel for up to five seconds.
        PanelProgressMonitor.executeWithProgress(status -> {
            status.init("Copying", 100);
            status.setCurrent(30);
            try {
                bar.set(waitFor(owner, HiDPIJProgressBar.class));
                // invokeLater queues the click on the event thread instead of clicking from the
                // work's thread.
                SwingUtilities.invokeLater(() -> find(owner, JideButton.class).doClick());
                for (int i = 0; i < 500 && !status.isCancel(); i++) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            cancelled.set(status.isCancel());
        }, owner, "Copying", true);
        assertNotNull(bar.get());
        assertTrue(cancelled.get());
        // Once executeWithProgress returns, owner must be empty: the "form" label it held before
        // is gone as well as the bar.
        assertEquals(0, owner.getComponentCount());
    }

    @Test
    @Timeout(10)
    void modalPanelProgressStartedOffTheEventThreadEnds() throws Exception {
        // running is released when execute starts. looping holds execute until isFinished is
        // called on the event thread, which this test expects the monitor's modal loop to do.
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch looping = new CountDownLatch(1);
        Task task = new Task("Quick") {
            @Override
            public void start() {
                // Returns once the worker runs and its "Working" notice has queued showProgress,
                // so the monitor's modal loop runs inside showProgress's delay.
                super.start();
                try {
                    running.await();
                    SwingUtilities.invokeAndWait(() -> { });
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void execute() throws InterruptedException {
                running.countDown();
                looping.await();
            }

            @Override
            public boolean isFinished() {
                // Only event-thread calls release execute, so checks made from the worker or the
                // test thread cannot end the task early.
                if (SwingUtilities.isEventDispatchThread()) {
                    looping.countDown();
                }
                return super.isFinished();
            }
        };
        // Called from the JUnit thread. The test passes only if this returns inside the 10-second
        // limit with the task finished.
        PanelProgressMonitor.showProgress(new JPanel(), task, TaskConfig.MODAL_NEW_THREAD, 0);
        assertTrue(task.isFinished());
    }

    @Test
    void runtimeExceptionsReachTheCaller() {
        // A runtime exception thrown by the work must come back out with its own type, from both
        // the panel monitor and ProgressStatusRunner.
        assertThrows(IllegalStateException.class, () -> PanelProgressMonitor.executeWithProgress(status -> {
            throw new IllegalStateException("broken");
        }, new JPanel(), "Broken", false));
        assertThrows(IllegalArgumentException.class, () -> ProgressStatusRunner.runWithProgressStatus(status -> {
            throw new IllegalArgumentException("broken");
        }, "Broken", false, 0));
    }

    @Test
    void helperRunsTheTaskUnderAMonitor() {
        AtomicReference<String> seen = new AtomicReference<>();
        // A description set inside the work must read back from the same status object.
        ProgressMonitorHelper.executeWithProgress(status -> {
            status.setDescription("Loading");
            seen.set(status.getDescription());
        }, "Loading", true, 0);
        assertEquals("Loading", seen.get());
    }

    @Test
    void progressDialogShowsBarStatusAndCancel() throws Exception {
        edt(() -> {
            JProgressBar bar = new JProgressBar();
            ProgressDialog dialog = new ProgressDialog(null, bar, "Export", "Preparing", false);
            // The dialog must embed the very bar it was given.
            assertSame(bar, find(dialog.getContentPane(), JProgressBar.class));
            MultiLineLabel status = find(dialog.getContentPane(), MultiLineLabel.class);
            dialog.setStatusText("Writing");
            dialog.setTitle("Export 2");
            assertEquals("Writing", status.getText());
            // The title is shown in a label inside the GradientPanel header, so setTitle must
            // update that label.
            assertEquals("Export 2", find(find(dialog.getContentPane(), GradientPanel.class), JLabel.class).getText());
            assertEquals("CANCEL", dialog.getCancelButton().getText());
            // The window has no decorations, so that header is its only title.
            assertTrue(dialog.isUndecorated());
            dialog.dispose();
            return null;
        });
    }

    @Test
    void waitCursorCoversWindowsUntilRemoved() throws Exception {
        edt(() -> {
            JFrame frame = new JFrame();
            ProgressWaitCursor cursor = new ProgressWaitCursor();
            // initializeWaitCursor must reach the frame just created without being given it. It
            // shows the frame's glass pane with a wait cursor, and removeWaitCursor must hide the
            // pane and restore the default cursor.
            cursor.initializeWaitCursor();
            Component glass = frame.getGlassPane();
            assertTrue(glass.isVisible());
            assertEquals(Cursor.WAIT_CURSOR, glass.getCursor().getType());
            cursor.removeWaitCursor();
            assertFalse(glass.isVisible());
            assertEquals(Cursor.DEFAULT_CURSOR, glass.getCursor().getType());
            frame.dispose();
            return null;
        });
    }
}
