/*
 * Supplies threads for SwingWorker's executors. It first takes a PooledThread waiting on
 * SwingWorker.executorThreadQueue; poll on that SynchronousQueue returns one only if a thread is
 * offering itself at that moment. Otherwise it creates a new one in SwingWorker.THREAD_GROUP with
 * a sequential name. Either way the thread is set to non-daemon and normal priority and given the
 * runnable.
 */
package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default {@link ThreadFactory} of {@link SwingWorker}; reuses pooled threads when available.
 *
 * @see SwingWorker
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
final class SwingWorkerThreadFactory implements ThreadFactory
{
    /**
     * Starts at 1 and advances only when a new thread is created, so reused threads keep their
     * earlier names.
     */
    private final AtomicInteger threadNumber = new AtomicInteger( 1 );

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    SwingWorkerThreadFactory()
    {
    }

    public Thread newThread( final Runnable runnable )
    {
        PooledThread thread = SwingWorker.executorThreadQueue.poll();
        if ( thread == null )
        {
            thread = new PooledThread( SwingWorker.THREAD_GROUP,
                                       "pool-" + SwingWorker.THREAD_GROUP_NAME + "-thread-" + threadNumber.getAndIncrement(),
                                       0, SwingWorker.executorThreadQueue );
        }
        if ( thread.isDaemon() )
        {
            thread.setDaemon( false );
        }
        if ( thread.getPriority() != Thread.NORM_PRIORITY )
        {
            thread.setPriority( Thread.NORM_PRIORITY );
        }
        thread.setRunnable( runnable );

        return thread;
    }
}
