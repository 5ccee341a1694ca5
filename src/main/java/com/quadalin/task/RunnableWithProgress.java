package com.quadalin.task;

/**
 * This class is used for implementation tasks with using of the Task class api.
 */
public interface RunnableWithProgress {

    /**
     * The object of the progress status is available in the status parameter.
     *
     * @param status
     */
    public void run(ProgressStatus status);
}
