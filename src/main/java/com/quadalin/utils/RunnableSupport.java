/*
 * Keeps an ordered list of distinct Runnables and runs them on request. Adding and removing are
 * synchronized. execute runs each task from a copy of the list, taken under the lock, so tasks can
 * add or remove runnables while execution is under way.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple runnables support for objects
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RunnableSupport
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RunnableSupport()
    {
    }

    /**
     * Stays null until the first non-null runnable is added.
     */
    private List<Runnable> runnables;

    /**
     * Add runnable task
     *
     * @param runnable
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void addRunnable(final Runnable runnable)
    {
        // A null runnable never creates the list, and the null test on the next line keeps it from
        // being used.
        if (runnables == null && runnable != null)
        {
            runnables = new ArrayList<>(1);
        }
        // Duplicates are detected with equals, so adding the same runnable twice keeps a single
        // entry, in its first position.
        if (runnable != null && !runnables.contains(runnable))
        {
            runnables.add(runnable);
        }
    }

    /**
     * Remove runnable task
     *
     * @param runnable
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void removeRunnable(final Runnable runnable)
    {
        if (runnables != null && runnable != null)
        {
            runnables.remove(runnable);
        }
    }

    /**
     * Run all added runnables
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void execute()
    {
        // Tasks run in the order they were added. The tasks run outside the lock because only
        // getRunnables is synchronized. An exception from one task stops the remaining tasks.
        for (final Runnable r : getRunnables())
        {
            r.run();
        }
    }

    /**
     * Retrieve runnables
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final synchronized List<Runnable> getRunnables()
    {
        // A fresh copy is returned, so changes to the result do not alter the stored list. The
        // empty case returns an immutable list.
        return runnables != null ?
            new ArrayList<>(runnables) :
            Collections.emptyList();
    }

}
