/*
 * Runs a unit of background work on top of the SwingWorker superclass and tracks it with a string
 * state, a progress status, one caught throwable and a finished flag. construct() marks the task
 * WORKING, publishes the outermost task's status in a thread-local, counts the task as running and
 * calls the subclass's execute(), turning any throwable into the EXCEPTION state. doFinished()
 * sets COMPLETED unless the task was canceled or failed. It then hands the finished() hook and a
 * cleanup step to a DoFinishedExecuter, which by default queues both on the Swing event thread.
 * State changes reach optional property listeners on the dispatcher, and interrupt() or
 * interruptAndStop() switch to CANCELED only when the task is cancelable.
 */
package com.quadalin.task;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApi;
import com.quadalin.utils.Utilities;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.CheckForNull;
import javax.swing.SwingUtilities;

@OpenApi
public abstract class Task extends SwingWorker<Object> {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String STATE_CHANGED_PROPERTY = "STATE_CHANGED_PROPERTY";
    /**
     * Counts tasks shared by every instance: construct() increments it, and only the cleanup step
     * queued by doFinished() decrements it, so isActiveTasks() stays true until that step runs.
     */
    private static final AtomicInteger mCurrentRunningCount = new AtomicInteger(0);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CANCELED = "Canceled";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String FINISHED = "Finished";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String COMPLETED = "Completed";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String WORKING = "Working";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String READY = "Ready";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String EXCEPTION = "Exception";
    /**
     * Holds the status of the outermost task whose construct() is running on each thread; nested
     * tasks on the same thread see the outer task's status.
     */
    private static final ThreadLocal<ProgressStatus> currentTaskStatus = new ThreadLocal<>();
    private ProgressStatus mStatus;
    private String mState;
    /**
     * Holds a single slot that setException overwrites, so only the most recent throwable is kept.
     */
    private Throwable[] mExceptions = new Throwable[1];
    private boolean mCancelable;
    /**
     * Volatile because other threads poll isFinished() while the event thread writes it.
     */
    private volatile boolean mFinished;
    /**
     * Defaults to true, so interrupt() also calls the superclass interrupt unless this is turned
     * off.
     */
    private boolean mInterruptThreadOnCancel = true;
    /**
     * Defaults to queueing both finish steps on the event thread; setDoFinishedExecuter can
     * replace it.
     */
    private DoFinishedExecuter mDoFinishedExecuter = new DoFinishedExecuter();
    /**
     * Stays null until the first listener is added, and while it is null firePropertyChange does
     * nothing.
     */
    private PropertyChangeSupport mStateChangeSupport;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public Task(String name) {
        super(name);
        setName(name);
        // Each task starts READY with its own status object, and setStatus can replace that status
        // only while the task is still READY.
        mStatus = new SimpleProgressStatus();
        mState = READY;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setInterruptThreadOnCancel(boolean interrupt) {
        this.mInterruptThreadOnCancel = interrupt;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public static ProgressStatus currentTaskStatus() {
        // Returns null when no task's construct() is running on the calling thread.
        return currentTaskStatus.get();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public void setName(String name) {
        mName = name;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setException(@CheckForNull Throwable exception) {
        mExceptions[0] = exception;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public Throwable getException() {
        return mExceptions[0];
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public String getName() {
        return mName;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ProgressStatus getStatus() {
        return mStatus;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStatus(ProgressStatus status) {
        // Once construct() has moved the task past READY, the status may already be published in
        // the thread-local and targeted by interrupt(), so a swap throws IllegalStateException.
        if (!READY.equals(mState)) {
            throw new IllegalStateException();
        }
        this.mStatus = status;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCompleted() {
        // getState returns mState, which setState writes at once, so these checks reflect the
        // latest setState call even before listeners have been notified.
        return getState().equals(COMPLETED);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWorking() {
        return getState().equals(WORKING);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isReady() {
        return getState().equals(READY);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isException() {
        return getState().equals(EXCEPTION);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCanceled() {
        return getState().equals(CANCELED);
    }

    private static void unregisterTask() {
        mCurrentRunningCount.decrementAndGet();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setState(String state) {
        // Captures the old value before the write so the event reports the change, e.g. READY to
        // WORKING; the field itself changes on the caller's thread immediately.
        final String oldState = mState;
        mState = state;
        // Only the finished-flag reset and the listener event are deferred to the dispatcher
        // thread.
        Utilities.invokeOnDispatcherOrLater(() -> {
            // Re-entering WORKING clears the flag, so a rerun does not report the previous run as
            // finished.
            if (WORKING.equals(state)) {
                mFinished = false;
            }
            firePropertyChange(STATE_CHANGED_PROPERTY, oldState, state);
        });
    }

    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (mStateChangeSupport != null) {
            mStateChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }



    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getState() {
        return mState;
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final Object construct() {
        // Set first so that isWorking() is true and listeners hear READY to WORKING before
        // execute() starts.
        setState(WORKING);

        // A Task can be called within another Task; only the outermost one sets the thread's current status
        final ProgressStatus status = currentTaskStatus.get();

        // A null status means no task is running on this thread yet, so this task is the outermost
        // and publishes its own status.
        if (status == null) {
            currentTaskStatus.set(mStatus);
        }
        // Counted before the work starts so isActiveTasks() is true during execute(); the matching
        // decrement happens in doFinished(), not here.
        registerTask();

        try {
            execute();
        } catch (Throwable t) {
            // By default everything except ThreadDeath is printed.
            if (isPrintStackTraceFor(t)) {
                t.printStackTrace();
            }

            // A task already canceled through interrupt() stays CANCELED even when execute() then
            // throws; otherwise the throwable marks it EXCEPTION.
            if (!getState().equals(CANCELED)) {
                setState(EXCEPTION);
            }
            setException(t);
        } finally {
            // Runs even when execute() throws, so a reused thread does not keep this task's
            // status.
            if (status == null) {
                // Only the outermost task clears the thread's current status
                currentTaskStatus.set(null);
            }
        }

        // Always returns null; callers read the outcome from getState() and getException().
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isPrintStackTraceFor(Throwable t) {
        // Subclasses can override this to silence more throwable types; the throwable is recorded
        // either way.
        return !(t instanceof ThreadDeath);
    }

    private static void registerTask() {
        mCurrentRunningCount.incrementAndGet();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract void execute() throws Exception;

    @Override
    @Deprecated
    public final void interruptAndStop() {
        // The cancel flag is set on the status even when the task is not cancelable; the state
        // change and the wake-up happen only when it is, and the superclass call always follows.
        mStatus.setCancel(true);
        if (isCancelable()) {
            setState(CANCELED);
            synchronized (this) {
                // Wakes threads waiting on this task's monitor so they can see the CANCELED state.
                notifyAll();
            }
        }
        super.interruptAndStop();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final void doFinished() {
        // CANCELED and EXCEPTION are kept as final states; any other state, normally WORKING,
        // becomes COMPLETED.
        if (!getState().equals(CANCELED) && !getState().equals(EXCEPTION)) {
            setState(COMPLETED);
        }
        // With the default executer this hook runs first, while isFinished() is still false and
        // the task still counts as active.
        Runnable firstRun = this::finished;

        Runnable secondRun = () -> {
            unregisterTask();
            setFinished(true);
            synchronized (this) {
                notifyAll();
            }
        };

        // A replacement executer must still run secondRun, or the running count never drops and
        // isFinished() never turns true.
        mDoFinishedExecuter.execute(firstRun, secondRun);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isFinished() {
        // Turns true after the cleanup step of doFinished() runs and drops back to false when the
        // state becomes WORKING again.
        return mFinished;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCancelable() {
        // Defaults to false, so interrupts set the status's cancel flag but leave the state
        // unchanged.
        return mCancelable;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void interrupt() {
        // Works like interruptAndStop(), except that the superclass interrupt runs only when
        // mInterruptThreadOnCancel is set.
        mStatus.setCancel(true);
        if (isCancelable()) {
            setState(CANCELED);
            synchronized (this) {
                notifyAll();
            }
        }
        if (mInterruptThreadOnCancel) {
            super.interrupt();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isActiveTasks() {
        // Reports whether any task in this class has entered construct() without its finish
        // cleanup having run yet.
        return mCurrentRunningCount.get() > 0;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addPropertyChangedListener(PropertyChangeListener listener) {
        // Created on first use, so tasks without listeners never allocate one.
        if (mStateChangeSupport == null) {
            mStateChangeSupport = new PropertyChangeSupport(this);
        }
        mStateChangeSupport.addPropertyChangeListener(listener);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void removePropertyChangedListener(PropertyChangeListener listener) {
        if (mStateChangeSupport != null) {
            mStateChangeSupport.removePropertyChangeListener(listener);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFinished(boolean finished) {
        // The old value is boxed before the write, and PropertyChangeSupport skips equal non-null
        // values, so calling setFinished(true) twice fires once; this event uses the FINISHED name
        // on the caller's thread.
        Object oldValue = mFinished;
        mFinished = finished;
        firePropertyChange(FINISHED, oldValue, mFinished);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDoFinishedExecuter(DoFinishedExecuter doFinishedExecuter) {
        mDoFinishedExecuter = doFinishedExecuter;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void stopTask() {
        try {
            // Exceptions from interrupt() are printed and swallowed so the wait below still runs.
            interrupt();
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }

        // wait for the end
        while (!isStopped()) {
            // Polls every 100 ms until isStopped() reports true, blocking the calling thread
            // meanwhile.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than leaving the loop, so the wait continues.
                Thread.currentThread().interrupt();
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static class DoFinishedExecuter {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public DoFinishedExecuter() {
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void execute(Runnable firstRun, Runnable secondRun) {
            // invokeLater runs queued runnables in order on the event thread, so firstRun finishes
            // before secondRun starts.
            SwingUtilities.invokeLater(firstRun);
            SwingUtilities.invokeLater(secondRun);
        }
    }
}
