/*
 * Runs a SwingWorker's construct through FutureTask while recording which thread is executing it,
 * so the owner's priority, interrupt, join, stop, suspend and resume calls can reach that thread.
 * run registers the current thread under the write lock and applies the owner's name, any stored
 * priority and any pending interrupt. When the task ends it restores the pool thread's name, class
 * loader and priority, unregisters it and clears its interrupt status. done hands control to the
 * owner's doFinished, guarded by the flag it shares with SwingWorker.interruptAndStop. Requests
 * made before the task starts are stored here and applied when run begins.
 */
package com.quadalin.task;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This is the {@link FutureTask} used by {@link SwingWorker} to delegate to
 * methods on that instance that need to be called gracefully by mechanics
 * built into java.util.concurrent.
 *
 * @param <V> The result type of this future.
 * @see SwingWorker
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class SwingWorkerFuture<V> extends FutureTask<V>
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    final SwingWorker owner;

    /**
     * The thread now running this task; null before run starts and after it finishes, which is
     * what isRunning reports.
     */
    private Thread thread = null;
    /**
     * Remembers an interrupt requested while no thread was registered, so applyThreadSettings can
     * replay it when run begins.
     */
    private boolean threadInterrupted = false;
    /**
     * Write lock is taken where thread or threadPriority change; the thread-control methods take
     * the read lock.
     */
    private ReadWriteLock threadLock = new ReentrantReadWriteLock();
    /**
     * Integer.MIN_VALUE means no priority was requested, so applyThreadSettings leaves the pool
     * thread's priority as it is.
     */
    private int threadPriority = Integer.MIN_VALUE;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SwingWorkerFuture( SwingWorker owner, Callable callable )
    {
        super( callable );
        this.owner = owner;
    }

    @Deprecated
    Thread getThread()
    {
        threadLock.readLock().lock();
        try
        {
            return thread;
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isRunning()
    {
        threadLock.readLock().lock();
        try
        {
            return thread != null;
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void threadSetPriority( int priority )
    {
        threadLock.writeLock().lock();
        try
        {
            // Stored even with no running thread, so setPriority(7) before start leaves
            // threadPriority 7 and thread null, and 7 is applied when run begins.
            threadPriority = priority;
            if ( thread != null )
            {
                try
                {
                    thread.setPriority( threadPriority );
                }
                catch ( IllegalArgumentException ex )
                {
                    // An out-of-range value is only printed; the stored value stays and fails
                    // again in applyThreadSettings.
                    ex.printStackTrace();
                }
            }
        }
        finally
        {
            threadLock.writeLock().unlock();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void threadJoin( long millis ) throws InterruptedException
    {
        // The thread is copied under the read lock and joined outside it; holding the lock during
        // join would block the worker's resetThreadSettings, which needs the write lock.
        final Thread joinThread;
        threadLock.readLock().lock();
        try
        {
            joinThread = thread;
        }
        finally
        {
            threadLock.readLock().unlock();
        }
        if ( joinThread != null )
        {
            joinThread.join( millis );
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void threadInterrupt()
    {
        threadLock.readLock().lock();
        try
        {
            threadInterrupted = true;
            if ( thread != null )
            {
                thread.interrupt();
            }
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @Deprecated
    void threadInterruptAndStop()
    {
        threadLock.readLock().lock();
        try
        {
            if ( thread != null )
            {
                // Up to 10 attempts with a 500 ms sleep whenever the interrupt status is not yet
                // visible, so about 5 seconds at most pass; stop is then called whether or not the
                // interrupt took effect.
                for ( int tries = 0; !thread.isInterrupted() && tries < 10; tries++ )
                {
                    thread.interrupt();
                    if ( !thread.isInterrupted() )
                    {
                        try
                        {
                            Thread.sleep( 500 );
                        }
                        catch ( InterruptedException ex )
                        {
                            ex.printStackTrace();
                            // Restores the caller's interrupt status; the next sleep in the loop
                            // then throws at once instead of waiting.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                try
                {
                    thread.stop();
                }
                catch ( ThreadDeath td )
                {
                    // treated as normal
                }
            }
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @Deprecated
    void threadStop()
    {
        threadLock.readLock().lock();
        try
        {
            if ( thread != null )
            {
                thread.stop();
            }
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @Deprecated
    void threadSuspend()
    {
        threadLock.readLock().lock();
        try
        {
            if ( thread != null )
            {
                thread.suspend();
            }
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @Deprecated
    void threadResume()
    {
        threadLock.readLock().lock();
        try
        {
            if ( thread != null )
            {
                thread.resume();
            }
        }
        finally
        {
            threadLock.readLock().unlock();
        }
    }

    @Override
    public void run()
    {
        // Captures the pool thread's name, class loader and priority before applyThreadSettings
        // alters them, so the next task run on this reused thread does not inherit them.
        final Thread currentThread = Thread.currentThread();
        final String threadName = currentThread.getName();
        final ClassLoader contextClassLoader = currentThread.getContextClassLoader();
        final int threadPriority = currentThread.getPriority();
        try
        {
            // Registration comes before super.run, and FutureTask calls done from inside super.run
            // on this thread, so construct and doFinished both run while the thread is registered.
            applyThreadSettings();
            super.run();
        }
        finally // restore
        {
            currentThread.setName( threadName );
            currentThread.setContextClassLoader( contextClassLoader );
            currentThread.setPriority( threadPriority );

            // Runs after the settings are restored, unregistering the thread last.
            resetThreadSettings();
        }
    }

    @Override
    protected void done()
    {
        // Runs on the worker thread once the result or the exception of construct() is stored, so
        // finished() can read it. The flag shared with interruptAndStop lets only the first of the
        // two call doFinished.
        if ( owner.doFinishedReached.compareAndSet( false, true ) )
        {
            owner.doFinished();
        }
    }

    private void applyThreadSettings()
    {
        threadLock.writeLock().lock();
        try
        {
            final Thread currentThread = Thread.currentThread();
            if ( owner.mName != null && owner.mName.length() > 0 )
            {
                // Example: a thread named "worker-3" with mName "load" becomes "worker-3:load"; a
                // null or empty name leaves it unchanged.
                currentThread.setName( currentThread.getName() + ":" + owner.mName );
            }
            if ( threadPriority != Integer.MIN_VALUE )
            {
                try
                {
                    currentThread.setPriority( threadPriority );
                }
                catch ( IllegalArgumentException ex )
                {
                    ex.printStackTrace();
                }
            }
            // Replays an interrupt requested before this run began, so construct sees it at once.
            if ( threadInterrupted )
            {
                currentThread.interrupt();
            }

            // Only the first runner is recorded. If the future is run on a second thread at the
            // same time, that thread is only logged; FutureTask lets just one of them execute the
            // callable.
            if ( thread == null )
            {
                thread = currentThread;
            }
            else
            {
                Bridge.getLog().warn( "Task was started in parallel however task framework is not reentrant: " + owner );
            }
        }
        finally
        {
            threadLock.writeLock().unlock();
        }
    }

    private void resetThreadSettings()
    {
        threadLock.writeLock().lock();
        try
        {
            final Thread curThread = Thread.currentThread();
            // Clears the record only if this thread made it, so a concurrent second runner cannot
            // unregister the first.
            if ( thread == curThread )
            {
                thread = null;
            }

            // Dropping the interrupt status here keeps an interrupt aimed at this task from
            // carrying over to the next task this pooled thread runs.
            Thread.interrupted(); // clear interrupt
        }
        finally
        {
            threadLock.writeLock().unlock();
        }
    }
}
