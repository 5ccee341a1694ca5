package com.quadalin.runtime;

import com.quadalin.annotation.InternalApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The log file that redirectOutputStreams sends standard output and error to. Unbuffered, so
 * every line is in the file as soon as it is printed.
 */
@InternalApi
@Deprecated
public class LogOutputStream extends FileOutputStream
{
    @InternalApi
    @Deprecated
    public LogOutputStream(File logFile) throws IOException
    {
        super(logFile);
    }
}
