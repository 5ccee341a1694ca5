/*
 * Runs an optional deferred initialization for a dialog once the dialog becomes displayable, and
 * holds back data validation until it finishes. A subclass first calls
 * initLazyInitializationManager to store the tasks; addNotify then starts the manager, and
 * isDataValid consults isReady while it runs. On dispose, if there is a manager or a cancel task,
 * both are torn down by a SwingWorker before the base dialog is disposed.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.SwingWorker;

import java.awt.Window;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.JPanel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class LazySimpleBaseDialog extends SimpleBaseDialog
{
    /**
     * Set by the first dispose call and never reset, so later calls return at once.
     */
    private boolean mDisposing;
    /**
     * Stays null unless initLazyInitializationManager received a non-null panel, exception handler
     * and main task; while null, isReady is always true and addNotify starts nothing.
     */
    private LazyInitializationManager mLazyInitializationManager;
    private RunnableWithProgress mMainTask;
    private RunnableWithProgress mDoneTask;
    private Runnable mCancelTask;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazySimpleBaseDialog(Window aParentWindow, String aTitle, boolean aModal, List<String> anAreaKinds,
        Hashtable<String, Integer> aDimensions, String aHelpURL, int aStrategy, JPanel aPanel)
    {
        super(aParentWindow, aTitle, aModal, anAreaKinds, aDimensions, aHelpURL, aStrategy, aPanel);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazySimpleBaseDialog(@CheckForNull Window aParentWindow, String aTitle, boolean aModal,
        List<String> anAreaKinds, Hashtable<String, Integer> aDimensions)
    {
        super(aParentWindow, aTitle, aModal, anAreaKinds, aDimensions);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazySimpleBaseDialog(@CheckForNull Window aParentWindow, String aTitle, boolean aModal,
        List<String> anAreaKinds, Hashtable<String, Integer> aDimensions, String aHelpURL)
    {
        super(aParentWindow, aTitle, aModal, anAreaKinds, aDimensions, aHelpURL);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void initLazyInitializationManager(@CheckForNull LazyInitializationPanel aLazyInitializationPanel,
        @CheckForNull String aTaskName, @CheckForNull LazyInitializationManager.ExceptionHandler aExceptionHandler,
        @CheckForNull RunnableWithProgress aMainTask, @CheckForNull RunnableWithProgress aDoneTask,
        @CheckForNull Runnable aCancelTask)
    {
        // If any of the three is null, the manager keeps its previous value, but the tasks below
        // are still stored, so a cancel task alone still routes dispose through the worker.
        if (aLazyInitializationPanel != null && aExceptionHandler != null && aMainTask != null)
        {
            mLazyInitializationManager = new LazyInitializationManager(aLazyInitializationPanel, aTaskName,
                aExceptionHandler);
        }
        mMainTask = aMainTask;
        mDoneTask = aDoneTask;
        mCancelTask = aCancelTask;
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // Execution starts here rather than in the constructor, so it begins each time the dialog
        // is made displayable.
        if (mLazyInitializationManager != null)
        {
            mLazyInitializationManager.execute(mMainTask, mDoneTask);
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isDataValid()
    {
        // Even when the base checks pass, data counts as invalid while initialization is still
        // running.
        return super.isDataValid() && isReady();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isReady()
    {
        return mLazyInitializationManager == null || !mLazyInitializationManager.isInitializing();
    }

    @Override
    public synchronized void dispose()
    {
        // Blocks a second dispose from starting another teardown while the worker is still
        // running.
        if (mDisposing)
        {
            return;
        }
        mDisposing = true;
        // The glass pane is shown before teardown begins and is not hidden again in this method.
        getRootPane().getGlassPane().setVisible(true);
        // With nothing to tear down, the dialog is disposed immediately.
        if (mLazyInitializationManager == null && mCancelTask == null)
        {
            super.dispose();
        }
        else
        {
            new SwingWorker(getClass().getName())
            {
                @Override
                @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                @Deprecated
                public Object construct()
                {
                    // The manager is disposed before the cancel task runs.
                    if (mLazyInitializationManager != null)
                    {
                        mLazyInitializationManager.dispose();
                    }
                    if (mCancelTask != null)
                    {
                        mCancelTask.run();
                    }
                    // finished does not read this result.
                    return new Object();
                }

                @Override
                @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                @Deprecated
                public void finished()
                {
                    // The qualified call reaches SimpleBaseDialog.dispose; calling this class's
                    // override instead would return at once, because mDisposing is already true.
                    LazySimpleBaseDialog.super.dispose();
                }
            }.start();
        }
    }
}
