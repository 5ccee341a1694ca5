package com.quadalin.ui;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.annotation.CheckForNull;

/**
 * Base of the ScalableImageIcon loaders. A loader builds the icon of its owner once, on the first
 * request; subclasses put the result into icon from internalLoad.
 */
abstract class ScalableImageIcon$AbstractImageLoader {
    private final ScalableImageIcon owner;
    @CheckForNull
    protected ScalableImageIcon icon;
    protected boolean silent;
    private boolean loaded;

    ScalableImageIcon$AbstractImageLoader(ScalableImageIcon owner) {
        this.owner = owner;
    }

    public void init(boolean silent) {
        this.silent = silent;
    }

    /**
     * Runs internalLoad the first time only.
     */
    public void load() {
        if (!this.loaded) {
            this.loaded = true;
            internalLoad();
        }
    }

    @CheckForNull
    public ScalableImageIcon getIcon() {
        return this.icon;
    }

    protected abstract void internalLoad();

    /**
     * Loads a bitmap and waits until it is read.
     *
     * @return the image, or null when it could not be read.
     */
    @CheckForNull
    protected Image loadImage(URL url) {
        Image image = Toolkit.getDefaultToolkit().createImage(url);
        ScalableImageIcon.loadImageFor(this.owner, image);
        return this.owner.getImageLoadStatus() == MediaTracker.COMPLETE ? image : null;
    }
}
