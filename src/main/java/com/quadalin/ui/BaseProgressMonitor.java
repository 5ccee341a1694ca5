/*
 * Shows a progress dialog for a Task that runs on its own thread and keeps the dialog current.
 * start launches the task and a Swing timer whose TimerListener copies status into the bar, note
 * and cancel button; showDialog then blocks the caller, first for up to millisToDecideToPopup, and
 * then, when the dialog was shown off the dispatch thread or in silent mode, until the task
 * finishes. Finish callbacks are parked in the ProgressDoFinishedExecuter and run by that waiting
 * thread. Either a Finished property change or a timer tick closes the dialog. The static helpers
 * wrap this sequence and rethrow or log the task's exception.
 */
package com.quadalin.ui;

import com.quadalin.runtime.Bridge;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.utils.Utilities;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Base implementation of a progress monitor.
 */
public class BaseProgressMonitor implements PropertyChangeListener
{
    public static final int PREFERRED_WIDTH = 400;

    // set by constructors
    private BaseProgressMonitor root; // when 'this' starts child progress
    /**
     * Null until showDialog builds it and again after close; a child monitor takes its root's
     * dialog at construction.
     */
    private JDialog dialog;
    private boolean showPercentage;
    private JProgressBar myBar;
    private JPanel noteLabel;
    private Frame parent;
    private String note;
    private String message;
    /**
     * Start time in milliseconds, taken at construction or copied from the root, from which
     * setProgress measures elapsed time.
     */
    private long T0;
    /**
     * Upper bound on the first wait in showDialog; zero or less skips that wait. showProgress
     * overwrites it with its showWait argument.
     */
    private int millisToDecideToPopup = 500;
    /**
     * Estimated total time at or above which setProgress wakes the waiting monitor early.
     */
    private int millisToPopup = 2000;
    private int min, max;
    /**
     * Last value given to setProgress; repeats are skipped, and createDialog starts the bar at
     * this value.
     */
    private int lastDisp;
    /**
     * Note length the dialog was last packed for; setNote repacks only for a longer note.
     */
    private int currentNoteLength;
    private TaskConfig config;
    public static final int ONE_SECOND = 1000;
    private JButton cancelButton;
    private Task mTask;
    private Timer mTimer;
    private boolean isCanceled;
    private boolean indeterminate;
    /**
     * Parks finish callbacks while showDialog waits; start attaches it to the task.
     */
    private BaseProgressMonitor$ProgressDoFinishedExecuter mDoFinishedExecuter =
            new BaseProgressMonitor$ProgressDoFinishedExecuter(this, null);
    /**
     * The first wait in showDialog sleeps on this object and notifyDialogIfWaiting wakes it.
     */
    private final Object INITIAL_SHOW_WAIT_LOCK = new Object();
    /**
     * Static, so it applies to every monitor; when true, the dialog is not shown until an inactive
     * parent frame is activated.
     */
    private static boolean mPassiveProgress = isPassiveForAll();
    private WindowListener mParentWindowListener;

    public BaseProgressMonitor(Frame frame, Task task, TaskConfig config)
    {
        // The note defaults to a single space, which is non-null, so createDialog still builds a
        // note panel.
        this(frame, task, " ", config);
    }

    public BaseProgressMonitor(Frame frame, Task task, String note, TaskConfig config)
    {
        // The range is fixed at 0 to 100, matching the percentage the timer copies from the task
        // status.
        this(frame, task.getName(), note, 0, 100);
        mTask = task;
        mTask.addPropertyChangedListener(this);
        mTask.setCancelable(config.isCancel());
        this.config = config;
        // Ticks every second until setUpdateFrequency changes the delay; it does not run until
        // start.
        mTimer = new Timer(ONE_SECOND, new BaseProgressMonitor$TimerListener(this));
    }

    /**
     * Constructor with note.
     *
     * @param frame Frame
     * @param title title for ProgressMonitor
     * @param note optional note
     * @param min minimum value for ProgressMonitor
     * @param max maximum value for ProgressMonitor
     */
    private BaseProgressMonitor(Frame frame, String title, String note, int min, int max)
    {
        this(frame, title, note, min, max, null);
    }

