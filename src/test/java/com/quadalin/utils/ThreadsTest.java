/*
 * Checks two threading helpers. First, the deadlock watchdog: the test builds a real deadlock
 * between two threads, waits until the JVM reports it, and then captures what
 * ThreadMonitoringService prints to standard output. Second, the Swing helpers: running work on
 * the event dispatch thread, routing that work through a custom invoker, clearing the popup menu
 * action map, toggling a button's text, and the idle detector's callback.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.ui.MDButtonFactory;
import com.quadalin.utils.thread.InvokerInterface;
import com.quadalin.utils.thread.RanConditionSynchronizer;
import com.quadalin.utils.thread.ThreadInvokeSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ThreadsTest
{
	@Test
	@Timeout(30)
	void watchdogFindsDeadlock() throws Exception
	{
		ReentrantLock first = new ReentrantLock();
		ReentrantLock second = new ReentrantLock();
		// With a count of two, each thread holds its first lock before either asks for its second.
		// The two threads take the locks in opposite orders, so they are sure to deadlock instead
		// of one finishing first.
		CountDownLatch bothLocked = new CountDownLatch(2);
		Thread one = lockBoth("deadlocked-one", first, second, bothLocked);
		Thread two = lockBoth("deadlocked-two", second, first, bothLocked);
		// findDeadlockedThreads returns null while no deadlock exists. The service is started only
		// once the JVM itself sees the deadlock, so its first scan can find it.
		while (ManagementFactory.getThreadMXBean().findDeadlockedThreads() == null)
		{
			Thread.sleep(20);
		}
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		ThreadMonitoringService service = new ThreadMonitoringService();
		try
		{
			// Autoflush is on so each println reaches the buffer at once. The loop ends only once
			// the second thread's name has been printed.
			System.setOut(new PrintStream(captured, true));
			service.start();
			while (!captured.toString().contains("deadlocked-two"))
			{
				Thread.sleep(20);
			}
		}
		finally
		{
			// System.out is restored before anything else can fail. Interrupting both threads ends
			// their waits in lockInterruptibly, which breaks the deadlock.
			System.setOut(out);
			service.stop();
			one.interrupt();
			two.interrupt();
		}
		assertTrue(captured.toString().contains("detected threads deadlock"));
	}

	/**
	 * Starts a daemon thread that locks a, then b. Because it is a daemon, a thread left stuck
	 * cannot keep the JVM alive.
	 */
	private static Thread lockBoth(String name, ReentrantLock a, ReentrantLock b, CountDownLatch bothLocked)
	{
		Thread thread = new Thread(() -> {
			try
			{
				a.lockInterruptibly();
				bothLocked.countDown();
				bothLocked.await();
				b.lockInterruptibly();
			}
			catch (InterruptedException e)
			{
				// ends the deadlock
			}
		}, name);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	@Test
	@Timeout(60)
	void eventThreadHelpers() throws Exception
	{
		List<Boolean> onDispatcher = new ArrayList<>();
		// invokeAndWait semantics mean the list is filled before the assertion reads it.
		Utilities.invokeAndWaitOnDispatcher(() -> onDispatcher.add(SwingUtilities.isEventDispatchThread()));
		assertEquals(List.of(true), onDispatcher);
		CountDownLatch later = new CountDownLatch(1);
		Utilities.invokeOnDispatcherOrLater(later::countDown);
		assertTrue(later.await(5, TimeUnit.SECONDS));

		List<String> invoked = new ArrayList<>();
		// The custom invoker records "custom" before it runs the task. The expected order
		// "custom", "ran" therefore shows that Utilities goes through ThreadInvokeSupport. The
		// finally block clears the invoker even if the call throws.
		ThreadInvokeSupport.setInvoker(new InvokerInterface()
		{
			@Override
			public void invokeAndWait(Runnable runnable)
			{
				invoked.add("custom");
				runnable.run();
			}

			@Override
			public void checkValidityForBlocking()
			{
			}

			@Override
			public RanConditionSynchronizer adaptRanConditionSynchronizer(RanConditionSynchronizer synchronizer)
			{
				return synchronizer;
			}
		});
		try
		{
			Utilities.invokeAndWaitOnDispatcher(() -> invoked.add("ran"));
		}
		finally
		{
			ThreadInvokeSupport.setInvoker(null);
		}
		assertEquals(List.of("custom", "ran"), invoked);

		// SwingUtilities.invokeAndWait throws if it is called on the dispatch thread, so this test
		// must run on another thread, as the last assertion checks.
		SwingUtilities.invokeAndWait(() -> {
			new JPopupMenu().updateUI();
			SwingLeakHelper.swingGC();
			ActionMap actionMap = (ActionMap)UIManager.getLookAndFeelDefaults().get("PopupMenu.actionMap");
			// After swingGC, the popup's "press" action must be gone from the look-and-feel action
			// map, or the map must be absent.
			assertNull(actionMap == null ? null : actionMap.get("press"));
		});

		MDButtonFactory factory = MDButtonFactoryProvider.getInstance().createButtonFactory();
		// The button starts with the first text and switches to the second one when clicked.
		JButton button = factory.createButton("More", "Less", true);
		assertEquals("More", button.getText());
		button.doClick();
		assertEquals("Less", button.getText());

		CountDownLatch idle = new CountDownLatch(1);
		// The callback counts down the latch. stopDetector runs in finally so the detector thread
		// ends even if the wait times out.
		IdleDetector detector = new IdleDetector(idle::countDown, 0, Logger.getLogger(ThreadsTest.class));
		detector.startDetector();
		try
		{
			assertTrue(idle.await(40, TimeUnit.SECONDS));
		}
		finally
		{
			detector.stopDetector();
		}
		assertFalse(SwingUtilities.isEventDispatchThread());
	}
}
