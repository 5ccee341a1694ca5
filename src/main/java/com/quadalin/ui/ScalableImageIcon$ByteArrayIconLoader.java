/*
 * Builds an icon from in-memory bytes. When the URI's name marks SVG or WMF, the bytes are parsed
 * as a vector icon and wrapped at the scaled size. Otherwise, or when parsing yields nothing, the
 * bytes are decoded as an ordinary image.
 */
package com.quadalin.ui;

import com.quadalin.imageio.svg.SVGIconProxy;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.net.URI;

class ScalableImageIcon$ByteArrayIconLoader extends ScalableImageIcon$ScaledImageLoader {
    private byte[] data;
    private URI uri;
    final ScalableImageIcon owner;

    public ScalableImageIcon$ByteArrayIconLoader(ScalableImageIcon owner, byte[] data, URI uri) {
        super(owner, null);
        this.owner = owner;
        this.silent = false;
        this.data = data;
        this.uri = uri;
    }

    @Override // com.quadalin.ui.ScalableImageIcon$AbstractImageLoader
    protected void internalLoad() {
        SVGIconProxy svgIcon;
        if (this.data != null) {
            if (isSvg(this.uri.toString())) {
                svgIcon = loadSVGIcon(this.uri, new ByteArrayInputStream(this.data));
            } else {
                svgIcon = null;
            }
            if (svgIcon != null) {
                // The inherited url is never set by this class, so no bitmap size is found and the
                // SVG icon's own width and height are used before scaling.
                Dimension dim = retrieveSizeForIcon(svgIcon);
                this.icon = new ResizableIconImageIcon(svgIcon, scaleSize(dim.width), scaleSize(dim.height));
            }
            if (this.icon == null) {
                this.icon = new ScalableImageIcon(this.data);
            }
        }
    }
}
