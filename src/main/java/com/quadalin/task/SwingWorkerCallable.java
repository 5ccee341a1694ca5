package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.Callable;

/**
 * The {@link Callable} run by the {@link SwingWorker}'s future: calls <code>construct</code>;
 * the future calls <code>doFinished</code> once it holds the result, even if construction fails.
 *
 * @see SwingWorker
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class SwingWorkerCallable implements Callable
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    final SwingWorker owner;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    SwingWorkerCallable( SwingWorker owner )
    {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception
    {
        return owner.construct();
    }
}
