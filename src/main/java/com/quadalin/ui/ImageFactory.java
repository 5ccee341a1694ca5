package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.function.Function;

/**
 * Creates images of a logical size on displays without Retina scaling, where a pixel is a
 * logical unit.
 */
@InternalApi
public class ImageFactory {

    @InternalApi
    public static BufferedImage create(int width, int height, Function<Dimension, BufferedImage> factory) {
        return factory.apply(new Dimension(width, height));
    }
}
