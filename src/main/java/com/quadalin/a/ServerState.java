package com.quadalin.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.RuntimeEnvironment;

/**
 * Tells whether this process runs as the server, that is, was started with the SERVICE argument.
 */
@InternalApi
@Deprecated
public class ServerState
{
    private ServerState()
    {
    }

    @InternalApi
    @Deprecated
    public static boolean isServer()
    {
        return RuntimeEnvironment.getRuntime().isService();
    }
}
