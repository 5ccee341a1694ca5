/*
 * Checks SwingWorker: construct runs off the event thread and finished runs on it, and finished
 * threads are pooled and reused. The serial, prioritized and fixed executors order or spread the
 * work. get returns or rethrows construct's outcome, and a throwing task does not stall a serial
 * queue. Cancelling and joining leave the caller and the pooled thread in the expected state.
 * Recorder holds construct on a latch so tests can keep workers back and read the run order.
 */
package com.quadalin.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class SwingWorkerTest
{
	/** Records its thread, waits for the gate and notes its name in the run order. */
	private static class Recorder extends SwingWorker<String>
	{
		final CountDownLatch gate;
		final List<String> order;
		final CountDownLatch finished = new CountDownLatch(1);
		/**
		 * Written by the worker thread and read by the test thread, hence volatile.
		 */
		volatile Thread thread;
		volatile String threadName;
		volatile boolean constructOnEventThread;
		volatile boolean finishedOnEventThread;

		Recorder(String name, CountDownLatch gate, List<String> order)
		{
			super(name);
			this.gate = gate;
			this.order = order;
		}

		@Override
		public String construct()
		{
			thread = getThread();
			threadName = thread.getName();
			constructOnEventThread = SwingUtilities.isEventDispatchThread();
			try
			{
				gate.await();
			}
			catch (InterruptedException e)
			{
				// An interrupted wait ends construct without adding the name to the order.
				return null;
			}
			order.add(mName);
			return mName + " done";
		}

		@Override
		public void finished()
		{
			finishedOnEventThread = SwingUtilities.isEventDispatchThread();
			finished.countDown();
		}
	}

	private static Recorder worker(String name)
	{
		// A latch with a zero count is already open, so construct runs straight through.
		return new Recorder(name, new CountDownLatch(0), Collections.synchronizedList(new ArrayList<>()));
	}

	@Test
	void startRunsConstructInBackgroundAndFinishedOnEventThread() throws Exception
	{
		Recorder worker = worker("a");
		worker.start();

		assertEquals("a done", worker.get());
		assertTrue(worker.finished.await(10, TimeUnit.SECONDS));
		assertFalse(worker.constructOnEventThread);
		assertTrue(worker.finishedOnEventThread);
		// The pooled thread's name ends with a colon followed by the worker's name.
		assertTrue(worker.threadName.endsWith(":a"));
	}

	@Test
	void secondWorkerRunsOnIdlePooledThread() throws Exception
	{
		Recorder first = worker("first");
		first.start();
		first.get();
		// wait until the thread has handed itself back and waits as an idle pooled thread
		while (first.thread.getState() != Thread.State.TIMED_WAITING)
		{
			Thread.sleep(10);
		}
		// activeCount is only an estimate, so the array gets spare room, and enumerate's return
		// value says how many entries were filled.
		Thread[] before = new Thread[SwingWorker.THREAD_GROUP.activeCount() + 10];
		List<Thread> existing = Arrays.asList(before).subList(0, SwingWorker.THREAD_GROUP.enumerate(before));

		Recorder second = worker("second");
		second.start();

		assertEquals("second done", second.get());
		assertTrue(existing.contains(second.thread), "an idle pooled thread takes the second worker");
	}

	@Test
	void serialExecutorRunsWorkersOneAfterAnotherInStartOrder() throws Exception
	{
		Executor executor = SwingWorker.newSerialExecutor();
		CountDownLatch gate = new CountDownLatch(1);
		List<String> order = Collections.synchronizedList(new ArrayList<>());
		List<Recorder> workers = Arrays.asList(new Recorder("1", gate, order), new Recorder("2", gate, order),
											   new Recorder("3", gate, order));
		// All three are queued while the first waits at the shared gate, so the order reflects
		// queue order rather than a race to start.
		workers.forEach(w -> w.startOn(executor));
		gate.countDown();

		for (Recorder w : workers)
		{
			w.get();
		}
		assertEquals(Arrays.asList("1", "2", "3"), order);
		assertTrue(workers.get(1).thread == workers.get(0).thread && workers.get(2).thread == workers.get(0).thread);
	}

	@Test
	void prioritizedExecutorTakesWaitingWorkersByPriority() throws Exception
	{
		// Queued Runnables are SwingWorkerFuture objects, so the comparator reads their owner's
		// name; reversed, the highest name is taken first.
		Comparator<Runnable> byName = Comparator.comparing(r -> ((SwingWorkerFuture<?>)r).owner.mName);
		BackportedThreadPoolExecutor executor = SwingWorker.newSerialExecutorWithPriority(BackportedThreadPoolExecutor::new,
																						  byName.reversed());
		CountDownLatch blockFirst = new CountDownLatch(1);
		List<String> order = Collections.synchronizedList(new ArrayList<>());
		Recorder running = new Recorder("0", blockFirst, order);
		running.startOn(executor);
		// Waiting until "0" has started makes sure it holds the executor's thread and is not
		// sorted together with the workers queued next.
		while (running.thread == null)
		{
			Thread.sleep(10);
		}
		List<Recorder> waiting = new ArrayList<>();
		for (String name : new String[]{"1", "3", "2"})
		{
			Recorder w = new Recorder(name, new CountDownLatch(0), order);
			w.startOn(executor);
			waiting.add(w);
		}
		blockFirst.countDown();

		for (Recorder w : waiting)
		{
			w.get();
		}
		// After "0", the workers queued as 1, 3, 2 run as 3, 2, 1.
		assertEquals(Arrays.asList("0", "3", "2", "1"), order);
	}

	@Test
	void fixedExecutorRunsWorkersAtTheSameTime() throws Exception
	{
		Executor executor = SwingWorker.newFixedThreadExecutor();
		int parallel = Math.min(2, Runtime.getRuntime().availableProcessors());
		CountDownLatch allStarted = new CountDownLatch(parallel);
		List<SwingWorker<Boolean>> workers = new ArrayList<>();
		for (int i = 0; i < parallel; i++)
		{
			SwingWorker<Boolean> w = new SwingWorker<Boolean>()
			{
				@Override
				public Boolean construct()
				{
					allStarted.countDown();
					try
					{
						// Each construct returns true only if every worker reached the latch
						// within ten seconds, which requires them to run at the same time.
						return allStarted.await(10, TimeUnit.SECONDS);
					}
					catch (InterruptedException e)
					{
						return false;
					}
				}
			};
			w.startOn(executor);
			workers.add(w);
		}
		for (SwingWorker<Boolean> w : workers)
		{
			assertTrue(w.get());
		}
	}

	@Test
	void finishedSeesTheValueThatConstructReturned() throws Exception
	{
		CountDownLatch finished = new CountDownLatch(1);
		List<String> seen = Collections.synchronizedList(new ArrayList<>());
		SwingWorker<String> worker = new SwingWorker<String>()
		{
			@Override
			public String construct()
			{
				return "value";
			}

			@Override
			public void doFinished()
			{
				// Calling super keeps the usual hand-off to finished() on the event thread.
				super.doFinished();
				try
				{
					// the worker thread stays here until finished() has read the value
					finished.await(10, TimeUnit.SECONDS);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
			}

			@Override
			public void finished()
			{
				seen.add(getValue());
				finished.countDown();
			}
		};
		worker.start();

		assertTrue(finished.await(10, TimeUnit.SECONDS));
		// finished() must see the exact value that construct returned.
		assertEquals(Collections.singletonList("value"), seen);
	}

	@Test
	void getRethrowsWhatConstructThrewAndFinishedStillRuns() throws Exception
	{
		CountDownLatch finished = new CountDownLatch(1);
		SwingWorker<Object> worker = new SwingWorker<Object>()
		{
			@Override
			public Object construct()
			{
				throw new IllegalStateException("broken");
			}

			@Override
			public void finished()
			{
				finished.countDown();
			}
		};
		worker.start();

		// get throws the same exception type and message that construct threw, and finished() is
		// still called.
		IllegalStateException thrown = org.junit.jupiter.api.Assertions.assertThrows(IllegalStateException.class, worker::get);
		assertEquals("broken", thrown.getMessage());
		assertTrue(finished.await(10, TimeUnit.SECONDS));
	}

	@Test
	void queuedWorkerRunsAfterTheTaskBeforeItThrew() throws Exception
	{
		Executor executor = SwingWorker.newSerialExecutor();
		CountDownLatch gate = new CountDownLatch(1);
		// A plain Runnable, not a worker, that throws once the gate opens.
		executor.execute(() -> {
			try
			{
				gate.await();
			}
			catch (InterruptedException e)
			{
				return;
			}
			throw new IllegalStateException("broken task");
		});
		Recorder queued = worker("queued");
		queued.startOn(executor);
		gate.countDown();

		// The exception does not stop the serial queue: the worker queued behind it still reaches
		// finished().
		assertTrue(queued.finished.await(10, TimeUnit.SECONDS));
	}

	@Test
	void getOnACancelledWorkerLeavesTheCallerUninterrupted()
	{
		Recorder worker = worker("cancelled");
		// This executor cancels the future instead of running it, so construct never runs.
		worker.startOn(future -> ((Future<?>)future).cancel(false));

		// get on the cancelled worker returns null; Thread.interrupted also clears the flag it
		// reads, so a leftover interrupt cannot leak into later tests.
		assertNull(worker.get());
		assertFalse(Thread.interrupted());
	}

	@Test
	void joiningARunningWorkerLetsItEnd() throws Exception
	{
		CountDownLatch gate = new CountDownLatch(1);
		Recorder worker = new Recorder("joined", gate, Collections.synchronizedList(new ArrayList<>()));
		worker.start();
		while (worker.thread == null)
		{
			Thread.sleep(10);
		}
		Thread joiner = new Thread(() -> {
			try
			{
				worker.threadJoin(0);
			}
			catch (InterruptedException e)
			{
				// the test ends the join
			}
		});
		// A daemon thread cannot keep the JVM alive if the join never returns.
		joiner.setDaemon(true);
		joiner.start();
		// WAITING shows that the joiner is blocked in the join before the gate opens.
		while (joiner.getState() != Thread.State.WAITING)
		{
			Thread.sleep(10);
		}
		gate.countDown();

		assertEquals("joined done", worker.get());
		// the pooled thread ends the worker and hands itself back as idle
		while (worker.thread.getState() != Thread.State.TIMED_WAITING)
		{
			Thread.sleep(10);
		}
		// Even with a joiner attached, the worker ends, reports stopped, and its thread returns to
		// idle.
		assertTrue(worker.isStopped());
		joiner.interrupt();
	}
}
