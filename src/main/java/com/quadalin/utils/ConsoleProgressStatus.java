/*
 * Prints a name followed by a dot every update interval on its own thread while a caller runs
 * work, then ends the line. startProgress and stopProgress flip a volatile flag read by run, and
 * stopProgressAndWait polls the finished flag so that output is complete before it returns.
 * Because it is a Thread, it can be started only once.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

@InternalApi
public class ConsoleProgressStatus extends Thread {
    private String mName;
    // shared between the progress thread and the caller
    private volatile boolean mExecuteProgress;
    private volatile boolean mFinished;
    private long mUpdateMillis;

    @InternalApi
    public ConsoleProgressStatus(String name, long updateMillis) {
        mName = name;
        mUpdateMillis = updateMillis;
        mExecuteProgress = false;
        mFinished = false;
    }

    public void run() {
        System.out.print(mName);
        while (mExecuteProgress) {
            try {
                // A stop request made during the sleep still lets one more dot print before the
                // loop check.
                sleep(mUpdateMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt status so that the owning thread can still see it after
                // the loop exits.
                Thread.currentThread().interrupt();
                e.printStackTrace();
                break;
            }
            System.out.print(".");
        }
        System.out.println();
        // Set after the newline, so a waiter never returns while output is still pending.
        mFinished = true;
    }

    @InternalApi
    public boolean isFinished() {
        return mFinished;
    }

    @InternalApi
    public void startWithProgress(Runnable run){
        startProgress();
        try {
            // Work runs on the calling thread; the finally block ends the dots even if it throws.
            run.run();
        } finally {
            stopProgressAndWait();
        }
    }

    @InternalApi
    public void startProgress() {
        mExecuteProgress = true;
        this.start();
    }

    @InternalApi
    public void stopProgress() {
        mExecuteProgress = false;
    }

    @InternalApi
    public void stopProgressAndWait() {
        stopProgress();
        // Polls at the update interval and returns early if the caller is interrupted, possibly
        // before the progress thread finishes.
        while (!isFinished()) {
            try {
                sleep(mUpdateMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
                return;
            }
        }
    }
}
