/*
 * Tests lazy initialization in dialogs and panels, and the DeferredSelectionUpdater. Background
 * tasks, listeners and the updater record into one synchronized list per test. Latches hold tasks
 * at chosen points so that state can be checked in between, and waitUntil polls for conditions set
 * on other threads. The tests check that a dialog stays open and not ready while its task runs,
 * and that the panel keeps initializing across overlapping runs. They also check that only the
 * latest selection is delivered once delivery is no longer postponed.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static com.quadalin.ui.UiTestHost.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LazyInitializationTest {
    /**
     * Synchronized because tasks and the updater add to it from threads other than the test
     * thread.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    /** A panel with a parent, as it stands in a dialog. */
    private static LazyInitializationPanel panelInAContainer() throws Exception {
        return edt(() -> {
            LazyInitializationPanel p = new LazyInitializationPanel("Loading", 100);
            // Adding the panel to a parent gives it a container, as it would have in a dialog.
            new JPanel().add(p);
            return p;
        });
    }

    class LazyDialog extends LazySimpleBaseDialog {
        LazyDialog(LazyInitializationPanel panel, CountDownLatch release) {
            super(null, "Lazy", false, OK_CANCEL_LABELS, OK_CANCEL_ARMAP, null, 0, panel);
            addListeners();
            // The main task blocks on the latch and then records "main"; the finishing task
            // records whether it ran on the event dispatch thread.
            initLazyInitializationManager(panel, "loading", events::add, status -> {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    events.add(e);
                }
                events.add("main");
            }, status -> events.add("done on EDT " + SwingUtilities.isEventDispatchThread()), null);
        }
    }

    @Test
    void dialogIsBusyUnderTheOverlayUntilItsTasksHaveRun() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        LazyInitializationPanel panel = edt(() -> new LazyInitializationPanel("Loading", 100));
        LazyDialog dialog = edt(() -> new LazyDialog(panel, release));
        edt(() -> {
            dialog.setVisible(true);
            return null;
        });
        // Waits until the dialog's task marks the panel initializing and its loading label is
        // showing.
        waitUntil(panel::isInitializing);
        LoadingLabel label = UiTestHost.find(panel, LoadingLabel.class).get(0);
        waitUntil(label::isShowing);
        assertEquals(32, label.getIcon().getIconWidth());
        edt(() -> {
            // Pressing OK while the task is blocked sets the result to 1 but leaves the dialog
            // open and not ready.
            dialog.getButtonByAction("OK").doClick();
            assertEquals(1, dialog.getResult());
            assertTrue(dialog.isDisplayable());
            assertFalse(dialog.isReady());
            return null;
        });
        // Releasing the latch lets the main task finish; the two events must then arrive in order,
        // the second on the event dispatch thread.
        release.countDown();
        waitUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("main", "done on EDT true"), events);
        waitUntil(() -> !panel.isInitializing());
        edt(() -> {
            // Once initialization has ended, OK closes the dialog, and its disposal is awaited
            // below.
            dialog.getButtonByAction("OK").doClick();
            assertEquals(1, dialog.getResult());
            return null;
        });
        waitUntil(() -> !dialog.isDisplayable());
    }

    @Test
    void onlyTheLatestSelectionIsDeliveredOnceNotPostponed() throws Exception {
        AtomicBoolean busy = new AtomicBoolean(true);
        // Delivery waits 50 ms, and it is held back for as long as busy is true.
        DeferredSelectionUpdater<String> updater = new DeferredSelectionUpdater<String>(events::add, 50)
                .setPostponeCondition(busy::get);
        updater.setSelected("a");
        updater.setSelected("b");
        // Well past the 50 ms delay, nothing has been delivered while delivery is postponed.
        Thread.sleep(700);
        assertTrue(events.isEmpty());
        busy.set(false);
        // Only "b" arrives, because "a" was replaced before delivery; "c", set just before
        // dispose, is never delivered.
        waitUntil(() -> !events.isEmpty());
        updater.setSelected("c");
        updater.dispose();
        Thread.sleep(300);
        assertEquals(Arrays.asList("b"), events);
    }

    @Test
    void aSelectionMadeWhileTheEarlierIsBeingDeliveredIsDeliveredToo() throws Exception {
        CountDownLatch checking = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean first = new AtomicBoolean(true);
        DeferredSelectionUpdater<String> updater = new DeferredSelectionUpdater<String>(events::add, 0)
                .setPostponeCondition(() -> {
                    if (first.getAndSet(false)) {
                        checking.countDown();
                        try {
                            release.await();
                        } catch (InterruptedException e) {
                            events.add(e);
                        }
                    }
                    return false;
                });
        updater.setSelected("a");
        checking.await();
        updater.setSelected("b");
        release.countDown();
        waitUntil(() -> events.contains("b"));
        assertEquals(Arrays.asList("a", "b"), events);
    }

    @Test
    void aSecondRunKeepsThePanelInitializingUntilItEnds() throws Exception {
        LazyInitializationPanel panel = panelInAContainer();
        LazyInitializationManager manager = new LazyInitializationManager(panel, "lazy", events::add);
        CountDownLatch secondRuns = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        manager.execute(status -> {
            // This run ends only once its status is cancelled.
            while (!status.isCancel()) {
                Thread.yield();
            }
        }, null);
        waitUntil(panel::isInitializing);
        manager.execute(status -> {
            secondRuns.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                events.add(e);
            }
        }, null);
        // While the second run is held on its latch, the panel must still read as initializing on
        // the event dispatch thread.
        secondRuns.await();
        assertTrue(edt(panel::isInitializing));
        release.countDown();
        waitUntil(() -> !panel.isInitializing());
    }

    @Test
    void theMessageIsKeptWhenInitializationStarts() throws Exception {
        LazyInitializationPanel panel = panelInAContainer();
        // After starting, the label must still show the message given at construction.
        panel.startInitialization();
        assertEquals("Loading", edt(panel::getLabelText));
    }
}
