package com.quadalin.task;

import com.quadalin.annotation.InternalApi;

import java.util.concurrent.Callable;

/**
 * The {@link Callable} run by the {@link SwingWorker}'s future: calls
 * <code>construct</code> and then <code>doFinished</code> once, even if construction fails.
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
        try
        {
            return owner.construct();
        }
        finally
        {
            // In finally so that doFinished runs even when construct() throws. The flag shared
            // with interruptAndStop lets only the first of the two call it.
            if ( owner.doFinishedReached.compareAndSet( false, true ) )
            {
                owner.doFinished();
            }
        }
    }
}
