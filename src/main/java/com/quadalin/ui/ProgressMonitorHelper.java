package com.quadalin.ui;

import com.quadalin.task.RunnableWithProgress;

/**
 *
 * <p> This class is used for user interface progress monitor purposes.
 *
 */
public class ProgressMonitorHelper {

	/**
	 * Run runnable with progress
	 * Execute some task with progress monitor.
	 *
	 * @param task task to be executed.
	 * @param caption indicates progress title
	 * @param isCancelButtonEnabled indicates whether to turn on cancel button progress monitor
	 * @param minMillsBeforDisplay delay before appear progress monitor
	 */
	public static void executeWithProgress(RunnableWithProgress task, String caption, boolean isCancelButtonEnabled, int minMillsBeforDisplay) {
		// Passes every argument unchanged to BaseProgressMonitor. The delay is in milliseconds
		// before the monitor appears.
		BaseProgressMonitor.executeWithProgress(task, caption, isCancelButtonEnabled, minMillsBeforDisplay);
	}
}
