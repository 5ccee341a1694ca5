package com.quadalin.ui;

import com.quadalin.task.RunnableWithProgress;

/**
 * Runs tasks with a progress monitor, delegating to {@link BaseProgressMonitor}.
 */
public class ProgressStatusRunner {
	/**
	 * Same delegation as ProgressMonitorHelper.executeWithProgress.
	 */
	public static void runWithProgressStatus(RunnableWithProgress task, String caption, boolean isCancelButtonEnabled, int minMillsBeforDisplay) {
		BaseProgressMonitor.executeWithProgress(task, caption, isCancelButtonEnabled, minMillsBeforDisplay);
	}
}
