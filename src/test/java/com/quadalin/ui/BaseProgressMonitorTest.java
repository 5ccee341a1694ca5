/*
 * Checks that the cancel button of the progress dialog can stop work run under the monitor. It
 * also checks that failures thrown by the work reach the caller unchanged. A separate thread waits
 * for the dialog and clicks its button, while the test thread stays blocked inside the monitor
 * until the work returns.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;

import java.awt.Window;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The timeout runs in its own thread, so a monitor that never returns fails the test instead of
 * hanging it.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BaseProgressMonitorTest {
    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    /**
     * Returns the first showing dialog with this title that holds a progress bar, or null.
     */
    private static JDialog showingProgressDialog(String title) throws Exception {
        return edt(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                .map(JDialog.class::cast)
                .filter(d -> !UiTestHost.find(d.getContentPane(), JProgressBar.class).isEmpty())
                .findFirst().orElse(null));
    }

    @Test
    void cancelButtonOfTheProgressDialogStopsTheWork() throws Exception {
        AtomicBoolean cancelled = new AtomicBoolean();
        Thread user = new Thread(() -> {
            try {
                JDialog dialog;
                // The dialog appears only once the monitor is running, so this thread polls every
                // 50 ms until it shows up.
                while ((dialog = showingProgressDialog("Counting")) == null) {
                    Thread.sleep(50);
                }
                JDialog shown = dialog;
                edt(() -> {
                    UiTestHost.find(shown.getContentPane(), JButton.class).stream()
                            .filter(b -> "CANCEL".equals(b.getText())).findFirst().get().doClick();
                    return null;
                });
            } catch (Exception e) {
                // A failure here only stops this thread; the work then runs its full 500 × 20 ms
                // and the test fails on cancelled.
                throw new IllegalStateException(e);
            }
        });
        user.start();
        BaseProgressMonitor.executeWithProgress(status -> {
            // The work checks the cancel flag between sleeps, so a click is seen within about 20
            // ms; without a click the work ends after 10 seconds.
            for (int i = 0; i < 500 && !status.isCancel(); i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Returns without setting cancelled, so an interrupt makes the test fail.
                    return;
                }
            }
            cancelled.set(status.isCancel());
        }, "Counting", true);
        user.join();
        assertTrue(cancelled.get());
        // Gives the dialog time to close after the work has returned.
        Thread.sleep(200);
        assertEquals(null, showingProgressDialog("Counting"));
        // not on macOS: nothing to fix, no progress is shown
        FocusFixer.fixFocusCycle();
    }

    @Test
    void failuresOfTheWorkReachTheCaller() {
        IllegalStateException failure = new IllegalStateException("broken");
        // The very instance thrown by the work comes back, not a wrapper.
        assertSame(failure, assertThrows(IllegalStateException.class, () ->
                BaseProgressMonitor.executeWithProgress(status -> {
                    throw failure;
                }, "Failing", false)));

        Task task = new Task("Reading") {
            @Override
            public void execute() throws Exception {
                throw new IOException("unreadable");
            }
        };
        // The checked IOException from a task on a new thread also arrives with its message
        // intact.
        assertEquals("unreadable", assertThrows(IOException.class,
                () -> BaseProgressMonitor.showProgress(task, TaskConfig.MODAL_NEW_THREAD)).getMessage());
    }
}
