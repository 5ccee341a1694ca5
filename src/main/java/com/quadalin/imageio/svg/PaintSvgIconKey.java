/*
 * Rendering-hint key whose only compatible values are Booleans; RenderingHints.put rejects any
 * other value with an IllegalArgumentException.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

import java.awt.RenderingHints;

@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
final class PaintSvgIconKey
    extends RenderingHints.Key
{
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    PaintSvgIconKey(int privateKey)
    {
        // The int tells keys of this class apart, and the JDK rejects a second key of this class
        // with the same int.
        super(privateKey);
    }

    @Override
    public boolean isCompatibleValue(Object val)
    {
        return val instanceof Boolean;
    }
}
