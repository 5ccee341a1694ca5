/*
 * Base loader that resolves an icon from a URL, trying a vector (SVG or WMF) parse first and
 * falling back to a bitmap decode. A loader is set up through one of the URL-based init methods,
 * which pass the silent flag to the parent and store the URL. internalLoad leaves its result in
 * the inherited icon field. Subclasses reuse the SVG helpers with rewritten URLs.
 */
package com.quadalin.ui;

import com.quadalin.imageio.svg.SVGIconProxy;
import com.quadalin.imageio.svg.SVGIconUtilities;
import com.quadalin.log.SystemLogger;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.annotation.CheckForNull;

class ScalableImageIcon$ImageLoader extends ScalableImageIcon$AbstractImageLoader {
    @CheckForNull
    URL url;
    final ScalableImageIcon owner;

    ScalableImageIcon$ImageLoader(ScalableImageIcon owner, ScalableImageIcon$ConstructorMarker marker) {
        this(owner);
    }

    private ScalableImageIcon$ImageLoader(ScalableImageIcon owner) {
        super(owner);
        this.owner = owner;
    }

    @Override // com.quadalin.ui.ScalableImageIcon$AbstractImageLoader
    public void init(boolean silent) {
        // Thrown so that callers must supply a URL through one of the overloads below.
        throw new UnsupportedOperationException("Use other init method");
    }

    public ScalableImageIcon$ImageLoader init(Class callingClass, String fileName, boolean silent) {
        // Resolved relative to the calling class's package unless fileName starts with '/'. A
        // missing resource gives null, which is still stored, so loading produces no icon.
        URL url = callingClass.getResource(fileName);
        init(url, silent);
        if (url == null && !silent) {
            System.err.println("CANNOT FIND ICON at location " + fileName);
        }
        return this;
    }

    public ScalableImageIcon$ImageLoader init(@CheckForNull URL url, boolean silent) {
        super.init(silent);
        this.url = url;
        return this;
    }

    @CheckForNull
    protected final ScalableImageIcon loadBitmapIcon(URL url) {
        // Null when the inherited loadImage yields no image, so callers can fall back.
        Image b = loadImage(url);
        if (b != null) {
            return new ScalableImageIcon(b);
        }
        return null;
    }

    protected final boolean isSvg(String name) {
        return SVGIconUtilities.isSvg(name) || SVGIconUtilities.isWmf(name);
    }

    @CheckForNull
    protected final SVGIconProxy loadSVGIcon(@CheckForNull URL url) {
        if (url != null) {
            try {
                // Spaces are escaped because the URI constructor rejects them; for example,
                // file:/my icons/a.svg becomes file:/my%20icons/a.svg.
                String cleanedUrl = url.toExternalForm().replace(" ", "%20");
                URI uri = new URI(cleanedUrl);
                if (isSvg(uri.toString())) {
                    return loadSVGIcon(uri, url.openStream());
                }
                return null;
            } catch (URISyntaxException | IOException e) {
                if (!this.silent) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }

    @CheckForNull
    protected final SVGIconProxy loadSVGIcon(URI uri, @CheckForNull InputStream stream) {
        // The parser is chosen from the URI's name alone, never from the bytes. A null stream, or
        // a name that is neither SVG nor WMF, gives null.
        if (stream != null) {
            String uriString = uri.toString();
            if (SVGIconUtilities.isSvg(uriString)) {
                return SVGIconUtilities.createSvgIcon(uri, stream, new SystemLogger());
            }
            if (SVGIconUtilities.isWmf(uriString)) {
                return SVGIconUtilities.createWmfIcon(uri, stream, new SystemLogger());
            }
            return null;
        }
        return null;
    }

    protected final void internalLoadAsSVG() {
        SVGIconProxy proxy = loadSVGIcon(this.url);
        if (proxy != null) {
            this.icon = new ResizableIconImageIcon(proxy, -1, -1);
        }
    }

    protected final void internalLoadAsBitmap() {
        ScalableImageIcon bits = null;
        if (this.url != null) {
            bits = loadBitmapIcon(this.url);
        }
        // Assigned even when null, so a failed decode leaves no icon.
        this.icon = bits;
    }

    @Override // com.quadalin.ui.ScalableImageIcon$AbstractImageLoader
    protected void internalLoad() {
        // SVG wins: the bitmap path runs only when the vector parse produced nothing.
        if (this.url != null) {
            internalLoadAsSVG();
            if (this.icon != null) {
                return;
            }
            internalLoadAsBitmap();
        }
    }
}
