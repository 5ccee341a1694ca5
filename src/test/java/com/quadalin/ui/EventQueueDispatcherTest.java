/*
 * Tests the nested event loop of EventQueueDispatcher and its Dispatcher values, running each
 * check on the event dispatch thread through UiTestHost.edt. NestedLoop exposes dispatchEvents so
 * a test can pump events the way a modal progress does. A pump ends either when doneDispatching is
 * called from a queued task or when its timeout in milliseconds runs out. The tests check three
 * things: queued work runs during the pump while posted key input does not reach its listener, a
 * pump with nothing to end it returns false, and a reset loop is not cut short by the earlier
 * pump's timeout.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventQueueDispatcherTest {
    /** A nested event loop as a modal progress runs it. */
    static class NestedLoop extends EventQueueDispatcher {
        /**
         * Returns true when doneDispatching ended the loop and false when the timeout ran out, as
         * the assertions below expect.
         */
        boolean pump(int timeout) {
            return dispatchEvents(timeout);
        }
    }

    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    @Test
    void nestedLoopPumpsUntilDoneOrTimeoutAndHoldsBackInput() throws Exception {
        List<String> seen = new ArrayList<>();
        edt(() -> {
            JButton target = new JButton();
            target.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    seen.add("key");
                }
            });
            NestedLoop loop = new NestedLoop();
            EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            // The key press is posted ahead of the queued work, so in plain queue order "key"
            // would reach the list before "work"; the single-entry list asserted after the pump
            // shows the input was held back.
            queue.postEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
            SwingUtilities.invokeLater(() -> seen.add("work"));
            // doneDispatching is queued behind the work task, so the work has run before the loop
            // is told to stop.
            SwingUtilities.invokeLater(loop::doneDispatching);
            assertTrue(loop.pump(10000));
            assertEquals(Arrays.asList("work"), seen);

            NestedLoop waiting = new NestedLoop();
            long start = System.currentTimeMillis();
            // Nothing queues doneDispatching for this second loop, so it can only end by timeout
            // and must return false.
            assertFalse(waiting.pump(200));
            // Checks that the wait really lasted: a 200 ms timeout must keep the thread at least
            // 150 ms, which leaves slack for clock granularity.
            assertTrue(System.currentTimeMillis() - start >= 150);
            return null;
        });
    }

    @Test
    void bothDispatchersDeliverEvents() throws Exception {
        List<String> seen = new ArrayList<>();
        edt(() -> {
            EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            // EVENT_QUEUE has to be usable on the system queue, or the loop below would exercise
            // only one path.
            assertTrue(EventQueueDispatcher.Dispatcher.EVENT_QUEUE.isAvailable(queue));
            JButton button = new JButton();
            button.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    seen.add("resized");
                }
            });
            for (EventQueueDispatcher.Dispatcher dispatcher : EventQueueDispatcher.Dispatcher.values()) {
                // Each dispatcher gets an invocation event that records its own name, so the final
                // list shows that every dispatcher ran its event, in the order values() returns
                // them.
                dispatcher.dispatchEvent(queue, new InvocationEvent(this, () -> seen.add(dispatcher.name())));
            }
            // PLAIN must also deliver component events to their listeners, not only run invocation
            // events.
            EventQueueDispatcher.Dispatcher.PLAIN.dispatchEvent(queue,
                    new ComponentEvent(button, ComponentEvent.COMPONENT_RESIZED));
            return null;
        });
        // Checked after edt returns, once every dispatched event has been handled.
        assertEquals(Arrays.asList("EVENT_QUEUE", "PLAIN", "resized"), seen);
    }

    @Test
    void anEarlierTimeoutDoesNotEndTheNextLoop() throws Exception {
        edt(() -> {
            NestedLoop loop = new NestedLoop();
            SwingUtilities.invokeLater(loop::doneDispatching);
            // doneDispatching ends this first pump well before its 300 ms timeout.
            assertTrue(loop.pump(300));
            // Readies the same loop for a second pump.
            loop.reset();
            // The timer fires after 600 ms, later than the first pump's 300 ms timeout would have
            // elapsed; a leftover timeout from that pump would end this one early, and the pump
            // would return false.
            Timer done = new Timer(600, e -> loop.doneDispatching());
            done.setRepeats(false);
            done.start();
            assertTrue(loop.pump(5000));
            return null;
        });
    }
}
