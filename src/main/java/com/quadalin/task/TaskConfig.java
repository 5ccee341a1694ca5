/*
 * Holds the fixed flags that say how a task should be run: modal, blocking, cancelable and new
 * thread, plus an optional parent ProgressStatus. The constants name common combinations. The
 * public three-flag constructor ties blocking to modal, so only the private four-flag constructor,
 * used by the BLOCKING constants and the parent constructor, can set the two apart. The class only
 * stores these values and exposes them through getters.
 */
package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TaskConfig {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig WITHOUT_THREAD = new TaskConfig(false, false, false);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig MODAL_CANCEL = new TaskConfig(true, true, false);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig MODAL = new TaskConfig(true, false, false);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig MODAL_NEW_THREAD = new TaskConfig(true, false, true);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig MODAL_CANCEL_NEW_THREAD = new TaskConfig(true, true, true);
    /**
     * Blocking but not modal, which the three-flag constructor cannot express; the arguments here
     * are modal, blocking, cancel and newThread, so cancel is false and newThread is true.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig BLOCKING_NEW_THREAD = new TaskConfig(false, true, false, true);
    /**
     * The same as BLOCKING_NEW_THREAD, but with cancel set to true.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig BLOCKING_CANCEL_NEW_THREAD = new TaskConfig(false, true, true, true);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig CANCEL_NEW_THREAD = new TaskConfig(false, true, true);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final TaskConfig NEW_THREAD = new TaskConfig(false, false, true);
    private final boolean modal;
    private final boolean blocking;
    private final boolean cancel;
    private final boolean newThread;
    /**
     * Set only by the ProgressStatus constructor, and null for every constant.
     */
    private ProgressStatus mWrapped;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public TaskConfig(boolean modal, boolean cancel, boolean newThread) {
        // Copies modal into blocking, e.g. MODAL gets modal and blocking both true, while
        // NEW_THREAD gets both false.
        this(modal, modal, cancel, newThread);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public TaskConfig(ProgressStatus parent) {
        // Every flag is false, and only the parent status is carried, which may itself be null.
        this(false, false, false, false);
        mWrapped = parent;
    }

    private TaskConfig(boolean modal, boolean blocking, boolean cancel, boolean newThread) {
        this.modal = modal;
        this.blocking = blocking;
        this.cancel = cancel;
        this.newThread = newThread;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isModal() {
        return modal;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isBlocking() {
        return blocking;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCancel() {
        return cancel;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isNewThread() {
        return newThread;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ProgressStatus getProgress() {
        // Returns null unless the config was built from a parent status.
        return mWrapped;
    }
}
