/*
 * Works around lost keyboard focus on macOS: if no component owns the focus, it shows an
 * indeterminate modal progress whose task only sleeps, then returns.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class FocusFixer {

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FocusFixer() {
	}

	/**
	 * On macOS, when no component owns the keyboard focus, shows a short modal progress to restore the focus cycle
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void fixFocusCycle() {
		if (!RuntimeEnvironment.getRuntime().isMacOS()) {
			return;
		}
	
		// The focus manager reports null when nothing in this application's context holds focus;
		// only that case goes on to the progress task.
		Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getFocusOwner();
	
		if (focusedComponent != null) {
			return;
		}
	
		Task focusFix = new Task(Messages.getString("FOCUS_FIX_TASK_NAME")) {
			@Override
			@Deprecated
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			public void execute() throws Exception {
				Thread.sleep(300); // let the focus be set
			}
		};
	
		// Indeterminate because the task reports no measurable progress; it only waits out its
		// sleep.
		focusFix.getStatus().setDescription(Messages.getString("FOCUS_FIX_TASK_DESCRIPTION"));
		focusFix.getStatus().setIndeterminate(true);
	
		// Any failure while showing the progress is printed and swallowed, so callers never get an
		// exception from this method.
		try {
			BaseProgressMonitor.showProgress(focusFix, TaskConfig.MODAL_NEW_THREAD);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

}
