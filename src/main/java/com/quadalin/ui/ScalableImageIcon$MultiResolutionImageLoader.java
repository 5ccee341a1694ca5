/*
 * Adds the lookup of a same-named .svg beside a bitmap URL, for subclasses that prefer a vector
 * version of an icon when one is present.
 */
package com.quadalin.ui;

import com.quadalin.utils.Utilities;

import java.net.URL;

import javax.annotation.CheckForNull;

class ScalableImageIcon$MultiResolutionImageLoader extends ScalableImageIcon$ImageLoader {
    final ScalableImageIcon owner;

    ScalableImageIcon$MultiResolutionImageLoader(ScalableImageIcon owner, ScalableImageIcon$ConstructorMarker marker) {
        this(owner);
    }

    private ScalableImageIcon$MultiResolutionImageLoader(ScalableImageIcon owner) {
        super(owner, null);
        this.owner = owner;
    }

    @CheckForNull
    protected final URL convertToSVGIconURL(@CheckForNull URL url) {
        // SVG/WMF URLs and null come back unchanged. Otherwise the last extension is replaced, so
        // .../open.png becomes .../open.svg, and a string with no dot is used as is.
        if (url != null && !isSvg(url.toExternalForm())) {
            String url2 = url.toExternalForm();
            int extensionIndex = url2.lastIndexOf(".");
            return createIfNotEmpty(extensionIndex != -1 ? url2.substring(0, extensionIndex) + ".svg" : url2);
        }
        return url;
    }

    @CheckForNull
    protected final URL createIfNotEmpty(String url) {
        try {
            URL newUrl = new URL(url);
            // The URL is returned only when Utilities.isStreamEmpty reports it non-empty; any
            // exception, such as a malformed URL, gives null.
            if (Utilities.isStreamEmpty(newUrl)) {
                return null;
            }
            return newUrl;
        } catch (Exception e) {
            return null;
        }
    }
}
