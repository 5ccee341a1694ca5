/*
 * Takes a Throwable in handle and reports it on the standard streams, with a fixed marker line on
 * System.out and the stack trace on System.err; the class keeps no state.
 */
package com.quadalin.runtime;

import com.quadalin.annotation.InternalApi;

@SuppressWarnings("javadoc")
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class RuntimeEnvironment$AWTHandler
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RuntimeEnvironment$AWTHandler()
    {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void handle(Throwable throwable)
    {
        System.out.println("AWTHandler.handle");
        throwable.printStackTrace();
    }
}