    /**
     * The constructor that is used to make a progress bar for a subtask.
     */
    private BaseProgressMonitor(Frame frame, String title, String note, int min, int max, BaseProgressMonitor parent)
    {
        this.min = min;
        this.max = max;
        this.parent = frame;
        this.message = title;
        this.note = note;
        // A child resolves to the top of the chain (parent.root when set) and reuses its start
        // time and dialog, so a nested monitor measures from the same moment and shares that
        // window.
        if (parent != null)
        {
            this.root = parent.root != null ? parent.root : parent;
            this.T0 = root.T0;
            this.dialog = root.dialog;
        }
        else
        {
            this.T0 = System.currentTimeMillis();
        }
    }

    public void setShowPercentage(boolean show)
    {
        showPercentage = show;
    }

    /**
     * Without a note, the bar and the cancel button share one row; with one, the note sits above
     * the bar and the button spans both rows at the lower right. The dialog is unfocusable and
     * packed before it is returned.
     */
    private JDialog createDialog()
    {
        myBar = new JProgressBar();
        // myBar is set first because makeIndeterminate does nothing while the bar is null.
        makeIndeterminate(indeterminate);
        myBar.setMinimum(min);
        myBar.setMaximum(max);
        // Starting at lastDisp shows progress reported before the dialog existed.
        myBar.setValue(lastDisp);
        if (note != null)
        {
            noteLabel = BaseMessageDialog.createMessagePanel(note, 0);
        }
        cancelButton = new JButton();
        Bridge.GUIUtilitiesconfigureButton(cancelButton, "CANCEL");
        cancelButton.addActionListener(new BaseProgressMonitor$CancelListener(this));
        cancelButton.setEnabled(mTask.isCancelable());

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        if (noteLabel == null)
        {
            constraints.insets = new Insets(5, 5, 5, 5);
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.CENTER;
            panel.add(myBar, constraints);
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0.0;
            panel.add(cancelButton, constraints);
        }
        else
        {
            constraints.insets = new Insets(5, 5, 0, 5);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            panel.add(noteLabel, constraints);

            constraints.insets.bottom = 5;
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.gridheight = 2;
            constraints.anchor = GridBagConstraints.SOUTHEAST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0.0;
            constraints.weighty = 2.0;
            panel.add(cancelButton, constraints);

            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            panel.add(myBar, constraints);
        }

        BaseProgressMonitor$ProgressDialog dlg = new BaseProgressMonitor$ProgressDialog(parent, message,
                config.isModal(), panel);

        // A window that cannot be focused leaves keyboard focus with the parent frame while
        // progress is shown.
        dlg.setFocusableWindowState(false);
        dlg.addKeyListener(new BaseProgressMonitor$ConsumeKeyListener(null));
        // Hook for subclasses, called before pack with the new dialog.
        addWindowListenerForDeactivatingCheck(dlg);
        dlg.pack();
        return dlg;
    }

    public void addWindowListenerForDeactivatingCheck(JDialog dlg)
    {
        // does nothing by default; subclasses may override
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only this monitor's task reporting Finished counts: a showDialog still in its first wait
        // is woken so it can run the parked callbacks, then the dialog is closed.
        if (evt.getSource() == mTask && evt.getPropertyName().equals("Finished") && mTask.isFinished())
        {
            notifyDialogIfWaiting();
            close();
        }
    }

    private void setProgress(int now)
    {
        if (now != lastDisp)
        {
            if (myBar != null)
            {
                myBar.setValue(now);
                if (showPercentage)
                {
                    myBar.setString(now + "%");
                }
            }
            else
            {
                // Before the dialog exists, the total time is estimated from elapsed time: at 600
                // ms elapsed and progress 20 of 0 to 100, 600*100/20 = 3000 ms, which is at least
                // the default 2000, so the waiting thread is woken. Nothing is decided before
                // millisToDecideToPopup has passed.
                long dt = (int) (System.currentTimeMillis() - T0);
                if (dt >= millisToDecideToPopup)
                {
                    int T2;
                    // With no progress beyond min yet, the estimate is taken as exactly the
                    // threshold, so it counts as long.
                    if (now > min)
                    {
                        // estimated total time from the progress made so far
                        T2 = (int) (dt * (max - min) / (now - min));
                    }
                    else
                    {
                        T2 = millisToPopup;
                    }
                    if (T2 >= millisToPopup && dialog == null)
                    {
                        notifyDialogIfWaiting();
                    }
                }
            }
            lastDisp = now;
        }
    }

