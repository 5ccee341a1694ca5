package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread pool in the manner of the first java.util.concurrent pools: a worker is handed to the
 * thread that the factory gives and that thread is started, whether it is new or an idle
 * {@link PooledThread} that is still running and waits for its next job. (The JDK's pool refuses a
 * thread that is already alive.)
 * <p>
 * Up to the core size every task gets a worker of its own; beyond it tasks are queued, and a new
 * worker is added only when the queue refuses them, up to the maximum size. A worker that finds no
 * task within the keep-alive time ends while the pool is above its core size, or at any size once
 * core threads may time out.
 */
@InternalApi
@Deprecated
public class BackportedThreadPoolExecutor implements Executor
{
	private final int corePoolSize;
	private final int maximumPoolSize;
	private final long keepAliveNanos;
	private final BlockingQueue<Runnable> workQueue;
	private final ThreadFactory threadFactory;
	private final ReentrantLock mainLock = new ReentrantLock();
	/** Number of workers; guarded by mainLock. */
	private volatile int poolSize;
	private volatile boolean allowCoreThreadTimeOut;

	@InternalApi
	public BackportedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
										BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory)
	{
		this.corePoolSize = corePoolSize;
		this.maximumPoolSize = maximumPoolSize;
		this.keepAliveNanos = unit.toNanos(keepAliveTime);
		this.workQueue = workQueue;
		this.threadFactory = threadFactory;
	}

	/**
	 * Lets workers end after the keep-alive time even when the pool is not above its core size.
	 */
	@InternalApi
	public void allowCoreThreadTimeOut(boolean value)
	{
		allowCoreThreadTimeOut = value;
	}

	@Override
	public void execute(Runnable command)
	{
		if (addWorker(command, corePoolSize))
		{
			return;
		}
		if (workQueue.offer(command))
		{
			// A queued task needs at least one worker to take it.
			addWorker(null, 1);
		}
		else if (!addWorker(command, maximumPoolSize))
		{
			throw new RejectedExecutionException("Task " + command + " rejected from " + this);
		}
	}

	/**
	 * Starts a worker when fewer than <code>limit</code> run.
	 */
	private boolean addWorker(Runnable firstTask, int limit)
	{
		Thread thread;
		mainLock.lock();
		try
		{
			if (poolSize >= limit)
			{
				return false;
			}
			thread = threadFactory.newThread(new Worker(firstTask));
			if (thread == null)
			{
				return false;
			}
			poolSize++;
		}
		finally
		{
			mainLock.unlock();
		}
		// An idle pooled thread that is still running takes the worker as its next job.
		thread.start();
		return true;
	}

	/**
	 * Next task, or null when the worker ends; the pool size shrinks in the same step, so a task
	 * queued meanwhile always finds a worker.
	 */
	private Runnable getTask() throws InterruptedException
	{
		for (;;)
		{
			boolean timed = allowCoreThreadTimeOut || poolSize > corePoolSize;
			Runnable task = timed ? workQueue.poll(keepAliveNanos, TimeUnit.NANOSECONDS) : workQueue.take();
			if (task != null)
			{
				return task;
			}
			mainLock.lock();
			try
			{
				if (workQueue.isEmpty() || poolSize > Math.max(1, corePoolSize))
				{
					poolSize--;
					return null;
				}
			}
			finally
			{
				mainLock.unlock();
			}
		}
	}

	private void workerDone()
	{
		mainLock.lock();
		try
		{
			poolSize--;
		}
		finally
		{
			mainLock.unlock();
		}
	}

	private final class Worker implements Runnable
	{
		private Runnable firstTask;

		Worker(Runnable firstTask)
		{
			this.firstTask = firstTask;
		}

		@Override
		public void run()
		{
			Runnable task = firstTask;
			firstTask = null;
			boolean counted = true;
			try
			{
				while (task != null || (task = getTask()) != null)
				{
					// A cleared flag lets a pooled thread's earlier interrupt not reach the task.
					Thread.interrupted();
					task.run();
					task = null;
				}
				counted = false;
			}
			catch (InterruptedException e)
			{
				// the worker ends
			}
			finally
			{
				if (counted)
				{
					workerDone();
					// Queued tasks need at least one worker to take them.
					if (!workQueue.isEmpty())
					{
						addWorker(null, 1);
					}
				}
			}
		}
	}
}
