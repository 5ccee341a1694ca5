/*
 * Holds a string through ZippedByteArray by supplying the conversions between the string and its
 * UTF-8 bytes. The superclass calls toBytes and toObject, and getString casts whatever
 * internalGetData returns back to String.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ZippedString extends ZippedByteArray
{
    /**
     * A fixed charset makes the bytes written by toBytes decode to the same text in toObject on
     * any platform, whatever its default charset.
     */
    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ZippedString(@CheckForNull String s)
    {
        super(s);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    public String getString()
    {
        // The cast holds because toObject only produces a String or null.
        return (String)internalGetData();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setString(@CheckForNull String s)
    {
        internalSetData(s);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected byte[] toBytes(Object s)
    {
        // Null stays null; any other object is stored as the UTF-8 bytes of its toString().
        return s == null ? null : s.toString().getBytes(UTF_8);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    protected Object toObject(byte[] bytes)
    {
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    @Override
    public ZippedString clone()
    {
        // Narrows the return type so callers get a ZippedString without casting the superclass
        // copy themselves.
        return (ZippedString)super.clone();
    }
}