    /**
     * Runs on the thread that called start and returns at once if a dialog already exists. The
     * dialog is built only if the task is still unfinished after the first wait.
     */
    private void showDialog()
    {
        if (dialog != null)
        {
            return;
        }
        if (millisToDecideToPopup > 0)
        {
            // While waiting is set, execute only wakes this thread instead of running callbacks,
            // so they run here after the wait ends through a notify or the timeout.
            mDoFinishedExecuter.setWaiting(true);
            // wait until notified or until it is time to decide about showing the dialog
            synchronized (INITIAL_SHOW_WAIT_LOCK)
            {
                try
                {
                    INITIAL_SHOW_WAIT_LOCK.wait(millisToDecideToPopup);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            mDoFinishedExecuter.setWaiting(false);
        }
        // run pending finish actions
        mDoFinishedExecuter.executeOnDispather();
        if (dialog == null && needToShowDialog())
        {
            dialog = createDialog();
            // In passive mode with an inactive parent, showing is left to
            // ParentActivationListener; otherwise it is queued now.
            if (mPassiveProgress && !parent.isActive())
            {
                mParentWindowListener = new BaseProgressMonitor$ParentActivationListener(this);
                parent.addWindowListener(mParentWindowListener);
            }
            else
            {
                showDialogIfNeeded();
            }
            // Once a dialog is built, a caller off the dispatch thread or in silent mode is held
            // here until the task finishes, checking every second and running any callbacks that
            // execute parked, so start(true) returns only after the task ends.
            if (dialog != null && (!SwingUtilities.isEventDispatchThread() || isSilentMode()))
            {
                mDoFinishedExecuter.setWaiting(true);
                synchronized (mTask)
                {
                    //loop just in case InterruptedException will interrupt sleeping(just ignore it)
                    while (!mTask.isFinished())
                    {
                        try
                        {
                            mTask.wait(ONE_SECOND);
                            mDoFinishedExecuter.executeOnDispather();
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                mDoFinishedExecuter.setWaiting(false);
            }
        }

    }

    private boolean needToShowDialog()
    {
        return !mTask.isFinished();
    }

    /**
     * Notify main monitor thread.
     */
    private void notifyDialogIfWaiting()
    {
        synchronized (INITIAL_SHOW_WAIT_LOCK)
        {
            // notifyAll does nothing when no thread waits, so callers need not check.
            INITIAL_SHOW_WAIT_LOCK.notifyAll();
        }
    }

    private void showDialogIfNeeded()
    {
        // ShowDialogTask rechecks the dialog and the task state when it runs, so a queued show
        // after close or after the task finishes does nothing.
        Utilities.invokeOnDispatcherOrLater(new BaseProgressMonitor$ShowDialogTask(this));
    }

    public boolean isSilentMode()
    {
        return Bridge.isSilentMode();
    }

    public void makeIndeterminate(boolean value)
    {
        if (myBar != null)
        {
            myBar.setIndeterminate(value);
        }
    }

    public void close()
    {
        // A second call, for example from the timer after propertyChange, finds dialog null and
        // does nothing.
        if (dialog != null)
        {
            // Holding the dialog's lock, which ShowDialogTask also takes, keeps a queued show from
            // interleaving with disposal. Clearing myBar sends later setProgress calls back to the
            // estimating branch.
            synchronized (dialog)
            {
                if (mParentWindowListener != null && parent != null)
                {
                    parent.removeWindowListener(mParentWindowListener);
                }
                dialog.setVisible(false);
                dialog.dispose();
                dialog = null;
                myBar.setIndeterminate(false);
                myBar = null;
            }
        }
    }

    public int getMinimum()
    {
        return min;
    }

    public void setMinimum(int theMin)
    {
        min = theMin;
    }

    public int getMaximum()
    {
        return max;
    }

    public void setMaximum(int theMax)
    {
        // Only the stored range used by the popup estimate changes; a bar that is already built
        // keeps its own limits.
        max = theMax;
    }

    public boolean isCanceled()
    {
        return isCanceled;
    }

    public void setCanceled(boolean value)
    {
        isCanceled = value;
    }

    /**
     * Set the number of milliseconds this dialog should wait (from the time it is created) before deciding whether or
     * not to popup. Typically, this is set quite low (1/2 second) when there is no work performed before start of computation,
     * otherwise it can be set to longer.
     */
    public void setMillisToDecideToPopup(int millisToDecideToPopup)
    {
        this.millisToDecideToPopup = millisToDecideToPopup;
    }

    public int getMillisToDecideToPopup()
    {
        return millisToDecideToPopup;
    }

    /**
     * Set the estimated total time, in milliseconds, at or above which a waiting monitor is woken up to show its
     * dialog. See also <code>setMillisToDecideToPopup</code> above.
     */
    public void setMillisToPopup(int millisToPopup)
    {
        this.millisToPopup = millisToPopup;
    }

    public int getMillisToPopup()
    {
        return millisToPopup;
    }

    /**
     * Returns true whenever the text differs, even with no dialog. A longer note repacks the
     * dialog to fit it; one that is the same length or shorter only revalidates and repaints, so
     * the dialog keeps its size.
     */
    public boolean setNote(String note)
    {
        int newNoteLength = String.valueOf(note).length();
        if (!String.valueOf(note).equals(this.note))
        {
            this.note = note;
            if (noteLabel != null && dialog != null)
            {
                BaseMessageDialog.fillTextPanel(note, 0, noteLabel);
                if (currentNoteLength < newNoteLength)
                {
                    dialog.pack();
                    currentNoteLength = newNoteLength;
                }
                else
                {
                    dialog.getRootPane().revalidate();
                    dialog.repaint();
                }
            }
            return true;
        }
        return false;
    }

    public String getNote()
    {
        return note;
    }

    public void setIndeterminate(boolean value)
    {
        // Only records the flag; the bar follows in createDialog or on the next timer tick. start
        // also reads it to decide whether to call showDialog.
        indeterminate = value;
    }

    public void setUpdateFrequency(int joptionPaneTaskUpdateFrequency)
    {
        // The value is the timer period in milliseconds; showProgress uses 300.
        mTimer.setDelay(joptionPaneTaskUpdateFrequency);
    }

    public void start(boolean waitUntilDispatcherFinished)
    {
        if (config == null)
        {
            config = TaskConfig.MODAL_NEW_THREAD;
        }
        // The task runs one step below the caller's priority, clamped to the valid range: a caller
        // at 5 gives 4, while a caller at 1 stays at 1.
        int priority = Thread.currentThread().getPriority() - 1;
        if (priority < Thread.MIN_PRIORITY)
        {
            priority = Thread.MIN_PRIORITY;
        }
        else if (priority > Thread.MAX_PRIORITY)
        {
            priority = Thread.MAX_PRIORITY;
        }
        mTask.setPriority(priority);
        // Attached before the task starts, so its finish callbacks go through this monitor's
        // executer.
        mTask.setDoFinishedExecuter(mDoFinishedExecuter);
        mTask.start();
        mTimer.start();
        // showDialog, which may block, is reached only when waiting is requested or the monitor is
        // indeterminate.
        if (indeterminate || waitUntilDispatcherFinished)
        {
            showDialog();
        }
    }

    public void cancel()
    {
        // If the task still reports that it is running after the interrupt, the monitor stays
        // uncanceled and the timer keeps polling until it finishes; otherwise the monitor is
        // marked canceled and the task's state set to Canceled.
        mTask.interrupt();
        if (!mTask.isStopped())
        {
            setCanceled(false);
            mTimer.start();
        }
        else
        {
            setCanceled(true);
            mTask.setState("Canceled");
        }
    }

    public TaskConfig getConfig()
    {
        return config;
    }

    public void setConfig(TaskConfig config)
    {
        this.config = config;
    }
    
    public static void showProgress(Task task, TaskConfig config) throws Exception
    {
        showProgress(task, config, 0);
    }

    public static void showProgress(Task task, TaskConfig config, int showWait) throws Exception
    {
        showProgress(task, " ", config, showWait);
    }

    public static void showProgress(Task task, String note, TaskConfig config) throws Exception
    {
        showProgress(task, note, config, 0);
    }

    public static void showProgress(Task task, String note, TaskConfig config, int showWait) throws Exception
    {
        // The monitor opens on the active main frame, polls status every 300 ms and starts with
        // waiting requested, so this returns only after showDialog's waits.
        BaseProgressMonitor progressMonitor = new BaseProgressMonitor(Bridge.getMainFrameActiveFrame(), task, note,
                config);
        progressMonitor.setMillisToDecideToPopup(showWait);
        progressMonitor.setUpdateFrequency(300);
        progressMonitor.setIndeterminate(task.getStatus().isIndeterminate());
        progressMonitor.start(true);
        // Only Exception subclasses recorded by the task are thrown here; an Error is left in the
        // task for the caller to inspect.
        if (task.getException() != null && task.getException() instanceof Exception)
        {
            throw (Exception) task.getException();
        }
    }
    
    public static void executeWithProgress(RunnableWithProgress run, String note, boolean cancel)
    {
        executeWithProgress(run, note, cancel, 0);
    }

    public static void executeWithProgress(RunnableWithProgress run, String note, boolean cancel, int showWait)
    {
        // The task is named after the note, and the config is cancelable only when cancel is true.
        BaseProgressMonitor$ProgressTask task = new BaseProgressMonitor$ProgressTask(note, run);
        try
        {
            TaskConfig config = cancel ? TaskConfig.MODAL_CANCEL_NEW_THREAD : TaskConfig.MODAL_NEW_THREAD;
            BaseProgressMonitor.showProgress(task, config, showWait);
            // Runtime exceptions rethrown by showProgress and any Error the task recorded reach
            // the caller; any other Exception is only logged under the note.
            Throwable exp = task.getException();
            if (exp instanceof Error)
            {
                throw (Error) exp;
            }
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
           Bridge.getLog().error(note, ex);
        }
    }

    public static void setPassiveProgress(boolean value)
    {
        // When the system property is set, passive mode stays on for every monitor even if false
        // is passed.
        mPassiveProgress = value || isPassiveForAll();
    }

    private static boolean isPassiveForAll()
    {
        return Boolean.getBoolean("magicdraw.passiveProgress");
    }

    // accessors used by the helper classes of this monitor

    static void accessShowDialogIfNeeded(BaseProgressMonitor monitor)
    {
        monitor.showDialogIfNeeded();
    }

    static JDialog accessDialog(BaseProgressMonitor monitor)
    {
        return monitor.dialog;
    }

    static boolean accessNeedToShowDialog(BaseProgressMonitor monitor)
    {
        return monitor.needToShowDialog();
    }

    static Task accessTask(BaseProgressMonitor monitor)
    {
        return monitor.mTask;
    }

    static Timer accessTimer(BaseProgressMonitor monitor)
    {
        return monitor.mTimer;
    }

    static JButton accessCancelButton(BaseProgressMonitor monitor)
    {
        return monitor.cancelButton;
    }

    static boolean accessIndeterminate(BaseProgressMonitor monitor)
    {
        return monitor.indeterminate;
    }

    static void accessSetProgress(BaseProgressMonitor monitor, int now)
    {
        monitor.setProgress(now);
    }

    static void accessNotifyDialogIfWaiting(BaseProgressMonitor monitor)
    {
        monitor.notifyDialogIfWaiting();
    }
}
