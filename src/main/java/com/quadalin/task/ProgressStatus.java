package com.quadalin.task;

/**
 * Defines methods which should have ProgressStatus implementer class.
 */
public interface ProgressStatus {

    /**
     * setup low limit value
     *
     * @param minValue
     */
    public void setMin(long minValue);

    /**
     * setup up limit value
     *
     * @param maxValue
     */
    public void setMax(long maxValue);

    /**
     * setup current value of status
     *
     * @param current
     */
    public void setCurrent(long current);

    /**
     * setup current description of this status
     *
     * @param description
     */
    public void setDescription(String description);

    /**
     * @return percentage of current status
     */
    public int getPercentage();

    /**
     * @return current min value
     */
    public long getMin();

    /**
     * @return current max value
     */
    public long getMax();

    /**
     * @return current value
     */
    public long getCurrent();

    /**
     * @return current description
     */
    public String getDescription();

    /**
     * Reset progress status to the initial state
     */
    public void reset();

    /**
     * Increase progress for 1 value
     */
    public void increase();

    /**
     * Initialize progress status with specific values.
     *
     * @param description
     * @param min
     * @param max
     * @param current
     */
    public void init(String description, long min, long max, long current);

    /**
     * Initialize progress status with specific values.
     *
     * @param description
     * @param min
     * @param max
     */
    public void init(String description, long min, long max);

    /**
     * Initialize progress status with specific values.
     *
     * @param description
     * @param max
     */
    public void init(String description, long max);

    /**
     * @return is task completed ?
     */
    public boolean isCompleted();

    /**
     * Sets is task indeterminated
     *
     * @param indeterminate
     */
    public void setIndeterminate(boolean indeterminate);

    /**
     * Is task indeterminated
     *
     * @return indeterminate
     */
    public boolean isIndeterminate();

    /**
     * Lock flag. SimpleProgressStatus only stores it and EmptyProgressStatus ignores it; none of
     * the shown methods act on it.
     */
    public void setLocked(boolean isLocked);

    public boolean isLocked();

    /**
     * Cancel request flag. Task.interrupt and interruptAndStop set it to true even when the task
     * is not cancelable, so work can poll it to stop early.
     */
    public boolean isCancel();

    /**
     * In SimpleProgressStatus this flag is not cleared by reset(); it stays set until
     * setCancel(false).
     */
    public void setCancel(boolean cancel);
}
