package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.annotation.CheckForNull;

/**
 * Tool for postponing selection updates.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DeferredSelectionUpdater<T>
{

	private static final int POSTPONE_PERIOD = 500;

	/**
	 * A single thread serves every updater, so a slow recipient delays all others. updateSelection
	 * runs on this thread, not the Swing event thread.
	 */
	private static final ScheduledThreadPoolExecutor SELECTION_TASK_SCHEDULER =
		(ScheduledThreadPoolExecutor)Executors.newScheduledThreadPool(1);

	private DeferredSelectionRecipient<T> recipient;

	@CheckForNull
	private ScheduledFuture scheduledFuture;

	private int delay;

	/**
	 * By default updates are never postponed.
	 */
	private Supplier<Boolean> postponeCondition = () -> false;

	static
	{
		// Cancelled tasks leave the queue at once, so frequent setSelected calls do not pile up
		// dead tasks.
		SELECTION_TASK_SCHEDULER.setRemoveOnCancelPolicy(true);

		// Submissions the scheduler rejects are dropped silently instead of throwing.
		SELECTION_TASK_SCHEDULER.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
	}

	/**
	 * Instantiate DeferredSelectionUpdater
	 *
	 * @param recipient Entity utilized to update selection
	 * @param delay     Number of millis needed to pass from quiet period to start updating selection
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DeferredSelectionUpdater(DeferredSelectionRecipient<T> recipient, int delay)
	{
		this.recipient = recipient;

		this.delay = delay;
	}

	/**
	 * Needs to be invoked to clean up references to this object.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void dispose()
	{
		// A pending update is cancelled and the recipient is not notified. A later setSelected
		// schedules again.
		if (scheduledFuture != null)
		{
			scheduledFuture.cancel(false);

			scheduledFuture = null;
		}
	}

	/**
	 * Sets as selected provided ordered. Selection update is not performed immediately but rather
	 * with delay. Selection update could then be further postponed if postponeCondition()
	 * is satisfied, set by setPostponeCondition().
	 *
	 * @param ordered Object newly selected for update.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void setSelected(@CheckForNull T ordered)
	{
		// Only the latest selection is delivered. The earlier pending task is cancelled without
		// interrupting it.
		if (scheduledFuture != null)
		{
			scheduledFuture.cancel(false);
		}

		ScheduledFuture[] ownFuture = new ScheduledFuture[1];

		Runnable runnable = () -> {
			// First runs after delay ms, then rechecks every 500 ms while the condition holds. For
			// example, delay 200 with the condition true twice delivers at 200 + 500 + 500 = 1200
			// ms.
			if (!postponeCondition.get())
			{
				try
				{
					// Stops further periodic runs. The finally block delivers the update even if
					// cancel throws.
					synchronized (DeferredSelectionUpdater.this)
					{
						ownFuture[0].cancel(false);
					}
				}
				finally
				{
					// A null selection is passed to the recipient unchanged.
					recipient.updateSelection(ordered);
				}
			}
		};

		ownFuture[0] = scheduledFuture =
			SELECTION_TASK_SCHEDULER.scheduleAtFixedRate(runnable, delay, POSTPONE_PERIOD, TimeUnit.MILLISECONDS);
	}

	/**
	 * Set postponeCondition for selection updates.
	 *
	 * @param postponeCondition Condition, which should return true whenever there is need to postpone update
	 *
	 * @return Self
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DeferredSelectionUpdater<T> setPostponeCondition(Supplier<Boolean> postponeCondition)
	{
		this.postponeCondition = postponeCondition;
		return this;
	}
}
