package com.quadalin.a;

import com.quadalin.annotation.InternalApi;

/**
 * The operating system's word size: is64Bit() is true on a 64-bit system, also when this JVM is a 32-bit
 * one (Windows then sets PROCESSOR_ARCHITEW6432).
 */
@InternalApi
@Deprecated
public class SystemArchitecture
{
    @InternalApi
    @Deprecated
    public SystemArchitecture()
    {
    }

    @InternalApi
    @Deprecated
    public boolean is64Bit()
    {
        return System.getenv("PROCESSOR_ARCHITEW6432") != null
                || System.getProperty("os.arch", "").contains("64");
    }
}
