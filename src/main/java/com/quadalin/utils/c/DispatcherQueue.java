package com.quadalin.utils.c;

import com.quadalin.utils.thread.ThreadInvokeSupport;

import java.lang.reflect.InvocationTargetException;

/**
 * Queue of work for the event dispatch thread; hands the work to the current invoker of
 * {@link ThreadInvokeSupport}.
 */
public final class DispatcherQueue
{
	private static final DispatcherQueue INSTANCE = new DispatcherQueue();

	private DispatcherQueue()
	{
	}

	public static DispatcherQueue getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Runs the runnable on the event dispatch thread and waits until it is done.
	 */
	public void invokeAndWait(Runnable runnable) throws InterruptedException, InvocationTargetException
	{
		ThreadInvokeSupport.getInvoker().invokeAndWait(runnable);
	}
}
