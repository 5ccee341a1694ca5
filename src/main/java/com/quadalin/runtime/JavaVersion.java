package com.quadalin.runtime;

import com.quadalin.annotation.InternalApi;

/**
 * The version of the running Java, read from java.version. Both the old form (1.8.0_60: 1, 8, 0,
 * update 60) and the new one (17.0.15: 17, 0, 15, update 0) are read; text after the digits of a
 * part, such as -ea, is ignored.
 */
@InternalApi
@Deprecated
public class JavaVersion
{
    private final int[] mParts = new int[4];

    @InternalApi
    @Deprecated
    public JavaVersion()
    {
        String version = System.getProperty("java.version", "");
        String[] parts = version.split("[._+]");
        for (int i = 0; i < parts.length && i < mParts.length; i++)
        {
            mParts[i] = leadingNumber(parts[i]);
        }
    }

    private static int leadingNumber(String part)
    {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end)))
        {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * @return true when the running version is the given one or later.
     */
    @InternalApi
    @Deprecated
    public boolean isEqualOrGreater(int major, int minor, int micro, int update)
    {
        int[] other = {major, minor, micro, update};
        for (int i = 0; i < mParts.length; i++)
        {
            if (mParts[i] != other[i])
            {
                return mParts[i] > other[i];
            }
        }
        return true;
    }
}
