package com.quadalin.ui;

import com.quadalin.task.SimpleProgressStatus;

/**
 * Progress status of a lazy initialization task; the manager cancels it through
 * {@link #setCancel(boolean)} and the task polls {@link #isCancel()}.
 */
class CancelProgressStatus extends SimpleProgressStatus
{
}
