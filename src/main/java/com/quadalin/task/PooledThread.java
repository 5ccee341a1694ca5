package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Thread} that will start and stop as instructed several times and will wait for a
 * specified time to shut down itself.
 * @api_private_deprecated
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
class PooledThread extends Thread {

  /**
   * After each job, run() offers this thread back to the idle queue. If the offer is not accepted
   * within this time, the loop ends and the thread terminates.
   */
  private static final long IDLE_THREAD_TERMINATION_TIMEOUT = TimeUnit.SECONDS.toNanos(60);

  /** Queue of idle threads. queue for release the thread itself to the queue */
  private final BlockingQueue<PooledThread> threadQueue;
  /** Job to be executed */
  private final AtomicReference<Runnable> runnable;
  /** A semaphore to sync thread start with run method. */
  private final Semaphore startSync;

  /**
   * Create a new thread suitable for being used for a thread queue.
   * @param group the thread group. Meaning see {@link Thread#Thread(ThreadGroup, Runnable, String,
   * long)}.
   * @param name the thread name. Meaning see {@link Thread#Thread(ThreadGroup, Runnable, String,
   * long)}.
   * @param stackSize the desired stack size. Meaning see {@link Thread#Thread(ThreadGroup,
   * Runnable, String, long)}.
   * @param queue the thread queue the thread is member of.
   @deprecated No Magic internal API. This code can change without any notification.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  PooledThread(final ThreadGroup group,
               final String name,
               final long stackSize,
               final BlockingQueue<PooledThread> queue) {
    super(group, null, name, stackSize);
    threadQueue = queue;
    runnable = new AtomicReference<>(null);
    startSync = new Semaphore(0);
  }

  /**
   * Set a job to be run.
   * @param job the job to run.
   @throws IllegalThreadStateException if a new job has already been set but not yet done.
   @deprecated No Magic internal API. This code can change without any notification.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  void setRunnable(final Runnable job) {
    // Only one job may be pending. run() clears the slot just before the job executes.
    if (!runnable.compareAndSet(null, job)) {
      throw new IllegalThreadStateException();
    }
  }

  @Override
  public synchronized void start() {
    // Each call grants one permit, so one job runs per start(). The permit is released before the
    // alive check so that a thread already waiting in run() picks up the new job instead of being
    // started again.
    startSync.release();
    // A thread that has ended cannot be restarted, so super.start() throws in that case.
    if (isAlive() && getState() != State.TERMINATED) {
      return;
    }
    try {
      super.start();
    } catch (final IllegalThreadStateException e) {
      throw rethrow(e);
    }
  }

  @Override
  public void run() {
    try {// loop while job has been set
      do {
        // A job must be set before each start(), because the slot is read right after the permit
        // is taken.
        startSync.acquire();
        runnable.getAndSet(null).run();
        // Any interrupt left by the job would otherwise make the next offer or acquire throw and
        // end the thread.
        interrupted();// clear interrupted flag!
      } while (threadQueue.offer(this, IDLE_THREAD_TERMINATION_TIMEOUT, TimeUnit.NANOSECONDS));
    } catch (InterruptedException e) {// thread terminates
    } catch (IllegalThreadStateException e) {
      throw rethrow(e);
    }
  }

  private static IllegalThreadStateException rethrow(final IllegalThreadStateException e) {
    return e;
  }

}
