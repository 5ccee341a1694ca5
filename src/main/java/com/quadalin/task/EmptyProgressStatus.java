/*
 * Gives a ProgressStatus that ignores every update and reports fixed values: zero for the
 * percentage and all bounds, a null description, completed, and not indeterminate, locked or
 * cancelled. One shared instance is created on the first getDefault call and handed out after
 * that, so callers can pass it wherever no real progress tracking is wanted.
 */
package com.quadalin.task;

public class EmptyProgressStatus implements ProgressStatus {

    private static EmptyProgressStatus mEmptyProgressStatus;

    /**
     * Private, so getDefault is the only way to obtain an instance.
     */
    private EmptyProgressStatus() {
    }

    @Override
    public void setMin(long min) {
    }

    @Override
    public void setMax(long max) {
    }

    @Override
    public void setCurrent(long current) {
    }

    @Override
    public void setDescription(String description) {
    }

    @Override
    public int getPercentage() {
        return 0;
    }

    @Override
    public long getMin() {
        return 0;
    }

    @Override
    public long getMax() {
        return 0;
    }

    @Override
    public long getCurrent() {
        return 0;
    }

    @Override
    public String getDescription() {
        // Callers reading the description must allow for null here.
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void increase() {
    }

    @Override
    public void init(String description, long min, long max, long current) {
    }

    public void init(String description, long min, long max) {
    }

    @Override
    public void init(String description, long min) {
    }

    @Override
    public boolean isCompleted() {
        // Reports completed even though getPercentage always gives 0.
        return true;
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
    }

    @Override
    public boolean isIndeterminate() {
        return false;
    }

    @Override
    public void setLocked(boolean isLocked) {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public void setCancel(boolean cancel) {
    }

    public static EmptyProgressStatus getDefault() {
        if (mEmptyProgressStatus == null) {
            mEmptyProgressStatus = new EmptyProgressStatus();
        }
        return mEmptyProgressStatus;
    }

}
