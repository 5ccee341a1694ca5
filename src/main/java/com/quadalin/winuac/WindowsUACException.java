/*
 * Carries the output properties of a separate process together with an error message, so the
 * caller can inspect the captured err, out and result values.
 */
package com.quadalin.winuac;

import com.quadalin.annotation.InternalApi;

import java.util.Properties;

import javax.annotation.CheckForNull;

@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class WindowsUACException extends Exception
{
    /**
     * May be null when no output file was available.
     */
    private final Properties properties;

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public WindowsUACException(String message, @CheckForNull Properties output)
    {
        super(message);
        this.properties = output;
    }

    @CheckForNull
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Properties getOutput()
    {
        return properties;
    }
}
