/*
 * Loader that builds multi-resolution images pairing a normal-size image with a larger one. An SVG
 * URL is rendered to PNG at its own size and at RetinaUtilities.scaleUp of that size. A bitmap URL
 * is paired with a sibling .svg when one exists, using either a sibling @2x bitmap or an SVG
 * rendering sized from the original bitmap. When no multi-resolution image results, it falls back
 * to the plain SVG icon or the plain bitmap. The SVG proxy is kept in the result so painting can
 * use the vector.
 */
package com.quadalin.ui;

import com.quadalin.imageio.svg.SVGIconProxy;
import com.quadalin.utils.Utilities;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.CheckForNull;

class ScalableImageIcon$RetinaImageLoader extends ScalableImageIcon$MultiResolutionImageLoader {
    final ScalableImageIcon owner;

    ScalableImageIcon$RetinaImageLoader(ScalableImageIcon owner, ScalableImageIcon$ConstructorMarker marker) {
        this(owner);
    }

    private ScalableImageIcon$RetinaImageLoader(ScalableImageIcon owner) {
        super(owner, null);
        this.owner = owner;
    }

    @CheckForNull
    protected URL convertToEta2xIconURL(URL url) {
        String url2 = url.toExternalForm();
        int extensionIndex = url2.lastIndexOf(".");
        return createIfNotEmpty(extensionIndex != -1 ? url2.substring(0, extensionIndex) + "@2x" + url2.substring(extensionIndex) : url2);
    }

    private Image loadMultiResolutionFromSvgIcon(SVGIconProxy svgIcon, byte[] etaXIcon) {
        Image eta2xImage = Toolkit.getDefaultToolkit().createImage(etaXIcon);
        // The owner's loadImage waits for the Toolkit image, so the width and height read next are
        // real sizes and not -1.
        ScalableImageIcon.loadImageFor(this.owner, eta2xImage);
        // The large image is the SVG rendered at the scaled-up size of the decoded bitmap, so both
        // resolutions share its proportions.
        return RetinaUtilities.createMultiResolutionImage(etaXIcon, getLargeIconData(svgIcon, eta2xImage.getWidth(null), eta2xImage.getHeight(null)));
    }

    private byte[] getLargeIconData(SVGIconProxy svgIcon, int width, int height) {
        int newWidth = RetinaUtilities.scaleUp(width);
        int newHeight = RetinaUtilities.scaleUp(height);
        return getSmallIconData(svgIcon, newWidth, newHeight);
    }

    private byte[] getSmallIconData(SVGIconProxy svgIcon, int width, int height) {
        return svgIcon.toPng(width, height);
    }

    private void loadMultiResolutionImageFromSvg(SVGIconProxy svgIcon) {
        int width = svgIcon.getIconWidth();
        int height = svgIcon.getIconHeight();
        // Small image at the SVG's own size, large one at RetinaUtilities.scaleUp of each side.
        Image multiResolutionImage = RetinaUtilities.createMultiResolutionImage(getSmallIconData(svgIcon, width, height), getLargeIconData(svgIcon, width, height));
        // If no image comes back, icon stays null and internalLoad falls back to the plain SVG
        // icon.
        if (multiResolutionImage != null) {
            this.icon = new ScalableImageIcon(multiResolutionImage, svgIcon);
        }
    }

    private void loadMultiResolutionFromEta2xOrSvg(SVGIconProxy svgIcon) {
        byte[] eta2xIcon;
        Image etaXImage = null;
        if (this.url != null) {
            URL iconUrl2x = convertToEta2xIconURL(this.url);
            // A found @2x bitmap is paired with the original as it is; the SVG rendering is used
            // only when no @2x file exists.
            if (iconUrl2x != null) {
                etaXImage = RetinaUtilities.createMultiResolutionImage(toByteArray(this.url), toByteArray(iconUrl2x));
            } else {
                eta2xIcon = toByteArray(this.url);
                if (eta2xIcon != null) {
                    etaXImage = loadMultiResolutionFromSvgIcon(svgIcon, eta2xIcon);
                }
            }
        }
        if (etaXImage != null) {
            // Keeping svgIcon as the delegate lets the owner paint through the vector, not the
            // bitmap.
            this.icon = new ScalableImageIcon(etaXImage, svgIcon);
        }
    }

    @Override // com.quadalin.ui.ScalableImageIcon$AbstractImageLoader
    protected void internalLoad() {
        if (this.url != null) {
            SVGIconProxy svgIcon = loadSVGIcon(this.url);
            // url itself is not SVG, so a sibling .svg is tried; if every multi-resolution path
            // fails, url is loaded as a plain bitmap.
            if (svgIcon == null) {
                SVGIconProxy retinaSvgIcon = loadSVGIcon(convertToSVGIconURL(this.url));
                if (retinaSvgIcon != null) {
                    loadMultiResolutionFromEta2xOrSvg(retinaSvgIcon);
                }
                if (this.icon == null) {
                    internalLoadAsBitmap();
                    return;
                }
                return;
            }
            loadMultiResolutionImageFromSvg(svgIcon);
            if (this.icon == null) {
                // The SVG parsed but no PNG pair was produced, so the vector icon is used
                // directly.
                this.icon = new ResizableIconImageIcon(svgIcon, -1, -1);
            }
        }
    }

    @CheckForNull
    private byte[] toByteArray(URL url) {
        try {
            InputStream stream = url.openStream();
            return Utilities.toByteArray(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
