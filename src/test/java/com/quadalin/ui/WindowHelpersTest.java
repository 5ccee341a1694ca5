/*
 * Checks four window helpers. CheckThreadViolationRepaintManager writes a report to System.err
 * when a Swing component is changed off the event thread. Dragger moves an owner window by the
 * distance a handle is dragged. FramePresenter's present call blocks until a PresentableFrame
 * reports it is finished. FakeFrame is also constructed and checked. The presenter tests call
 * present from the test thread, under a timeout that runs on a separate thread, so a present that
 * never returns fails the test instead of hanging the run.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class WindowHelpersTest {
    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    @Test
    void swingCallsOffTheEventThreadAreReported() throws Exception {
        // The label is created on the event thread, so only the later setText counts as a call
        // from another thread.
        JLabel label = edt(() -> new JLabel("before"));
        RepaintManager previous = RepaintManager.currentManager(label);
        PrintStream err = System.err;
        ByteArrayOutputStream offThread = new ByteArrayOutputStream();
        ByteArrayOutputStream repaintOnly = new ByteArrayOutputStream();
        ByteArrayOutputStream onThread = new ByteArrayOutputStream();
        // Each step writes to its own error stream, so the output of the three calls can be told
        // apart. The finally block restores the old stream and repaint manager whatever happens.
        RepaintManager.setCurrentManager(new CheckThreadViolationRepaintManager(true));
        try {
            System.setErr(new PrintStream(offThread, true));
            label.setText("changed off the event thread");
            System.setErr(new PrintStream(repaintOnly, true));
            label.repaint();
            System.setErr(new PrintStream(onThread, true));
            edt(() -> {
                label.setText("changed on the event thread");
                return null;
            });
        } finally {
            System.setErr(err);
            RepaintManager.setCurrentManager(previous);
        }
        assertTrue(offThread.toString().contains("not from Event Dispatcher Thread"), offThread.toString());
        assertTrue(offThread.toString().contains("setText"));
        // A repaint call made off the event thread is not reported, and neither is a change made
        // on the event thread.
        assertEquals("", repaintOnly.toString());
        assertEquals("", onThread.toString());
    }

    @Test
    void draggingTheTriggerMovesTheOwner() throws Exception {
        edt(() -> {
            JFrame owner = new JFrame();
            owner.setLocation(100, 100);
            JLabel handle = new JLabel("drag me");
            owner.add(handle);
            owner.setSize(200, 100);
            Dragger dragger = new Dragger(handle, owner);
            long now = System.currentTimeMillis();
            // Pressing at (5, 5) and dragging to (25, 15) is a move of (20, 10), which takes the
            // frame from (100, 100) to (120, 110).
            handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_PRESSED, now, 0, 5, 5, 1, false));
            handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, now + 20, 0, 25, 15, 1, false));
            assertEquals(new Point(120, 110), owner.getLocation());
            dragger.unregister();
            // After unregister, a further drag leaves the frame where it was.
            handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, now + 40, 0, 45, 15, 1, false));
            assertEquals(new Point(120, 110), owner.getLocation());
            owner.dispose();
            return null;
        });
    }

    /** A frame that tells its presenter when the user is done with it. */
    static class DoneFrame extends JFrame implements PresentableFrame {
        /**
         * Volatile, so a value set on one thread is seen by another.
         */
        volatile boolean finished;

        @Override
        public boolean isPresentationFinished() {
            return finished;
        }

        /**
         * Sets the flag before notifying under the frame's lock, so any thread woken by this call
         * sees the frame as finished.
         */
        void finish() {
            finished = true;
            synchronized (this) {
                notifyAll();
            }
        }
    }

    @Test
    @Timeout(value = 20, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void presenterWaitsUntilTheFrameIsFinished() throws Exception {
        List<String> steps = new ArrayList<>();
        DoneFrame frame = edt(DoneFrame::new);
        Thread user = new Thread(() -> {
            try {
                UiTestHost.waitUntil(frame::isShowing);
                steps.add("shown");
                // Sends an early notify without finishing. The expected step order shows that
                // present keeps waiting through it and returns only after finish.
                synchronized (frame) {
                    frame.notifyAll();
                }
                Thread.sleep(100);
                steps.add("finished");
                frame.finish();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        user.start();
        // before appears ahead of shown in the steps, so beforePresentation has run before the
        // frame is seen showing.
        new FramePresenter() {
            @Override
            protected void beforePresentation() {
                steps.add("before");
            }
        }.present(frame);
        steps.add("returned");
        assertEquals(Arrays.asList("before", "shown", "finished", "returned"), steps);
        edt(() -> {
            frame.dispose();
            FakeFrame fake = new FakeFrame();
            assertTrue(fake.isUndecorated());
            assertFalse(fake.getIconImages().isEmpty());
            fake.dispose();
            return null;
        });
    }

    @Test
    @Timeout(value = 20, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void presenterReturnsForAFrameFinishedWhileShowing() throws Exception {
        // This frame marks itself finished whenever it is shown or hidden, so it is already
        // finished by the time present would start waiting. The test passes if present returns
        // within the timeout.
        DoneFrame frame = edt(() -> new DoneFrame() {
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                finish();
            }
        });
        new FramePresenter().present(frame);
        edt(() -> {
            frame.dispose();
            return null;
        });
    }
}
