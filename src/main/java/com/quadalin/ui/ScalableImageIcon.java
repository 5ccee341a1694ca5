/*
 * Swing ImageIcon that loads lazily. The URL, resource and URI-based constructors only store a
 * loader, and the first call to paintIcon, getIconWidth, getIconHeight or getImage runs it under
 * LOADER_SYNCHRONIZER. The loader is chosen by display scaling: retina, scaled or plain. Its
 * result is copied in as this icon's image, plus an optional ResizableIcon delegate that painting
 * prefers over the bitmap. Static helpers convert other icons to this type, and class
 * initialisation registers a JPEG decoder with Batik's image registry.
 */
package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;

@OpenApiAll
public class ScalableImageIcon extends ImageIcon implements ResizableIcon {
    /**
     * Package-qualified resource path, set only by the class-and-file-name constructors.
     */
    @CheckForNull
    private String mLocation;
    /**
     * Set only by the URL constructor; null otherwise.
     */
    private URL mURL;
    /**
     * Pending loader; null once it has run or after an image was set directly.
     */
    @CheckForNull
    private transient ScalableImageIcon$AbstractImageLoader mLoader;
    /**
     * Delegate used to paint at any size, such as a vector icon; null means the bitmap is drawn.
     */
    @CheckForNull
    private transient ResizableIcon mIcon;
    /**
     * Guards mLoader and mIcon, so concurrent first uses run the loader at most once.
     */
    private final Object LOADER_SYNCHRONIZER;

    @CheckForNull
    public static ScalableImageIcon create(String fileName) {
        try {
            // Returns null only if the path cannot form a URL; whether the file exists is not
            // checked here.
            return new ScalableImageIcon(new File(fileName).toURI().toURL());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    ScalableImageIcon() {
        this.LOADER_SYNCHRONIZER = new Object();
    }

    ScalableImageIcon(Image image, @CheckForNull ResizableIcon icon) {
        this(image);
        // Set after this(image) so the delegate survives; loaders use this to keep an SVG proxy
        // beside its rendered image.
        this.mIcon = icon;
    }

    static {
        // Runs once when the class is initialised, before any icon is built.
        fixBatikOpenJDKCompatibility();
    }

    public ScalableImageIcon(Image image) {
        super(image);
        this.LOADER_SYNCHRONIZER = new Object();
    }

    public ScalableImageIcon(byte[] imageData) {
        super(imageData);
        this.LOADER_SYNCHRONIZER = new Object();
    }

    public ScalableImageIcon(byte[] imageData, URI location) {
        this.LOADER_SYNCHRONIZER = new Object();
        // Loading is deferred; the location's name decides whether the bytes are read as SVG/WMF.
        this.mLoader = new ScalableImageIcon$ByteArrayIconLoader(this, imageData, location);
    }

    public ScalableImageIcon(URL url) {
        this.LOADER_SYNCHRONIZER = new Object();
        this.mURL = url;
        // Silent, so failures while loading the SVG print no stack trace.
        this.mLoader = createImageLoader().init(url, true);
    }

    public ScalableImageIcon(Class callingClass, String fileName) {
        this(callingClass, fileName, false);
    }

    public ScalableImageIcon(Class callingClass, String fileName, boolean silent) {
        this.LOADER_SYNCHRONIZER = new Object();
        this.mLocation = resolveQualifiedLocation(fileName, callingClass);
        this.mLoader = createImageLoader().init(callingClass, fileName, silent);
    }

    @CheckForNull
    private static String resolveQualifiedLocation(String fileName, Class callingClass) {
        if (fileName == null) {
            return null;
        }
        // A leading '/' marks an already absolute path. Otherwise open.png with class a.b.Panel
        // gives /a/b/open.png. Array classes are first unwrapped to their element type, and a
        // class in the default package leaves the name unchanged.
        if (fileName.startsWith("/")) {
            return fileName;
        }
        Class realClass = callingClass;
        while (realClass.isArray()) {
            realClass = realClass.getComponentType();
        }
        String className = realClass.getName();
        // 46 is the character '.'.
        int i = className.lastIndexOf(46);
        if (i != -1) {
            fileName = MessageFormat.format("/{0}/{1}", className.substring(0, i).replace('.', '/'), fileName);
        }
        return fileName;
    }

    @Override // javax.swing.ImageIcon, javax.swing.Icon
    public void paintIcon(Component c, Graphics g, int x, int y) {
        loadIcon();
        if (this.mIcon != null) {
            // The delegate is drawn at the loaded bitmap's size, so vector icons keep the image's
            // dimensions.
            this.mIcon.paintIcon(c, g, x, y, getIconWidth(), getIconHeight());
        } else {
            super.paintIcon(c, g, x, y);
        }
    }

    @Override // com.quadalin.ui.ResizableIcon
    public void paintIcon(@CheckForNull Component c, Graphics g, int x, int y, int width, int height) {
        loadIcon();
        if (this.mIcon != null) {
            this.mIcon.paintIcon(c, g, x, y, width, height);
        } else {
            // Without a delegate the bitmap is stretched to the requested box.
            g.drawImage(getImage(), x, y, width, height, c);
        }
    }

    @Override // javax.swing.ImageIcon, javax.swing.Icon
    public int getIconHeight() {
        loadIcon();
        // Loading first makes the size come from the loaded image.
        return super.getIconHeight();
    }

    @Override // javax.swing.ImageIcon, javax.swing.Icon
    public int getIconWidth() {
        loadIcon();
        return super.getIconWidth();
    }

    @CheckForNull
    ResizableIcon internalGetIcon() {
        // Returns the delegate without triggering a load.
        return this.mIcon;
    }

    void internalSetLoader(ScalableImageIcon$AbstractImageLoader loader) {
        synchronized (this.LOADER_SYNCHRONIZER) {
            // Replacing the loader schedules a new load on next use.
            this.mLoader = loader;
        }
    }

    @Override // javax.swing.ImageIcon
    public void setImage(@CheckForNull Image image) {
        synchronized (this.LOADER_SYNCHRONIZER) {
            // Any direct set cancels a pending load. The delegate is dropped only when the image
            // actually changes, and a null image leaves the current one.
            this.mLoader = null;
            if (image != null && getImage() != image) {
                this.mIcon = null;
                super.setImage(image);
            }
        }
    }

    @Override // javax.swing.ImageIcon
    public Image getImage() {
        loadIcon();
        return super.getImage();
    }

    Image internalSuperGetImage() {
        // Bypasses loadIcon, so no load is triggered.
        return super.getImage();
    }

    private void loadIcon() {
        synchronized (this.LOADER_SYNCHRONIZER) {
            if (this.mLoader != null) {
                // getIcon is read before setImage, because setImage clears mLoader.
                this.mLoader.load();
                ScalableImageIcon icon = this.mLoader.getIcon();
                ResizableIcon target = icon;
                // Copying the image also clears mLoader, so each loader runs once; a null result
                // keeps the old image.
                setImage(icon != null ? icon.getImage() : null);
                // Unwraps nested ScalableImageIcons to the innermost delegate, so painting goes
                // straight to it.
                while (target instanceof ScalableImageIcon) {
                    target = ((ScalableImageIcon) target).internalGetIcon();
                }
                this.mIcon = target;
            }
        }
    }

    @CheckForNull
    public String getLocation() {
        return this.mLocation;
    }

    public URL getURL() {
        return this.mURL;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is rethrown unchecked as InternalError.
            throw new InternalError(e);
        }
    }

    public void doNotScale() {
        synchronized (this.LOADER_SYNCHRONIZER) {
            // Only ScaledImageLoader and its byte-array subclass honour this, and only before the
            // first load, since loading clears mLoader.
            if (this.mLoader instanceof ScalableImageIcon$ScaledImageLoader) {
                ((ScalableImageIcon$ScaledImageLoader) this.mLoader).doNotScale();
            }
        }
    }

    @CheckForNull
    public static ScalableImageIcon toImageIcon(@CheckForNull ResizableIcon icon, int width, int height) {
        if (icon == null) {
            return null;
        }
        if (icon instanceof ScalableImageIcon) {
            ScalableImageIcon scaled = (ScalableImageIcon) icon;
            // A ScalableImageIcon already at the requested size is returned itself, not copied.
            if (icon.getIconWidth() == width && icon.getIconHeight() == height) {
                return scaled;
            }
        }
        // Clamped to 1 because BufferedImage rejects zero or negative sizes; type 2 is
        // TYPE_INT_ARGB, which keeps transparency.
        int imageWidth = Math.max(1, width);
        int imageHeight = Math.max(1, height);
        BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, 2);
        Graphics g = bufferedImage.getGraphics();
        icon.paintIcon(new EmptyComponent(), g, 0, 0, imageWidth, imageHeight);
        g.dispose();
        return new ScalableImageIcon(bufferedImage);
    }

