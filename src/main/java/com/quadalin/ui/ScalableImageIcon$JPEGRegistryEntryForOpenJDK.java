/*
 * Batik image-registry entry for JPEG. It decodes with javax.imageio on a background thread and
 * returns a DeferRable at once. The thread later sets either the decoded image or Batik's
 * broken-link image as that DeferRable's source. In the code shown, the constructor is reached
 * only from ScalableImageIcon's static initialiser, which registers one instance with the shared
 * ImageTagRegistry.
 */
package com.quadalin.ui;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.ext.awt.image.codec.imageio.ImageIOJPEGRegistryEntry;
import org.apache.batik.ext.awt.image.renderable.DeferRable;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.ext.awt.image.renderable.RedRable;
import org.apache.batik.ext.awt.image.rendered.Any2sRGBRed;
import org.apache.batik.ext.awt.image.rendered.CachableRed;
import org.apache.batik.ext.awt.image.rendered.FormatRed;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.util.ParsedURL;

class ScalableImageIcon$JPEGRegistryEntryForOpenJDK extends ImageIOJPEGRegistryEntry {
    private ScalableImageIcon$JPEGRegistryEntryForOpenJDK() {
    }

    @Override // org.apache.batik.ext.awt.image.spi.MagicNumberRegistryEntry, org.apache.batik.ext.awt.image.spi.RegistryEntry
    public float getPriority() {
        // Priority reported to the registry when it chooses among entries for the same format.
        return 500.0f;
    }

    @Override // org.apache.batik.ext.awt.image.codec.imageio.AbstractImageIORegistryEntry
    public Filter handleStream(InputStream inIS, ParsedURL origURL, boolean needRandomAccess) {
        DeferRable dr = new DeferRable();
        String key;
        Object[] errParam;
        // The error key and parameters are fixed before the thread starts, so both failure paths
        // reuse them. The URL is included only when one is known.
        if (origURL != null) {
            key = "url.format.unreadable";
            errParam = new Object[]{"JPEG", origURL};
        } else {
            key = "stream.format.unreadable";
            errParam = new Object[]{"JPEG"};
        }
        InputStream inputStream = inIS;
        // Decoding runs off the calling thread, so handleStream returns before the image exists.
        new Thread(() -> {
        	Filter filter;
        	try {
	            BufferedImage img =  ImageIO.read(inputStream);
	            // Bounds are set before the source so the size is known early. If ImageIO finds no
	            // reader, img is null, and the resulting exception lands in the Throwable branch.
	            dr.setBounds(new Rectangle2D.Double(0.0d, 0.0d, (double) img.getWidth(), (double) img.getHeight()));
	            CachableRed cr = GraphicsUtil.wrap(img);
	            // Converts to sRGB, then FormatRed forces unpremultiplied sRGB, and the raster is
	            // rewrapped in a fresh BufferedImage with that colour model.
	            Any2sRGBRed cc = new Any2sRGBRed(cr);
	            CachableRed cr2 = new FormatRed(cc, GraphicsUtil.sRGB_Unpre);
	            WritableRaster raster = (WritableRaster) cr2.getData();
	            CachableRed cr3 = GraphicsUtil.wrap(new BufferedImage(cr2.getColorModel(), raster, cr2.getColorModel().isAlphaPremultiplied(), null));
	            filter = new RedRable(cr3);
        	}
        	catch (ThreadDeath td) {
        		// On ThreadDeath the broken image is installed before rethrowing, so the
        		// DeferRable still receives a source.
        		Filter broken = ImageTagRegistry.getBrokenLinkImage(this, key, errParam);
                dr.setSource(broken);
        		throw td;
        	}
        	//CSOFF: IllegalCatchCheck
        	catch (Throwable t) {
        		// Any other failure becomes the broken-link image instead of propagating.
        		Filter broken = ImageTagRegistry.getBrokenLinkImage(this, key, errParam);
                filter = broken;
        	}
        	//CSON: IllegalCatchCheck
        	dr.setSource(filter);
        }).start();
        return dr;
    }

    /* synthetic */ ScalableImageIcon$JPEGRegistryEntryForOpenJDK(ScalableImageIcon$ConstructorMarker marker) {
        this();
    }
}
