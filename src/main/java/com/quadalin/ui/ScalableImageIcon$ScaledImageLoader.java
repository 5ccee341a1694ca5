/*
 * Loader for displays with a defined scaling factor: while the scale flag is on, every icon size
 * passes through HiDPIScaleUtilities.scaleIcon. It prefers a vector icon, which is a sibling .svg
 * when scaling and the URL itself otherwise. That icon is sized from the bitmap's dimensions where
 * available. Without one, it scales the bitmap with smooth resampling. The flag is read during
 * loading, so doNotScale affects only loads that start after it.
 */
package com.quadalin.ui;

import com.quadalin.imageio.svg.SVGIconProxy;

import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

class ScalableImageIcon$ScaledImageLoader extends ScalableImageIcon$MultiResolutionImageLoader {
    /**
     * True by default; cleared by doNotScale.
     */
    boolean scale;
    final ScalableImageIcon owner;

    ScalableImageIcon$ScaledImageLoader(ScalableImageIcon owner, ScalableImageIcon$ConstructorMarker marker) {
        this(owner);
    }

    private ScalableImageIcon$ScaledImageLoader(ScalableImageIcon owner) {
        super(owner, null);
        this.owner = owner;
        this.scale = true;
    }

    public void doNotScale() {
        this.scale = false;
    }

    private Dimension retrieveSmallIconSize() {
        // -1 marks a side whose size is still unknown.
        Dimension smallIconSize = new Dimension(-1, -1);
        // SVG URLs have no bitmap size, so the vector's own size is used instead.
        if (this.url != null && !isSvg(this.url.toExternalForm())) {
            Image normalSizeImage = loadImage(this.url);
            if (normalSizeImage != null) {
                smallIconSize.width = normalSizeImage.getWidth(null);
                smallIconSize.height = normalSizeImage.getHeight(null);
            }
        }
        return smallIconSize;
    }

    protected Dimension retrieveSizeForIcon(Icon currentIcon) {
        Dimension smallIconSize = retrieveSmallIconSize();
        // For example, a 16x16 bitmap beside an SVG declaring 24x24 gives 16x16, which scaleSize
        // then enlarges.
        smallIconSize.width = smallIconSize.width != -1 ? smallIconSize.width : currentIcon.getIconWidth();
        smallIconSize.height = smallIconSize.height != -1 ? smallIconSize.height : currentIcon.getIconHeight();
        return smallIconSize;
    }

    @Override // com.quadalin.ui.ScalableImageIcon$AbstractImageLoader
    protected void internalLoad() {
        if (this.url != null) {
            // Without scaling the URL is used unchanged, so a bitmap URL yields no SVG and goes
            // straight to the bitmap path.
            SVGIconProxy svgIcon = loadSVGIcon(this.scale ? convertToSVGIconURL(this.url) : this.url);
            if (svgIcon != null) {
                Dimension dim = retrieveSizeForIcon(svgIcon);
                this.icon = new RetinaImageIcon(svgIcon, scaleSize(dim.width), scaleSize(dim.height));
            }
            if (this.icon == null) {
                this.icon = loadScaledBitmapIcon(this.url);
            }
        }
    }

    @CheckForNull
    private Image scaleImage(@CheckForNull Image image) {
        if (image != null) {
            // Hint 4 is Image.SCALE_SMOOTH.
            Image scaledImage = image.getScaledInstance(scaleSize(image.getWidth(null)), scaleSize(image.getHeight(null)), 4);
            return scaledImage;
        }
        return null;
    }

    @CheckForNull
    private ScalableImageIcon loadScaledBitmapIcon(URL url) {
        Image image = loadImage(url);
        if (this.scale && image != null) {
            image = scaleImage(image);
        }
        if (image != null) {
            return new ScalableImageIcon(image);
        }
        return null;
    }

    protected int scaleSize(int size) {
        // With scaling off, sizes pass through unchanged.
        return this.scale ? HiDPIScaleUtilities.scaleIcon(size) : size;
    }
}
