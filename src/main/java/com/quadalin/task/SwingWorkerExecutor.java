/*
 * Wraps a BackportedThreadPoolExecutor built from the given pool settings and forwards every
 * runnable to it. Only the Executor interface is exposed and the pool field is private, so callers
 * of SwingWorker.newSerialExecutor or newFixedThreadExecutor cannot reconfigure the pool after
 * creation.
 */
package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * <code>SwingWorkerExecutor</code> decorates a {@link BackportedThreadPoolExecutor}.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
final class SwingWorkerExecutor implements Executor
{
    private final BackportedThreadPoolExecutor decoratedExecutor;

    SwingWorkerExecutor( final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
                         final TimeUnit unit, final BlockingQueue<Runnable> workQueue,
                         final ThreadFactory threadFactory, final boolean allowCoreThreadTimeOut )
    {
        decoratedExecutor = new BackportedThreadPoolExecutor( corePoolSize, maximumPoolSize,
                                                              keepAliveTime, unit, workQueue,
                                                              threadFactory );
        // Both SwingWorker factories pass true here together with a 1-nanosecond keep-alive.
        decoratedExecutor.allowCoreThreadTimeOut( allowCoreThreadTimeOut );
    }

    @Override
    public void execute( final Runnable runnable )
    {
        // Passed through unchanged; queueing and thread creation are left to the wrapped pool.
        decoratedExecutor.execute( runnable );
    }
}
