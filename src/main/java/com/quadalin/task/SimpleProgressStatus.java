/*
 * Holds a progress range, a current value, a description and lock, indeterminate and cancel flags.
 * Current is clamped into the range when set and capped at max when increased, and the percentage
 * is derived from where current sits in the range.
 */
package com.quadalin.task;

import com.quadalin.annotation.OpenApiAll;

/**
 * A Simple ProgressStatus implementation.
 */
@OpenApiAll
public class SimpleProgressStatus implements ProgressStatus {
  
  public SimpleProgressStatus() {
    // With min and max both 0, getPercentage divides zero by zero; the NaN casts to 0.
    init("", 0, 0, 0);
  }
  
  public SimpleProgressStatus(long min, long max, String description) {
    init(description, min, max, 0);
  }
  
  public void setMin(long l) {
    min = l;
  }
  
  @Override
  public void setMax(long l) {
    max = l;
  }
  
  @Override
  public void setCurrent(long l) {
    // Min is checked before max, so if min exceeds max the value ends up as max.
    if(l < min) {
      l = min;
    }
    if(l > max) {
      l = max;
    }
    cur = l;
  }
  
  public long getMin() {
    return min;
  }
  
  @Override
  public long getMax() {
    return max;
  }
  
  public void reset() {
    setMin(0);
    setMax(0);
    setCurrent(0);
    setDescription("");
    setIndeterminate(false);
  }
  
  @Override
  public int getPercentage() {
    // Example: min 10, max 30, cur 15 gives 100 * 5 / 20 = 25; the fraction is truncated.
    return (int) (100d * (cur - min) / ((double) max - min));
  }

  @Override
  public String getDescription() {
    return mDescription;
  }

  @Override
  public void setDescription(String description) {
    mDescription = description;
  }

  @Override
  public void increase() {
    cur++;
    if(cur > max) {
      cur = max;
    }
  }

  @Override
  public long getCurrent() {
    return cur;
  }

  public boolean isCompleted() {
    // Truncation means this holds only once cur reaches max; an empty range gives 0, never 100.
    return getPercentage() == 100;
  }
  
  @Override
  public void setIndeterminate(boolean indeterminate) {
    this.indeterminate = indeterminate;
  }

  @Override
  public boolean isIndeterminate() {
    return indeterminate;
  }

  @Override
  public void setLocked(boolean locked) {
    isLocked = locked;
  }

  @Override
  public boolean isLocked() {
    return isLocked;
  }
  
  public void init(String description, long min, long max, long current) {
    setDescription(description);
    // Bounds are set before current so setCurrent clamps against the new range.
    setMax(max);
    setMin(min);
    setCurrent(current);
  }
  
  public void init(String description, long min, long max) {
    init(description, min, max, 0);
  }
  
  public void init(String description, long max) {
    init(description, 0, max);
  }
  
  @Override
  public boolean isCancel() {
    return mCancel;
  }
  
  @Override
  public void setCancel(boolean cancel) {
    mCancel = cancel;
  }
  
  private long min;
  private long max;
  private long cur;
  private String mDescription;
  private boolean isLocked;
  private boolean indeterminate;
  /**
   * Only the cancel flag is volatile, so a cancel set on one thread is seen by readers on another.
   */
  private volatile boolean mCancel;
}
