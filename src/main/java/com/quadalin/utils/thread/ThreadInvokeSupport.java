/*
 * Holds one process-wide InvokerInterface that callers fetch with getInvoker. If none has been
 * set, a default is created on first use. That default runs work synchronously on the Swing event
 * thread, skips any blocking check and hands synchronizers back unchanged. setInvoker replaces the
 * shared instance, and passing null makes the next getInvoker create a fresh default.
 */
package com.quadalin.utils.thread;

import com.quadalin.annotation.InternalApi;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ThreadInvokeSupport
{
    /**
     * Shared by all callers and replaced by setInvoker; it is null until the first getInvoker or
     * setInvoker call.
     */
    private static InvokerInterface mInvokerInterface;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ThreadInvokeSupport()
    {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static InvokerInterface getInvoker()
    {
        // Lazy creation means a custom invoker must be set before the first getInvoker call if
        // callers are never to see the default.
        if (mInvokerInterface == null)
            mInvokerInterface = new DefaultInvokerImpl();
        return mInvokerInterface;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setInvoker(InvokerInterface invokerInterface)
    {
        mInvokerInterface = invokerInterface;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class DefaultInvokerImpl implements InvokerInterface
    {
        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void invokeAndWait(Runnable runnable)
            throws InterruptedException, InvocationTargetException
        {
            // Blocks until the runnable has finished on the Swing event thread; Swing throws if
            // this is called from that thread itself.
            SwingUtilities.invokeAndWait(runnable);
        }

        /**
         * The default places no restriction on where blocking calls may happen.
         */
        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void checkValidityForBlocking()
        {
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public RanConditionSynchronizer adaptRanConditionSynchronizer(RanConditionSynchronizer ranConditionSynchronizer)
        {
            // Returns the given synchronizer as is, without wrapping it.
            return ranConditionSynchronizer;
        }
    }
}
