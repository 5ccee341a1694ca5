/*
 * Batik user agent that reports a fixed 100 by 100 viewport and takes its XML parser class name
 * from SVGIconUtilities. It holds a transform that the caller sets, and it gathers every displayed
 * message into one string that callers read and then reset.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;

import javax.annotation.CheckForNull;

import org.apache.batik.bridge.UserAgentAdapter;

@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
class SimpleSVGUserAgent
    extends UserAgentAdapter
{
    @CheckForNull
    private String displayedMessage;

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    SimpleSVGUserAgent()
    {
    }

    /**
     * Each agent instance holds its own transform, so setting it on one does not affect the others.
     */
    private AffineTransform currentTransform = null;

    @CheckForNull
    public String getXMLParserClassName()
    {
        return SVGIconUtilities.getSVGParserClassName();
    }

    public AffineTransform getTransform()
    {
        // Null until setTransform has been called.
        return currentTransform;
    }

    public void setTransform(AffineTransform transform)
    {
        currentTransform = transform;
    }

    public Dimension2D getViewportSize()
    {
        // A new Dimension is made on each call, so a caller that changes it does not change later
        // results.
        return new Dimension(100,100);
    }

    public void displayMessage(String message)
    {
        // Messages are joined with no separator: "a" then "b" gives "ab".
        if (displayedMessage == null)
        {
            displayedMessage = message;
        }
        else
        {
            displayedMessage += message;
        }
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    public String getDisplayedMessage()
    {
        return displayedMessage;
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public void resetDisplayedMessage()
    {
        // Until the next displayMessage, getDisplayedMessage returns null.
        displayedMessage = null;
    }
}
