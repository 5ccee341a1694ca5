/*
 * Watches text passed to an ErrorStream.LogHandler and calls the subclass's outOfMemory method
 * with the whole string when that text names an OutOfMemoryError.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class OutOfMemoryHandler implements ErrorStream.LogHandler
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public OutOfMemoryHandler()
    {

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    @Deprecated
    public void handleString(String pString)
    {
        // The leading dot requires a qualified class name. For example,
        // "java.lang.OutOfMemoryError: Java heap space" matches, while a bare "OutOfMemoryError"
        // does not.
        if (pString.contains(".OutOfMemoryError"))
        {
            outOfMemory(pString);
        }
    }

    /** Notify about Error.
     * @param pError all text string of Error, or identification string
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract void outOfMemory(String pError);
}
