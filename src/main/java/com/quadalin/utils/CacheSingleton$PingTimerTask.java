package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimerTask;

/**
 * The ping timer task that periodically touches our ping file.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
class CacheSingleton$PingTimerTask extends TimerTask {

    private final File mFinalCachePingFile;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public CacheSingleton$PingTimerTask(File finalCachePingFile) {
        // The same file stays in use for the whole life of this task; a re-initialization creates
        // a new task.
        mFinalCachePingFile = finalCachePingFile;
    }

    @Override
    public void run() {
        // write ping file timestamp
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(mFinalCachePingFile))) {
            // Rewriting the file refreshes its modification time, which is what
            // isCacheLockedByOtherInstance checks. The stored value itself is not read.
            stream.writeLong(System.currentTimeMillis());
        }
        catch (IOException ignored) {
            // ignored, the file is written again on the next run
        }
    }
}
