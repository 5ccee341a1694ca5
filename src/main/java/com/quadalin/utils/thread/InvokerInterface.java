package com.quadalin.utils.thread;

import com.quadalin.annotation.InternalApi;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs work on the user interface thread.
 */
@InternalApi
public interface InvokerInterface
{
	/**
	 * Runs the runnable on the user interface thread and waits until it is done.
	 */
	@InternalApi
	void invokeAndWait(Runnable runnable) throws InterruptedException, InvocationTargetException;

	/**
	 * Checks whether the current thread may block.
	 */
	@InternalApi
	void checkValidityForBlocking();

	/**
	 * Adapts the given synchronizer to this invoker.
	 */
	@InternalApi
	RanConditionSynchronizer adaptRanConditionSynchronizer(RanConditionSynchronizer ranConditionSynchronizer);
}
