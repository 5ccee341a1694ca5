package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.task.ProgressStatus;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.SwingWorker;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;

import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;
import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

/**
 * Class provide management of {@link LazyInitializationPanel} in different states of
 * initialization.
 * Two tasks, initializing and finalizing, can be specified to execution at different moments of
 * panel state change from initializing to initialized. First can be used when all tasks which must
 * be executed in background thread (outside AWT dispatcher thread). Finalizing task is optional and
 * can be used when some tasks must be executed in AWT dispatcher thread (eg. when some UI
 * components must be used).
 */
@InternalApi(
        reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public class LazyInitializationManager
{
    private final LazyInitializationPanel mPanel;
    private final String mThreadName;
    private String mDisposingText = Messages.getString("CLOSING_PROGRESS");
    private InitializationRunnable mRunnable;
    private Runnable mCancelTask;
    private final ExceptionHandler mExceptionHandler;
    /**
     * One serial executor per manager runs the execute and dispose steps one at a time, in the
     * order they were submitted. Cancelling the old runnable and installing the new one therefore
     * never interleave.
     */
    private final Executor lazyInitializationManagerExecutor = SwingWorker.newSerialExecutor();

    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public LazyInitializationManager(
            LazyInitializationPanel panel,
            @CheckForNull String threadName,
            @CheckForNull ExceptionHandler exceptionHandler)
    {
        mPanel = panel;
        mThreadName = threadName;
        mExceptionHandler = exceptionHandler;
    }

    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public void setDisposingText(String text)
    {
        mDisposingText = text;
    }

    /**
     * Method execute sequence of initialization steps on panel. Order of operations:
     * Previous initialization is cancelled, then panel initialization is started.
     * Initialization task is run in background, then final task is run in AWT dispatcher thread
     * if initialization task succeeded.
     *
     * @param task       task to be executed
     * @param finalTask  task to be executed after initialization
     */
    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public void execute(
            RunnableWithProgress task,
            @CheckForNull RunnableWithProgress finalTask)
    {
        // Cleared on the calling thread right away, before the queued step runs.
        mPanel.setLabelText(null);
        new Task("LazyInitializationManager.execute")
        {
            @InternalApi(
                    reason = "No Magic internal API. This code can change without any notification."
            )
            @Deprecated
            @Override
            public void execute()
                    throws Exception
            {
                // The previous run is cancelled before the panel is switched to initializing.
                // Blocks this executor step until the previous runnable has run its event-thread
                // step. Only then is the new runnable published.
                LazyInitializationManager.this.cancel();
                mPanel.startInitialization();
                InitializationRunnable newRunnable =
                        new LazyInitializationManager.InitializationRunnable(
                                task,
                                finalTask,
                                mPanel,
                                mExceptionHandler);
                synchronized (LazyInitializationManager.this)
                {
                    mRunnable = newRunnable;
                }
                // Task.start is called on the event dispatch thread, so a queued initialization
                // starts only after events already queued there.
                SwingUtilities.invokeLater(new Task(mThreadName)
                {
                    // Captures the runnable now, because a later cancel on the executor may set
                    // mRunnable to null before the event dispatch thread runs this task.
                    private final Runnable runnable = newRunnable;

                    @InternalApi(
                            reason = "No Magic internal API. This code can change without any notification."
                    )
                    @Deprecated
                    @Override
                    public void execute()
                    {
                        runnable.run();
                    }
                }::start);
            }
        }.startOn(lazyInitializationManagerExecutor);
    }

    /**
     * Shows disposing text on panel and cancels current initialization.
     */
    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public void dispose()
    {
        dispose(null);
    }

    /**
     * Shows disposing text on panel, runs given dispose task and then cancels current
     * initialization.
     *
     * @param disposeTask Task to run before current initialization is cancelled.
     */
    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public void dispose(@CheckForNull Runnable disposeTask)
    {
        // Set immediately on the calling thread, even while earlier queued execute or dispose
        // steps are still pending.
        mPanel.setLabelText(mDisposingText);
        new Task(mDisposingText)
        {
            @Override
            @InternalApi(
                    reason = "No Magic internal API. This code can change without any notification."
            )
            @Deprecated
            public void execute()
                    throws Exception
            {
                try
                {
                    if (disposeTask != null)
                    {
                        disposeTask.run();
                    }
                }
                catch (Exception e)
                {
                    // Rethrows the same exception. If disposeTask fails, the current
                    // initialization is not cancelled.
                    throw passThroughException(e);
                }
                LazyInitializationManager.this.cancel();
            }
        }.startOn(lazyInitializationManagerExecutor);
    }

    /**
     * Cancels current initialization while modal progress is shown.
     */
    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public void disposeOnModalProgress()
    {
        try
        {

            Task disposeTask = new Task(mDisposingText)
            {
                @Override
                @InternalApi(
                        reason = "No Magic internal API. This code can change without any notification."
                )
                @Deprecated
                public void execute()
                        throws Exception
                {
                    LazyInitializationManager.this.cancel();
                }
            };
            BaseProgressMonitor.showProgress(disposeTask, TaskConfig.MODAL_NEW_THREAD, 2000);
        }
        catch (Exception e)
        {
            // Failures while showing the modal progress are only printed, never propagated to the
            // caller.
            e.printStackTrace();
        }
    }

    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public void setCancelTask(Runnable cancelTask)
    {
        this.mCancelTask = cancelTask;
    }

    private void cancel()
    {
        // The field is cleared before the possibly long wait, so it no longer refers to the
        // runnable being cancelled.
        InitializationRunnable oldRunnable;
        synchronized (this)
        {
            oldRunnable = mRunnable;
            mRunnable = null;
        }

        if (oldRunnable != null)
        {
            oldRunnable.cancel();
        }
        // The cancel task runs on every cancel, even when no initialization was started.
        if (mCancelTask != null)
        {
            mCancelTask.run();
        }
    }

    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public boolean isInitializing()
    {
        return mPanel.isInitializing();
    }

    private static Exception passThroughException(Exception e)
    {
        return e;
    }

    private static Throwable passThroughThrowable(Throwable t)
    {
        return t;
    }

    /**
     * Interface for exceptions listening.
     */
    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    public interface ExceptionHandler
    {
        /**
         * Method called when some exception has appeared.
         *
         * @param t exception captured
         */
        @InternalApi(
                reason = "No Magic internal API. This code can change without any notification."
        )
        @Deprecated
        void occurred(Throwable t);
    }

    /**
     * Class is realization of runnable for initialization management.
     */
    @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
    )
    @Deprecated
    static final class InitializationRunnable implements Runnable
    {
        private final LazyInitializationPanel mPanel;
        private final RunnableWithProgress mMainTask;
        private final RunnableWithProgress mEndTask;
        private final ProgressStatus mMainTaskProgress;
        private final ProgressStatus mEndTaskProgress;
        private boolean mFinished;
        private final Object lock = new Object();
        private final ExceptionHandler mExceptionHandler;

        private InitializationRunnable(
                RunnableWithProgress mainTask,
                @CheckForNull RunnableWithProgress endTask,
                LazyInitializationPanel panel,
                @CheckForNull ExceptionHandler exceptionHandler)
        {
            mMainTask = mainTask;
            mEndTask = endTask;
            mPanel = panel;
            mExceptionHandler = exceptionHandler;

            mMainTaskProgress = new CancelProgressStatus();
            // The end progress exists only when there is an end task; cancel checks it for null.
            mEndTaskProgress = (mEndTask != null) ? new CancelProgressStatus() : null;
        }

        @Override
        public void run()
        {
            // Copied into a final local below so the event-thread lambda can read it.
            boolean succeeded = false;
            try
            {
                mMainTask.run(mMainTaskProgress);
                succeeded = true;
            }
            catch (Throwable e)
            {
                exceptionOccurred(e);
            }

            final boolean succeededDef = succeeded;
            SwingUtilities.invokeLater(() ->
            {
                try
                {
                    // Always runs, even when the main task threw. The end task runs only when the
                    // main task completed normally.
                    mPanel.finishInitialization();
                    if ((mEndTask != null) && succeededDef)
                    {
                        mEndTask.run(mEndTaskProgress);
                    }
                }
                catch (Throwable e)
                {
                    exceptionOccurred(e);
                }
                finally
                {
                    // Called in finally, so a waiting cancel is released even when the end task or
                    // finishInitialization throws.
                    finished();
                }
            });
        }

        private void exceptionOccurred(Throwable t)
        {
            if (mExceptionHandler != null)
            {
                mExceptionHandler.occurred(t);
            }
        }

        private void finished()
        {
            synchronized (lock)
            {
                // Only the first call sets the flag and notifies; later calls do nothing.
                if (!mFinished)
                {
                    mFinished = true;
                    lock.notifyAll();
                }
            }
        }

        /**
         * Lets an exception from setCancel escape without declaring it.
         */
        @SneakyThrows
        private void cancel()
        {
            try
            {
                mMainTaskProgress.setCancel(true);
                if (mEndTaskProgress != null)
                {
                    mEndTaskProgress.setCancel(true);
                }
            }
            catch (RuntimeException t)
            {
                // Returns the same exception unchanged. It skips the wait below, so cancel may
                // return before the tasks finish.
                throw passThroughThrowable(t);
            }

            // wait until the tasks have finished
            synchronized (lock)
            {
                // The loop also covers spurious wakeups. cancel returns only after finished has
                // been called. If this runnable was never run, that never happens.
                while (!mFinished)
                {
                    try
                    {
                        lock.wait();
                    }
                    catch (InterruptedException ex)
                    {
                        // Interruption is printed and the wait continues, so the interrupt status
                        // is not kept.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
