/*
 * Checks progress bookkeeping: the run-mode flags of TaskConfig, clamping and percentages in
 * SimpleProgressStatus, ProgressStatusWrapper forwarding a share of its parent's range, and
 * EmptyProgressStatus ignoring every call.
 */
package com.quadalin.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProgressStatusTest
{
	@Test
	void runModesOfTaskConfig()
	{
		assertTrue(TaskConfig.MODAL.isModal() && TaskConfig.MODAL.isBlocking() && !TaskConfig.MODAL.isNewThread());
		assertTrue(TaskConfig.BLOCKING_CANCEL_NEW_THREAD.isBlocking() && !TaskConfig.BLOCKING_CANCEL_NEW_THREAD.isModal());
		assertFalse(TaskConfig.NEW_THREAD.isBlocking() || TaskConfig.NEW_THREAD.isCancel());

		SimpleProgressStatus parent = new SimpleProgressStatus();
		// A config built around a progress object only carries that object; every mode flag is
		// off.
		TaskConfig wrapped = new TaskConfig(parent);
		assertSame(parent, wrapped.getProgress());
		assertFalse(wrapped.isModal() || wrapped.isBlocking() || wrapped.isCancel() || wrapped.isNewThread());
	}

	@Test
	void simpleStatusKeepsCurrentInsideItsRange()
	{
		SimpleProgressStatus status = new SimpleProgressStatus(10, 20, "counting");
		status.setCurrent(5);
		// A value below the minimum is raised to it, 15 in the range 10 to 20 is 50 percent, and
		// ten increases from 15 stop at the maximum 20.
		assertEquals(10, status.getCurrent());
		status.setCurrent(15);
		assertEquals(50, status.getPercentage());
		for (int i = 0; i < 10; i++)
		{
			status.increase();
		}
		assertEquals(20, status.getCurrent());
		assertTrue(status.isCompleted());
	}

	@Test
	void wrapperCountsItsShareOfTheParentRange()
	{
		SimpleProgressStatus parent = new SimpleProgressStatus(0, 200, "all");
		parent.setCurrent(40);
		// A wrapper given 50 percent of a parent spanning 0 to 200 works on its own 0 to 100
		// scale. Four steps after init("part", 4) fill it, and the parent advances by half its
		// range, 100, from 40 to 140, taking over the description.
		ProgressStatusWrapper wrapper = new ProgressStatusWrapper(parent, 50);
		assertEquals(100, wrapper.getMax());

		wrapper.init("part", 4);
		for (int i = 0; i < 4; i++)
		{
			wrapper.increase();
		}

		assertEquals(100, wrapper.getCurrent());
		assertTrue(wrapper.isCompleted());
		assertEquals(140, parent.getCurrent());
		assertEquals("part", parent.getDescription());
	}

	@Test
	void wrapperResetKeepsItsMinimum()
	{
		ProgressStatusWrapper wrapper = new ProgressStatusWrapper(new SimpleProgressStatus(0, 100, ""), 50);
		wrapper.init("part", 40, 10);
		// init with 40 and 10 gives a minimum of 20; two resets in a row leave that minimum while
		// current goes back to 0.
		assertEquals(20, wrapper.getMin());

		wrapper.reset();
		wrapper.reset();

		assertEquals(20, wrapper.getMin());
		assertEquals(0, wrapper.getCurrent());
	}

	@Test
	void wrapperResetStartsCountingAgainFromZero()
	{
		SimpleProgressStatus parent = new SimpleProgressStatus(0, 200, "all");
		parent.setCurrent(40);
		ProgressStatusWrapper wrapper = new ProgressStatusWrapper(parent, 50);
		wrapper.init("part", 4);
		wrapper.increase();
		wrapper.increase();

		// After reset, one step reads as 1 on the wrapper and leaves the parent at 41.
		wrapper.reset();
		assertEquals(0, wrapper.getCurrent());
		wrapper.increase();

		assertEquals(1, wrapper.getCurrent());
		assertEquals(41, parent.getCurrent());
	}

	@Test
	void emptyStatusIgnoresEverything()
	{
		EmptyProgressStatus status = EmptyProgressStatus.getDefault();
		// The shared default instance stays at 0 and reports completed whatever it is told.
		status.init("ignored", 0, 10, 5);
		status.increase();
		assertEquals(0, status.getCurrent());
		assertTrue(status.isCompleted());
		assertSame(status, EmptyProgressStatus.getDefault());
	}
}
