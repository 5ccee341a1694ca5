/*
 * Shows a task's progress inside an owner panel, replacing the panel's contents with a
 * description, progress bar and cancel button once the task has run long enough. A listener on the
 * task calls showProgress when the state becomes "Working" and closes the panel when the task
 * reports finished. A repeating Swing Timer polls the task's status to keep cancel visibility,
 * indeterminate mode, description and percentage current. showProgress makes the finishing
 * executer park runnables; after a delay, showRealProgress releases them and builds the panel if
 * the task is still running. start configures and launches the task and, for modal configs, keeps
 * dispatching events until the task finishes.
 */
package com.quadalin.ui;

import com.jidesoft.swing.JideButton;
import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.runtime.Bridge;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Panel Progress bar to be used with panel.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class PanelProgressMonitor extends EventQueueDispatcher
{
    /**
     * Lower bound for both the popup delay and millisToPopup; showProgress raises smaller values
     * to it.
     */
    private final static int MIN_MILLIS_TO_POPUP = 200;
    private final static Icon CLOSE_ICON =
        new ScalableImageIcon(PanelProgressMonitor.class.getResource("icons/stop_icon.png"));
    private JPanel mOwnerPanel;
    @CheckForNull
    private JProgressBar mProgressBar;
    private final ProgressWaitCursor mProgressWaitCursor;
    private MultiLineLabel mDescriptionLabel;
    private JButton mCancelButton;
    @CheckForNull
    private JPanel mProgressPanel;
    private String mDescription;
    /**
     * Delay before the panel is built, and the elapsed time after which setProgress starts
     * estimating the total duration; the static helpers overwrite it, with 0 as the default there.
     */
    private int millisToDecideToPopup = 500;
    /**
     * If the estimated total duration reaches this, setProgress forces the panel to appear early.
     */
    private int millisToPopup = 2000;
    private int mMin;
    private int mMax;
    /**
     * Last percentage applied; it starts at 0, so setProgress(0) does nothing until another value
     * arrives, and createProgressPanel seeds the new bar with it.
     */
    private int lastDisp;
    /**
     * Construction time in milliseconds; setProgress measures elapsed time from here.
     */
    private long T0;
    private TaskConfig mConfig;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int ONE_SECOND = 1000;
    private final Task mTask;
    private final Timer mTimer;
    private boolean indeterminate;
    /**
     * Given to the task in start; it calls back into this monitor through doneDispatching.
     */
    private PanelProgressMonitor$ProgressDoFinishedExecuter mDoFinishedExecuter =
        new PanelProgressMonitor$ProgressDoFinishedExecuter(this);

    /**
     * Simple Progress Monitor.
     *
     * @param ownerPanel
     *            the owner panel
     * @param task
     *            the task that will be executed and monitored by this monitor.
     * @param config
     *            configuration of the task
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PanelProgressMonitor(JPanel ownerPanel, final Task task, TaskConfig config)
    {
        mOwnerPanel = ownerPanel;
        mMin = 0;
        mMax = 100;
        mTask = task;

        mTask.addPropertyChangedListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Events from any other source are ignored.
                if (evt.getSource() == task)
                {
                    Object newValue = evt.getNewValue();
                    if ("STATE_CHANGED_PROPERTY".equals(evt.getPropertyName()) && "Working".equals(newValue))
                    {
                        // Deferred to the event dispatch thread because the state change can be
                        // fired from the task's own thread.
                        SwingUtilities.invokeLater(()->showProgress());
                    }
                    else if ("Finished".equals(evt.getPropertyName()) && task.isFinished())
                    {
                        // Dispatching is marked done twice before close stops the timer and
                        // removes the panel.
                        doneDispatching(); // flush events
                        doneDispatching(); // flush events
                        close();
                    }
                }
            }
        });
        // Cancelability comes from the config; the timer later matches the cancel button's
        // visibility to it.
        mTask.setCancelable(config.isCancel());
        mConfig = config;
        mProgressWaitCursor = new ProgressWaitCursor();
        // Fires every ONE_SECOND until setUpdateFrequency changes the delay; it is started in
        // start, stopped in close, and as a Swing Timer it fires on the event dispatch thread.
        mTimer = new Timer(ONE_SECOND, new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                synchronized (this)
                {
                    // A finished task is closed from here as well, which also stops this timer.
                    if (mTask.isFinished())
                    {
                        close();
                    }
                    else
                    {
                        boolean needRepaint = false;
                        // mCancelButton is null until createProgressPanel runs, so nothing is
                        // synced before the panel exists.
                        if (mCancelButton != null && mCancelButton.isVisible() != mTask.isCancelable())
                        {
                            mCancelButton.setVisible(mTask.isCancelable());
                            needRepaint = true;
                        }
                        // On a switch into indeterminate mode the value is reset to 0 first; for
                        // example, a bar at 40 drops to 0, so a later return to determinate mode
                        // redraws from the status percentage.
                        if (indeterminate != mTask.getStatus().isIndeterminate())
                        {
                            indeterminate = !indeterminate;
                            if (indeterminate)
                            {
                                setProgress(0);
                            }
                            makeIndeterminate(indeterminate);
                            needRepaint = true;
                        }
                        if (setDescription(mTask.getStatus().getDescription()) || needRepaint)
                        {
                            needRepaint = true;
                        }
                        // Percentages are pushed only in determinate mode; before the panel
                        // exists, setProgress uses them to decide whether to pop up early.
                        if (!indeterminate)
                        {
                            setProgress(mTask.getStatus().getPercentage());
                        }
                        // Relayout and an immediate paint of the owner are requested only when a
                        // change was seen and the panel is shown.
                        if (needRepaint && mProgressPanel != null)
                        {
                            Utilities.invokeOnDispatcherOrLater(new Runnable() {
                                public void run()
                                {
                                    mOwnerPanel.invalidate();
                                    mOwnerPanel.doLayout();
                                    mOwnerPanel.paintImmediately(mOwnerPanel.getBounds());
                                }
                            });
                        }
                    }
                }
            }
        });
        T0 = System.currentTimeMillis();
    }

    /**
     * With a bar, this only sets its value. Without one, it estimates the total time as elapsed ×
     * (max − min) / (disp − min). Example: 600 ms at 20% gives 600 × 100 / 20 = 3000 ≥ 2000, and
     * 600 > 200, so forceTimeout is called; at 50%, 1200 < 2000 and nothing happens.
     */
    private void setProgress(int disp)
    {
        if (disp == lastDisp)
        {
            return;
        }
        if (mProgressBar != null)
        {
            mProgressBar.setValue(disp);
        }
        else
        {
            long time = (int)(System.currentTimeMillis() - T0);
            if (time >= millisToDecideToPopup)
            {
                int ttime;
                // At or below the minimum there is no progress to divide by, so the threshold
                // itself is used; this also avoids dividing by zero when disp equals mMin.
                if (disp <= mMin)
                {
                    ttime = millisToPopup;
                }
                /* estimate total time */
                else
                {
                    ttime = (int)(time * (mMax - mMin) / (disp - mMin));
                }
                if (time > MIN_MILLIS_TO_POPUP && ttime >= millisToPopup && mProgressPanel == null)
                {
                    forceTimeout();
                }
            }
        }
        // Updated even without a bar, so the panel built later starts at the current value.
        lastDisp = disp;
    }

    /**
     * Only the first call builds anything; once a panel exists it returns at once.
     */
    private void showProgress()
    {
        if(mProgressPanel != null )
        {
            return;
        }
        // after this thread set up progress bar time to millisToDecideToPopup
        int delay = (millisToDecideToPopup > MIN_MILLIS_TO_POPUP) ? millisToDecideToPopup : MIN_MILLIS_TO_POPUP;
        // if timeout time is less than min. time then set timeout time to MIN_MILLIS_TO_POPUP
        if(millisToPopup < MIN_MILLIS_TO_POPUP)
        {
            millisToPopup = MIN_MILLIS_TO_POPUP;
        }
        // From here until showRealProgress, finishing runnables handed to the executer are parked
        // instead of run.
        mDoFinishedExecuter.setWaiting(true);
        if (mConfig.isBlocking())
        {
            // Blocking configs run inline on the calling thread in this order: dispatch for the
            // delay, show, dispatch again.
            dispatchEvents(delay);
            showRealProgress();
            dispatchEvents();
        }
        else
        {
            // Non-blocking configs use a one-shot Swing Timer, so showRealProgress fires once on
            // the event dispatch thread after the delay.
            Timer t = new Timer(delay, event -> showRealProgress());
            t.setRepeats(false);
            t.start();
        }
    }

    private void showRealProgress()
    {
        // Clearing the flag before the flush means any later execute call runs its pair directly;
        // the flush then runs any pair parked during the delay.
        mDoFinishedExecuter.setWaiting(false);
        mDoFinishedExecuter.executeOnDispather();
        // A task that finished within the delay never gets a panel.
        if (needToShowProgressPanel())
        {
            mProgressPanel = createProgressPanel();
            showIfNeeded();
        }
    }

    private boolean needToShowProgressPanel()
    {
        return !mTask.isFinished();
    }

    private void showIfNeeded()
    {
        if (mProgressPanel != null)
        {
            // Uses the same lock as close, so adding and removing the same panel do not
            // interleave.
            synchronized (mProgressPanel)
            {
                // A panel that already has a parent is not added again.
                if (mProgressPanel.getParent() == null)
                {
                    if (needToShowProgressPanel())
                    {
                        // The owner's existing children are removed and its layout is switched to
                        // BorderLayout, with the progress panel filling the center.
                        mOwnerPanel.removeAll();
                        mOwnerPanel.setLayout(new BorderLayout());
                        mOwnerPanel.add(mProgressPanel, BorderLayout.CENTER);
                        mOwnerPanel.revalidate();
                        mOwnerPanel.repaint();
                    }
                }
            }
        }
    }

    private void makeIndeterminate(boolean value)
    {
        if (mProgressBar != null)
        {
            mProgressBar.setIndeterminate(value);
        }
    }

    /**
     * Stops polling first; nulling the panel and bar makes setProgress estimate again and lets a
     * later showProgress build a new panel. The wait cursor is removed only if a panel existed.
     */
    private void close()
    {
        mTimer.stop();
        if (mProgressPanel != null)
        {
            synchronized (mProgressPanel)
            {
                mOwnerPanel.remove(mProgressPanel);
                mOwnerPanel.revalidate();
                mOwnerPanel.repaint();
                mProgressPanel = null;
                if (mProgressBar != null)
                {
                    mProgressBar.setIndeterminate(false);
                    mProgressBar = null;
                }
                mProgressWaitCursor.removeWaitCursor();
            }
        }
    }

    /**
     * Sets the time interval after which progress panel is drawn directly as owner element. Default value is 500
     * milliseconds.
     *
     * @param time
     *            the time after which progress panel is drawn as owner child.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setMillisToDecideToPopup(int time)
    {
        millisToDecideToPopup = time;
    }

    /**
     * Gets the time after which progress panel is drawn as owner's child element.
     *
     * @return the time after which progress panel is drawn as owner's child element.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getMillisToDecideToPopup()
    {
        return millisToDecideToPopup;
    }

    /**
     * Sets the time interval which model use for calculate when progress panel must be shown. If estimated time than
     * greater than this time progress panel will be shown. Default value is 2 seconds.
     *
     * @param time
     *            time which model use for calculate when progress panel must be shown.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setMillisToPopup(int time)
    {
        millisToPopup = time;
    }

    /**
     * Gets time interval which model use for calculate when progress panel must be shown.
     *
     * @see PanelProgressMonitor#setMillisToPopup(int)
     * @return value which model use.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getMillisToPopup()
    {
        return millisToPopup;
    }

    /**
     * Sets activity description.
     *
     * @param description
     *            description of activity.
     *
     * @return true indicates that description is changed otherwise false.
     */
    private boolean setDescription(String description)
    {
        // String.valueOf turns null into "null", so this comparison never throws on a null
        // description.
        if (String.valueOf(description).equals(mDescription))
        {
            return false;
        }
        mDescription = description;
        // The label is updated only while the panel is shown; createProgressPanel copies
        // mDescription into a newly built label.
        if (mDescriptionLabel != null && mProgressPanel != null)
        {
            mDescriptionLabel.setText(description);
            mDescriptionLabel.setToolTipText(description);
            mOwnerPanel.revalidate();
            mOwnerPanel.repaint();
        }
        return true;
    }

    /**
     * Set the generator frequency.
     *
     * @param delay
     *            the updating frequency in milliseconds.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setUpdateFrequency(int delay)
    {
        // Changes the polling interval of the status timer; the static showProgress helper sets
        // 300.
        mTimer.setDelay(delay);
    }

    /**
     * Start the progress monitor.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void start()
    {
        // Seeds the mode before any panel exists, so the first poll sees a change only if the
        // status flips later.
        indeterminate = mTask.getStatus().isIndeterminate();
        if (mConfig == null)
        {
            mConfig = TaskConfig.MODAL_NEW_THREAD;
        }
        // Runs the task two levels below the caller, clamped to the legal range: a normal priority
        // of 5 gives 3, while a caller at 2 gives 0, which is raised to MIN_PRIORITY.
        int priority = Thread.currentThread().getPriority() - 2;
        if (priority < Thread.MIN_PRIORITY)
        {
            priority = Thread.MIN_PRIORITY;
        }
        else if (priority > Thread.MAX_PRIORITY)
        {
            priority = Thread.MAX_PRIORITY;
        }
        mTask.setPriority(priority);
        // Installed before the task starts, so its finishing runnables always go through the
        // executer.
        mTask.setDoFinishedExecuter(mDoFinishedExecuter);
        mTimer.start();
        mTask.start();
        if (mConfig.isModal())
        {
            // Blocks the caller until the loop below ends, that is, until the task reports
            // finished.
            Utilities.invokeAndWaitOnDispatcher(new Runnable() {
                public void run()
                {
                    // When the task's notice came first, this runs inside showProgress's wait, which
                    // cannot end before this loop does. The wait is done again here, so the panel
                    // shows and the finishing steps parked meanwhile are run.
                    if (mDoFinishedExecuter.isWaiting())
                    {
                        showProgress();
                    }
                    while (needToShowProgressPanel())
                    {
                        dispatchEvents();
                    }
                }
            });
        }
    }

    private void cancel()
    {
        // An already stopped task is marked "Canceled"; otherwise the timer is started so polling
        // continues until the task finishes.
        mTask.interrupt();
        if (mTask.isStopped())
        {
            mTask.setState("Canceled");
        }
        else
        {
            mTimer.start();
        }
    }

    /**
     * The label gets no extra width, the bar takes it all (weightx 1), and the button ends the row
     * (REMAINDER). The cancel button starts hidden, and the timer shows it when the task is
     * cancelable. The wait cursor is set up only for blocking configs.
     */
    private JPanel createProgressPanel()
    {
        mDescriptionLabel = new MultiLineLabel("");
        mProgressBar = new HiDPIJProgressBar();
        mCancelButton = new JideButton(CLOSE_ICON);
        mCancelButton.setToolTipText(Messages.getString("CANCEL"));
        mCancelButton.addActionListener(event -> cancel());
        JPanel progressPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbcConstraints = new GridBagConstraints();
        gbcConstraints.insets = new Insets(0, 5, 0, 0);
        gbcConstraints.anchor = GridBagConstraints.WEST;
        gbcConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbcConstraints.weightx = 0;
        progressPanel.add(mDescriptionLabel, gbcConstraints);
        gbcConstraints.weightx = 1;
        gbcConstraints.insets = new Insets(0, 5, 0, 5);
        progressPanel.add(mProgressBar, gbcConstraints);
        gbcConstraints.weightx = 0;
        gbcConstraints.weighty = 0;
        gbcConstraints.insets = new Insets(0, 0, 0, 5);
        gbcConstraints.gridwidth = GridBagConstraints.REMAINDER;
        progressPanel.add(mCancelButton, gbcConstraints);
        mProgressBar.setIndeterminate(indeterminate);
        mProgressBar.setValue(lastDisp);
        if (mDescription != null)
        {
            mDescriptionLabel.setText(mDescription);
        }
        mCancelButton.setVisible(false);
        if (mConfig.isBlocking())
        {
            mProgressWaitCursor.initializeWaitCursor();
        }
        return progressPanel;
    }

    /**
     * Subclass allows events dispatching.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean customDispatchMouseEvent(EventQueueDispatcher.Dispatcher dispatcher, EventQueue queue, MouseEvent event)
    {
        // Without a panel, no event is handled here.
        if (mProgressPanel == null)
        {
            return false;
        }
        boolean ret = false;
        // The event point is converted into panel coordinates; events over one of the panel's
        // components are dispatched and return true, and any other event is only passed to cursor
        // tracking.
        Point cursorPoint = SwingUtilities.convertPoint(event.getComponent(), event.getPoint(), mProgressPanel);
        boolean changeCursor = false;
        if (SwingUtilities.getDeepestComponentAt(mProgressPanel, cursorPoint.x, cursorPoint.y) != null)
        {
            dispatcher.dispatchEvent(queue, event);
            ret = true;
        }
        else
        {
            changeCursor = true;
        }
        mProgressWaitCursor.trackCursor(mProgressPanel, event, changeCursor);
        return ret;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void showProgress(JPanel ownerPanel, Task task, TaskConfig config)
        throws Exception
    {
        // A delay of 0 is raised to 200 by showProgress.
        showProgress(ownerPanel, task, config, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void showProgress(JPanel ownerPanel, Task task, TaskConfig config, int showTime)
        throws Exception
    {
        PanelProgressMonitor panelProgress = new PanelProgressMonitor(ownerPanel, task, config);
        showProgress(panelProgress, showTime);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void showProgress(PanelProgressMonitor panelProgress, int showTime) throws Exception
    {
        // The exception is read only after start returns; for modal configs, start returns after
        // the task has finished. Throwables that are not Exceptions are not rethrown here.
        panelProgress.setMillisToDecideToPopup(showTime);
        panelProgress.setUpdateFrequency(300);
        panelProgress.start();
        Throwable exception = panelProgress.mTask.getException();
        if (exception instanceof Exception)
        {
            throw (Exception)exception;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void executeWithProgress(RunnableWithProgress run, JPanel ownerPanel, String description, boolean cancel)
    {
        executeWithProgress(run, ownerPanel, description, cancel, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void executeWithProgress(RunnableWithProgress run, JPanel ownerPanel, String description,
            boolean cancel, int millisToDecideToPopup)
    {
        // The cancel flag only chooses between the two modal new-thread configs.
        PanelProgressMonitor$ProgressTask task = new PanelProgressMonitor$ProgressTask(description, run);
        try
        {
            TaskConfig config;
            if (cancel)
            {
                config = TaskConfig.MODAL_CANCEL_NEW_THREAD;
            }
            else
            {
                config = TaskConfig.MODAL_NEW_THREAD;
            }
            showProgress(ownerPanel, task, config, millisToDecideToPopup);
            Throwable exception = task.getException();
            // Errors recorded by the task are rethrown unchanged.
            if (exception instanceof Error)
            {
                throw (Error)exception;
            }
        }
        catch (RuntimeException ex)
        {
            // Rethrown separately so the catch below does not log and swallow runtime exceptions;
            // only checked exceptions are logged, with the description as the message.
            throw ex;
        }
        catch (Exception ex)
        {
            Bridge.getLog().error(description, ex);
        }
    }

}
