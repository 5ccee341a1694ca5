package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Images for Retina displays: the pixels are RetinaUtilities.getRetinaScaling times the logical
 * size, and their graphics paint in logical coordinates.
 */
@InternalApi
public class RetinaImages {

    @InternalApi
    public static BufferedImage create(int width, int height, int imageType) {
        int scale = RetinaUtilities.getRetinaScaling();
        return new BufferedImage(width * scale, height * scale, imageType) {
            @Override
            public Graphics2D createGraphics() {
                Graphics2D g = super.createGraphics();
                g.scale(scale, scale);
                return g;
            }
        };
    }
}
