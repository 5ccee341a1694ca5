package com.quadalin.a;

import com.quadalin.annotation.InternalApi;

/**
 * Tells which launcher arguments are options meant for someone else (such as macOS's -psn_...
 * process number or a JVM option) and so are neither a file nor a URL to load.
 */
@InternalApi
@Deprecated
public class ArgumentFilter
{
    private ArgumentFilter()
    {
    }

    @InternalApi
    @Deprecated
    public static boolean isIgnored(String argument)
    {
        return argument.startsWith("-");
    }
}
