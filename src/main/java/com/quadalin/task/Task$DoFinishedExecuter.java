package com.quadalin.task;

import javax.swing.SwingUtilities;

/**
 * Runs the runnables passed by <code>doFinished</code>. Subclasses can override <code>execute</code> to run some code
 * when <code>doFinished</code> is being executed.
 */
public class Task$DoFinishedExecuter {

    /**
     * Called from <code>doFinished</code>. The default implementation posts both runnables to the event dispatching
     * thread, in order.
     *
     * @param finished
     * @param invokeLater
     */
    public void execute(Runnable finished, Runnable invokeLater) {
        // invokeLater runs tasks in posting order, so finished() completes before the task is
        // unregistered and marked finished.
        SwingUtilities.invokeLater(finished);
        SwingUtilities.invokeLater(invokeLater);
    }
}
