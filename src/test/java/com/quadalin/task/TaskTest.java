/*
 * Checks the life cycle of Task as seen by property-change listeners. A started task moves through
 * WORKING to COMPLETED, EXCEPTION or CANCELED, exposes its own status as the current task status
 * while it runs, and keeps the exception that ended it. RecordingTask collects the state changes
 * and signals when FINISHED becomes true.
 */
package com.quadalin.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class TaskTest
{
	/** Runs the body as the task's work and keeps the state changes the listeners are told of. */
	private static class RecordingTask extends Task
	{
		final List<Object> states = Collections.synchronizedList(new ArrayList<>());
		final CountDownLatch done = new CountDownLatch(1);
		final Body body;
		volatile ProgressStatus statusDuringWork;
		volatile boolean activeDuringWork;

		RecordingTask(Body body)
		{
			super("recording");
			this.body = body;
			// Only state changes are recorded; a FINISHED event with a true value releases
			// awaitFinished.
			addPropertyChangedListener(event -> {
				if (STATE_CHANGED_PROPERTY.equals(event.getPropertyName()))
				{
					states.add(event.getNewValue());
				}
				else if (FINISHED.equals(event.getPropertyName()) && Boolean.TRUE.equals(event.getNewValue()))
				{
					done.countDown();
				}
			});
		}

		@Override
		public void execute() throws Exception
		{
			// Read inside execute, while the task is running, so the test can compare these values
			// with what it sees after the task ends.
			statusDuringWork = currentTaskStatus();
			activeDuringWork = isActiveTasks();
			body.run();
		}

		void awaitFinished() throws Exception
		{
			assertTrue(done.await(10, TimeUnit.SECONDS));
			// the listeners are told on the event thread; let the queue run out
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	interface Body
	{
		/**
		 * Unlike Runnable, the body may throw checked exceptions such as InterruptedException.
		 */
		void run() throws Exception;
	}

	@Test
	void startedTaskWorksAndCompletesWithItsStatusAsTheCurrentOne() throws Exception
	{
		RecordingTask task = new RecordingTask(() -> Task.currentTaskStatus().setCurrent(1));
		// The range is 0 to 2 and starts at 0, so the body's setCurrent(1) makes 50 percent.
		task.getStatus().init("work", 0, 2, 0);
		assertTrue(task.isReady());

		task.start();
		task.awaitFinished();

		assertEquals(Arrays.asList(Task.WORKING, Task.COMPLETED), task.states);
		assertTrue(task.isCompleted() && task.isFinished());
		assertSame(task.getStatus(), task.statusDuringWork);
		assertEquals(50, task.getStatus().getPercentage());
		assertTrue(task.activeDuringWork);
		// Once the task has ended, the test thread sees no current task status.
		assertNull(Task.currentTaskStatus());
		assertNull(task.getException());
	}

	@Test
	void failingTaskEndsInExceptionState() throws Exception
	{
		IllegalStateException failure = new IllegalStateException("failed on purpose");
		RecordingTask task = new RecordingTask(() -> {
			throw failure;
		});

		task.start();
		task.awaitFinished();

		// The thrown exception puts the task in EXCEPTION and is kept as the same object.
		assertEquals(Arrays.asList(Task.WORKING, Task.EXCEPTION), task.states);
		assertTrue(task.isException());
		assertSame(failure, task.getException());
	}

	@Test
	void interruptedCancelableTaskStaysCanceled() throws Exception
	{
		CountDownLatch working = new CountDownLatch(1);
		RecordingTask task = new RecordingTask(() -> {
			working.countDown();
			// A latch that is never counted down blocks until the thread is interrupted.
			new CountDownLatch(1).await();
		});
		task.setCancelable(true);

		task.start();
		assertTrue(working.await(10, TimeUnit.SECONDS));
		task.interrupt();
		task.awaitFinished();

		// The cancelable task that was interrupted ends as CANCELED, marks its status as cancelled
		// and keeps the InterruptedException from the await.
		assertEquals(Arrays.asList(Task.WORKING, Task.CANCELED), task.states);
		assertTrue(task.isCanceled());
		assertTrue(task.getStatus().isCancel());
		assertTrue(task.getException() instanceof InterruptedException);
	}
}