    @CheckForNull
    public static ScalableImageIcon toImageIcon(@CheckForNull Icon icon) {
        if (icon == null) {
            return null;
        }
        if (icon instanceof ScalableImageIcon) {
            // Returned as it is; other icons are converted through IconUtilities.toImage.
            return (ScalableImageIcon) icon;
        }
        Image image = IconUtilities.toImage(icon);
        return new ScalableImageIcon(image);
    }

    @CheckForNull
    public static ScalableImageIcon toImageIcon(@CheckForNull ResizableIcon icon) {
        return icon != null ? toImageIcon(icon, icon.getIconWidth(), icon.getIconHeight()) : null;
    }

    private ScalableImageIcon$ImageLoader createImageLoader() {
        // Retina scaling takes precedence over a HiDPI factor; with neither defined, the plain
        // loader is used.
        return RetinaUtilities.isRetinaScalingDefined() ? new ScalableImageIcon$RetinaImageLoader(this, null) : HiDPIScaleUtilities.isScalingFactorDefined() ? new ScalableImageIcon$ScaledImageLoader(this, null) : new ScalableImageIcon$ImageLoader(this, null);
    }

    private static void fixBatikOpenJDKCompatibility() {
        ScalableImageIcon$JPEGRegistryEntryForOpenJDK jpegRegistry = new ScalableImageIcon$JPEGRegistryEntryForOpenJDK(null);
        // Adds the JPEG entry to Batik's shared registry.
        ImageTagRegistry.getRegistry().register(jpegRegistry);
    }

    // Lets the loaders reach the protected ImageIcon.loadImage of an icon.
    static void loadImageFor(ScalableImageIcon icon, Image image) {
        icon.loadImage(image);
    }
}
