package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

/**
 * This wrapper and the way it should be used is described in {@link ProgressStatus}.
 @deprecated No Magic internal API. This code can change without any notification.
 @api_wrapper_deprecated
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ProgressStatusWrapper
implements ProgressStatus {

  /**
   * The wrapped status's current value is used as this wrapper's 0%.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ProgressStatusWrapper(ProgressStatus progressStatus, int percentage) {
    this(progressStatus, progressStatus.getCurrent(), percentage);
  }

  /**
   * Constructor.
   * @param progessStatus the {@link ProgressStatus} that is to be wrapped by this wrapper.
   * @param initialCurrent initial current value which should be treated as a 0%, actually wrapped
   * {@link ProgressStatus} should be set to this value
   * (by {@link #setCurrent(long)} method), this value
   * will be used to restore default state when reset() method is called.
   * @param percentage percentage that will be used to determine what part of
   * {@link ProgressStatus} this wrapper will
   * represent.
   @deprecated No Magic internal API. This code can change without any notification.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public ProgressStatusWrapper(ProgressStatus progessStatus, long initialCurrent, int percentage) {
    mProgressStatus = progessStatus;

    // A wrapped max of 0 becomes 100 so the wrapper's share is not 0.
    if (progessStatus.getMax() == 0) {
      progessStatus.setMax(100);
    }
    progessStatus.setCurrent(initialCurrent);
    // Converts percent to a fraction, e.g. 25 becomes 0.25.
    mPercentage = ((double) percentage) / 100d;
    mMainInitialCurrent = initialCurrent;
    // mMin still holds its initial 0 here, so the current value and the step index start at 0.
    mCurrent = getMin();
    mIndex = getMin();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ProgressStatus getOriginal() {
    return mProgressStatus;
  }

  @Override
  public void setCurrent(long l) {
    // Only the wrapper's own value is scaled, and the wrapped status receives l unchanged. At
    // 0.25, setCurrent(40) keeps 10 here and passes 40 on.
    mCurrent = (long) (l * mPercentage);
    mProgressStatus.setCurrent(l);
  }

  /**
   * Pay attention!!! This is the difference between the original {@link ProgressStatus}.
   * If under wrapper min is
   * set to <code>l</code> then the wrapper's min will be set to <code>l
   * *mPercentage</code>.
   */
  public void setMin(long l) {
    mMin = (long) (l * mPercentage);
  }

  /**
   * Pay attention!!! This is the difference between original {@link ProgressStatus}. If under
   * wrapper max is set to <code>l</code> then the step size of {@link #increase()} will be
   * set to <code>getMax() / l</code>.
   * @see com.quadalin.task.ProgressStatus#setMax(long)
   */
  @Override
  public void setMax(long l) {
    // The step is the wrapper's share divided by l: a wrapped max of 100 at 25% with setMax(5)
    // gives a step of 5.0. An l of 0 gives an infinite step.
    mStepSize = ((double) getMax() / (double) l);
  }

  @Override
  public void setDescription(String description) {
    mProgressStatus.setDescription(description);
  }

  @Override
  public int getPercentage() {
    // When max equals min the division yields NaN or infinity before the int cast.
    return (int) (100d * (getCurrent() - getMin()) / ((double) getMax() - getMin()));
  }

  /**
   * Returns min value.
   * @return Min value.
   */
  public long getMin() {
    return mMin;
  }

  /**
   * Returns max value.
   * @return Max value.
   * @see com.quadalin.task.ProgressStatus#getMax()
   */
  @Override
  public long getMax() {
    // Recomputed on every call, so it follows later changes to the wrapped max.
    return (long) (mProgressStatus.getMax() * mPercentage);
  }

  /**
   * Returns current value.
   * @return Current value.
   * @see com.quadalin.task.ProgressStatus#getCurrent()
   */
  @Override
  public long getCurrent() {
    return mCurrent;
  }

  /**
   * Returns current description.
   * @return Current description.
   * @see com.quadalin.task.ProgressStatus#getDescription()
   */
  @Override
  public String getDescription() {
    return mProgressStatus.getDescription();
  }

  /**
   * Resets progress status to its default state set by user.
   */
  public void reset() {
    setMax(mMin);
    mProgressStatus.setCurrent(mMainInitialCurrent);
    mCurrent = 0;
    mIndex = 0;
    setDescription("");
    setIndeterminate(false);
    // When mMin is 0, setMax above leaves an infinite step, and this line restores it to 1.
    mStepSize = 1;
  }

  /**
   * Increases the current value with respect to max, i.e. if increase is called n times with max
   * of n, max will be reached.
   */
  @Override
  public void increase() {
    mIndex++;

    long l = getMax();

    // The local value is clamped to getMax(), but the wrapped status gets the unclamped total
    // offset from the initial current. With step 5 and a 25 share, the seventh call keeps 25 here
    // and sets initial + 35 there.
    double d = mIndex * mStepSize;
    mCurrent = (long) d;
    if (mCurrent > l) {
      mCurrent = l;
    }

    mProgressStatus.setCurrent((long) (mMainInitialCurrent + d));
  }

  public void init(String description, long min, long max, long current) {
    setDescription(description);
    setMin(min);
    setMax(max);
    setCurrent(current);
  }

  public void init(String description, long min, long max) {
    init(description, min, max, mMainInitialCurrent);
  }

  public void init(String description, long max) {
    init(description, mMin, max, mMainInitialCurrent);
  }

  public boolean isCompleted() {
    // Equivalent to getMax() == getCurrent(), which increase() reaches exactly when it clamps.
    return ((long) (mProgressStatus.getMax() * mPercentage)) == getCurrent();
  }

  @Override
  public void setIndeterminate(boolean indeterminate) {
    mProgressStatus.setIndeterminate(indeterminate);
  }

  @Override
  public boolean isIndeterminate() {
    return mProgressStatus.isIndeterminate();
  }

  @Override
  public void setLocked(boolean locked) {
    mProgressStatus.setLocked(locked);
  }

  @Override
  public boolean isLocked() {
    return mProgressStatus.isLocked();
  }

  @Override
  public void setCancel(boolean cancel) {
    mProgressStatus.setCancel(cancel);
  }
  @Override
  public boolean isCancel() {
    return mProgressStatus.isCancel();
  }
  private ProgressStatus mProgressStatus;

  private long mMin = 0;
  private long mCurrent;
  private long mIndex;
  private double mStepSize = 1;

  private long mMainInitialCurrent;

  private double mPercentage;

}
