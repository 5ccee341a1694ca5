package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * This class allows iterate a task in the "background" thread;
 * then safely update Swing components by utilizing the event-dispatch thread.
 * <pre>
 *    final Object input = model.getElementAt( 0 );
 *    SwingWorker worker = new SwingWorker() {
 *        public Object construct() {
 *            // run on the "background" thread, Swing components
 *            // must not be manipulated here !!!
 *            Object result = ExpensiveCalculator.calculate( input );
 *            return result;
 *        }
 *
 *        public void finished() {
 *            // run on the event-dispatch thread, Swing components are
 *            // safe to manipulate here
 *            model.setValueAt( getValue(), input );
 *        }
 *    };
 *    worker.start();
 * </pre>
 *
 * Example with generics.
 * <pre>
 *    final Object input = model.getElementAt( 0 );
 *    SwingWorker<Object> worker = new SwingWorker<Object>() {
 *        public Object construct() {
 *            // run on the "background" thread, Swing components
 *            // must not be manipulated here !!!
 *            Object result = ExpensiveCalculator.calculate( input );
 *            return result;
 *        }
 *
 *        public void finished() {
 *            // run on the event-dispatch thread, Swing components are
 *            // safe to manipulate here
 *            model.setValueAt( getValue(), input );
 *        }
 *
 *        {
 *        }
 *    };
 *    worker.start();
 * </pre>
 *
 * After an instance is created, call the <code>start</code> or <code>startOn</code> method
 * to begin operation, which will first call the <code>construct</code>
 * method, then call the <code>finished</code> method on the event-dispatch thread.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class SwingWorker<V>
{
    /**
     * The name of a {@link ThreadGroup} into which all workers that use the default factory will be assigned
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String THREAD_GROUP_NAME = "MagicDraw";
    /**
     * The {@link ThreadGroup} into which all workers that use the default factory will be assigned
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final ThreadGroup THREAD_GROUP = new ThreadGroup( SwingWorker.THREAD_GROUP_NAME );

    /**
     * Hand-off point for idle PooledThread instances that the thread factory polls before it
     * creates a thread. A SynchronousQueue stores nothing, so poll only succeeds while another
     * thread is blocked offering one.
     */
    static final BlockingQueue<PooledThread> executorThreadQueue = new SynchronousQueue<PooledThread>();
    private static final ThreadFactory executorThreadFactory = new SwingWorkerThreadFactory();
    private static final Executor defaultExecutor;

    static
    {
        // The arguments are core size 0, no thread limit, a 1 ns keep-alive and a SynchronousQueue
        // that holds no tasks. A worker passed to start() therefore never waits in a queue behind
        // other workers.
        final BackportedThreadPoolExecutor executor = new BackportedThreadPoolExecutor( 0, Integer.MAX_VALUE,
                                                                                        1L, TimeUnit.NANOSECONDS,
                                                                                        new SynchronousQueue<Runnable>(),
                                                                                        executorThreadFactory );
        // Lets core threads time out too, so no thread stays idle beyond the 1 ns keep-alive.
        executor.allowCoreThreadTimeOut( true );
        defaultExecutor = executor;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String mName;

    /**
     * One future per worker, created in the constructor. FutureTask runs its callable only once,
     * so starting the same worker again does not call construct() a second time.
     */
    private final SwingWorkerFuture<V> workerFuture;

    /**
     * SwingWorkerFuture.done and interruptAndStop both claim this flag with compareAndSet.
     * Whichever wins calls doFinished, so it runs at most once per worker.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final AtomicBoolean doFinishedReached;

    /**
     * Called by the {@link Thread} and should return the value to be passed to
     * {@link #finished()}.  The returned value can be {@code null}.
     *
     * @return the return value of construct().
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract V construct();

    /**
     * Called on the event-dispatch thread that returns the results
     * provided by calling method <code>construct</code> on the "background" thread.
     *
     * @see #getValue()
     * @see #get()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void finished()
    {
    }

    /**
     * Called on the "background" thread before calling to <code>finished</code>; schedules
     * {@link #finished()} on the event-dispatch thread.
     * <p> Overriding the default implementation is possible,
     * but is normally not advisable to do.</p>
     *
     * @see #finished()
     * @see #getValue()
     * @see #get()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void doFinished()
    {
        // finished() is only queued here. doFinished returns to the worker thread without waiting
        // for the event-dispatch thread.
        SwingUtilities.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                finished();
            }
        } );
    }

    /**
     * Retrieve the return value as soon as it is available, even
     * if it has not yet been constructed.
     *
     * @return the return value of construct or <code>null</code> if construction is not complete yet.
     * @see #get()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected synchronized V getValue()
    {
        try
        {
            // Never blocks. A worker that is cancelled or not yet done gives null, the same as
            // construct() returning null.
            if ( workerFuture.isCancelled() ) // cancelled worker does not have a result
            {
                return null;
            }
            else // the result is available only when the worker is done
            {
                return workerFuture.isDone() ? workerFuture.get() : null;
            }
        }
        catch ( InterruptedException ex )
        {
            // Restore the interrupt flag cleared by the exception before wrapping it, so the
            // caller can still see it.
            final Thread thread = Thread.currentThread();
            thread.interrupt();
            throw new RuntimeException( ex );
        }
        catch ( ExecutionException exe )
        {
            // Wrap the cause, not the ExecutionException, so the RuntimeException carries
            // construct()'s failure directly.
            throw new RuntimeException( exe.getCause() );
        }
    }

    /**
     * Request that the underlying time-consuming activity is
     * interrupted. The call is equivalent to {@link #threadInterrupt()}.
     *
     * @see #interruptAndStop()
     * @see Thread#interrupt()
     * @deprecated This method uses dangerous approach.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void interrupt()
    {
        threadInterrupt();
    }

    /**
     * Return the value created by the <code>construct</code> method
     *
     * @return the value returned by construct() or <code>null</code>
     *         if construct() was interrupted or cancelled.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public V get()
    {
        try
        {
            // Blocks until construct() completes. Cancellation and interruption both give null,
            // which cannot be told apart from a null result.
            return workerFuture.get();
        }
        catch ( CancellationException ce )
        {
            // worker got cancelled, can't retrieve value
            return null;
        }
        catch ( ExecutionException exex )
        {
            // exception occurred during construct()
            final Throwable cause = exex.getCause();
            // Errors and unchecked exceptions from construct() are rethrown unchanged. Anything
            // else is wrapped in a RuntimeException.
            if ( cause instanceof Error )
            {
                throw ( Error )cause;
            }
            if ( cause instanceof RuntimeException )
            {
                throw ( RuntimeException )cause;
            }
            throw new RuntimeException( cause );
        }
        catch ( InterruptedException iex )
        {
            // restore interrupt status and return null to indicate interruption
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Start a worker thread that will start to work.
     *
     * @see #get()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SwingWorker()
    {
        // An empty name adds no suffix to the thread name.
        this( "" );
    }

    /**
     * Start a worker thread that will start to work.
     *
     * @param name name that will be visible as the thread name
     * @see #get()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SwingWorker( String name )
    {
        mName = name;

        // Nothing runs yet. The callable and future only hold a reference back to this worker
        // until start() or startOn() is called.
        final SwingWorkerCallable workerTask = new SwingWorkerCallable( this );
        workerFuture = new SwingWorkerFuture<V>( this, workerTask );

        // Assigned after the future is built, but read only once the worker runs, which needs
        // start() after construction.
        doFinishedReached = new AtomicBoolean( false );
    }

    /**
     * Sets thread priority
     *
     * @param priority the priority of the worker thread
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPriority( final int priority )
    {
        // The priority is stored and applied at once to a running thread, or otherwise when the
        // worker's thread starts. A priority outside the allowed range is printed, not thrown.
        workerFuture.threadSetPriority( priority );
    }

    /**
     * Start this worker thread so that the construct method
     * will be called.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void start()
    {
        // Every start() uses the one shared static executor.
        defaultExecutor.execute( workerFuture );
    }

    /**
     * Start this worker thread so that the construct method
     * will be called.  This is similar to {@link #start()}, but a
     * specified {@link Executor} is used to start the thread instead of
     * the default executor which usually will have the effect of
     * creating a new thread to run the worker.
     * <p/>
     * If using a custom {@link Executor} to run many <code>SwingWorker</code>
     * initial delays, bottlenecks and race conditions may become apparent.
     * For best results, the executor used should offer unlimited task
     * handling capacity.
     *
     * @param executor The executor used to run the worker.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void startOn( Executor executor )
    {
        executor.execute( workerFuture );
    }

    /**
     * Creates a new {@link Executor} that will restrict the number of
     * active threads to one.  This {@link Executor} will be similar to
     * the default used when using the {@link #start()} method.
     * <p/>
     * The executor given by this method is not shared and should be kept
     * internally by the application for reuse.
     *
     * @return A single-threaded executor.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Executor newSerialExecutor()
    {
        // Core size 0, at most one thread and an unbounded FIFO queue. Workers run one after
        // another in start order, and the thread ends once idle.
        return new SwingWorkerExecutor( 0, 1, 1, TimeUnit.NANOSECONDS,
                                        new LinkedBlockingQueue<Runnable>(),
                                        executorThreadFactory, true );
    }

    /**
     * Creates a new {@link Executor} that will restrict the number of
     * active threads to one using the {@link ThreadPoolExecutorFactory}.
     * <p/>
     * The executor given by this method is not shared and should be kept
     * internally by the application for reuse.
     *
     * @return A single-threaded executor.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static <E extends BackportedThreadPoolExecutor> E newSerialExecutor(
            final ThreadPoolExecutorFactory<E> factory )
    {
        // Same setup as the executor above, but built by the caller's factory so that a subclass
        // can be returned.
        final BackportedThreadPoolExecutor executor = factory.newInstance( 0, 1, 1, TimeUnit.NANOSECONDS,
                                                                           new LinkedBlockingQueue<Runnable>(),
                                                                           executorThreadFactory );
        // Set here because only SwingWorkerExecutor applies this flag itself.
        executor.allowCoreThreadTimeOut( true );
        // Unchecked cast; correct as long as the factory returns its declared type E.
        return (E)executor;
    }

    /**
     * Creates a new {@link Executor} that will restrict the number of active threads to one using
     * the {@link ThreadPoolExecutorFactory}. Runnables with higher priority will be executed before
     * Runnables with lower priority.
     * <p/>
     * The executor given by this method is not shared and should be kept
     * internally by the application for reuse.
     *
     * @return A single-threaded executor.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static <E extends BackportedThreadPoolExecutor> E newSerialExecutorWithPriority(
            final ThreadPoolExecutorFactory<E> factory, final Comparator<? super Runnable> comparator )
    {
        // The comparator orders only waiting tasks; the running one is never preempted. The
        // capacity of 1 is just the initial size, and the queue grows. With a null comparator the
        // queue uses natural ordering, so the queued Runnables must then be Comparable.
        final BackportedThreadPoolExecutor executor = factory.newInstance( 0, 1, 1, TimeUnit.NANOSECONDS,
                                                                           new PriorityBlockingQueue<Runnable>( 1, comparator ),
                                                                           executorThreadFactory );
        executor.allowCoreThreadTimeOut( true );
        return (E)executor;
    }

    /**
     * Creates a new {@link Executor} that will restrict the number of
     * active threads to the number of processors.  This {@link Executor} will be similar to
     * the default used when using the {@link #start()} method but will limit the
     * number of active threads.
     * <p/>
     * The executor given by this method is not shared and should be kept
     * internally by the application for reuse.
     *
     * @return a reasonable-size thread-pool executor.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Executor newFixedThreadExecutor()
    {
        // Core and maximum both equal the processor count. On an eight-processor machine, up to 8
        // workers run at once and the rest wait in FIFO order. With core time-out on, idle threads
        // still end.
        final int processors = Runtime.getRuntime().availableProcessors();
        return new SwingWorkerExecutor( processors, processors, 1, TimeUnit.NANOSECONDS,
                                        new LinkedBlockingQueue<Runnable>(),
                                        executorThreadFactory, true );
    }

    /**
     * Interrupts the thread and tries to stop it.
     * <p/>
     * The feature requires existence of the running thread. The Java documentation advises against using this technique.
     * <p/>
     * This method is dangerous and should be used with special care.
     *
     * @deprecated This method is dangerous and should not be used.
     */
    @Deprecated
    public void interruptAndStop()
    {
        // Interrupts, then stops the worker thread. Does nothing when no thread is running the
        // worker.
        workerFuture.threadInterruptAndStop();

        // Runs doFinished only if the future's done() has not already done so. If this is called
        // before start(), it schedules finished(), and the later run skips doFinished.
        if ( doFinishedReached.compareAndSet( false, true ) )
        {
            doFinished();
        }
    }

    /**
     * @return the Thread from the worker future
     * @throws java.lang.IllegalStateException if not called from SwingWorker.construct() or SwingWorker.doFinished()
     */
    @Deprecated
    public Thread getThread()
    {
        // The thread is set only while the worker runs. Any other caller, including finished() on
        // the event-dispatch thread, gets the exception.
        final Thread thread = workerFuture.getThread();

        if ( thread != Thread.currentThread() )
        {
            throw new IllegalStateException( "Current thread is not the task (worker) thread" );
        }

        return thread;
    }

    /**
     * Request that the underlying time-consuming activity is
     * interrupted.
     * <p> Overriding the default implementation is possible, but strongly not advised !</p>
     * <p>
     * This method is dangerous and should be used with special care.
     *
     * @see Object#wait()
     * @see Thread#interrupt()
     * @deprecated This method uses dangerous approach.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final void threadInterrupt()
    {
        // The request is remembered, so a worker interrupted before it starts is interrupted as
        // soon as a thread takes it.
        workerFuture.threadInterrupt();
    }

    /**
     * Let the current thread wait for this thread to die.
     *
     * @param millis the time to wait
     * @deprecated Use it with great caution!
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final void threadJoin( long millis ) throws InterruptedException
    {
        // Returns at once when no thread runs the worker. A value of 0 millis waits without limit.
        workerFuture.threadJoin( millis );
    }

    /**
     * Force the thread to stop executing. The Java documentation advises
     * against using this technique, but this is never used automatically,
     * and is only for use if the client knows what they're doing.
     *
     * @see SwingWorker#interrupt() for the recommended way to stop the thread.
     * @see Thread#stop() method for the warnings about stopped threads.
     * @see #interruptAndStop()
     * @deprecated This method uses dangerous approach.
     */
    @Deprecated
    protected final void threadStop()
    {
        workerFuture.threadStop();
    }

    /**
     * Force the thread to suspend its execution.  This method is mainly
     * useful for debugging and is not to be used generally.
     * <p/>
     * You are advised against calling this method by the Java documentation.
     *
     * @see #resume()
     * @see Thread#suspend() for more warnings about this method.
     * @deprecated This method uses dangerous approach.
     */
    @Deprecated
    public void suspend()
    {
        workerFuture.threadSuspend();
    }

    /**
     * Force a suspended thread to resume execution.
     *
     * @see #suspend()
     * @see Thread#resume() for more warnings about this method.
     * @deprecated This method uses dangerous approach.
     */
    @Deprecated
    public void resume()
    {
        workerFuture.threadResume();
    }

    /**
     * Checks whether or not this thread is running.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isStopped()
    {
        // Also true before start(), not just after completion.
        return !workerFuture.isRunning();
    }

    /**
     * A factory that is used to create sub-class instances of {@link BackportedThreadPoolExecutor}.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public interface ThreadPoolExecutorFactory<E>
    {
        /**
         * Creates a {@link BackportedThreadPoolExecutor} sub-class instance
         *
         * @return an instance of {@link BackportedThreadPoolExecutor} sub-class
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        E newInstance( final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
                       final TimeUnit unit, final BlockingQueue<Runnable> workQueue,
                       final ThreadFactory threadFactory );
    }
}
