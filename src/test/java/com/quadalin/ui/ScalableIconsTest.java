/*
 * Checks the icon classes by painting them into ARGB images and reading single pixels. The sources
 * are solid-colour PNG and SVG files written to a per-test temp folder, plus in-memory solid
 * icons. Loaders are installed by hand to check which companion file, an SVG or an @2x bitmap,
 * they pick beside a PNG. Wrapper tests fit, centre, scale, mirror or double an icon and compare
 * the sizes and pixel colours that result. The RetinaUtilities checks derive their expected sizes
 * from the reported scaling, so they hold on any display.
 */
package com.quadalin.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.imageio.svg.SVGIconProxy;
import com.quadalin.utils.TemporaryCacheFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScalableIconsTest {
    /**
     * Opaque ARGB values, compared directly with getRGB results. A transparent pixel reads as 0.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

    @TempDir
    Path dir;

    @TempDir
    static File config;

    @BeforeAll
    static void keepTheDiskCacheInATemporaryFolder() {
        // SVG icons reach the disk cache, which the host sets up first
        TemporaryCacheFolder.init(config);
    }

    /**
     * Writes a w by h PNG filled with one colour and returns its file.
     */
    private File png(String name, int w, int h, int argb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(0, 0, w, h);
        g.dispose();
        File file = dir.resolve(name).toFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Writes an SVG of the given size with one rectangle filling it in the named colour.
     */
    private void svg(String name, int w, int h, String color) throws Exception {
        Files.write(dir.resolve(name), ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + w + "\" height=\"" + h
            + "\"><rect width=\"" + w + "\" height=\"" + h + "\" fill=\"" + color + "\"/></svg>").getBytes(StandardCharsets.UTF_8));
    }

    /** Paints the icon at the given size and reads one pixel. */
    private static int pixel(Icon icon, int w, int h, int x, int y) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // Resizable icons are told the target size. Other icons paint at their own size, so pixels
        // beyond it stay 0.
        if (icon instanceof ResizableIcon) {
            ((ResizableIcon) icon).paintIcon(new EmptyComponent(), g, 0, 0, w, h);
        } else {
            icon.paintIcon(new EmptyComponent(), g, 0, 0);
        }
        g.dispose();
        return image.getRGB(x, y);
    }

    /**
     * An icon that fills its own bounds with one colour, used as the source for the wrappers under
     * test.
     */
    private static Icon solid(int w, int h, int argb) {
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(new Color(argb, true));
                g.fillRect(x, y, w, h);
            }

            public int getIconWidth() {
                return w;
            }

            public int getIconHeight() {
                return h;
            }
        };
    }

    @Test
    void iconsLoadFromClassResourceAndFile() throws Exception {
        ScalableImageIcon resource = new ScalableImageIcon(PanelProgressMonitor.class, "icons/stop_icon.png");
        // The relative name is resolved against the class's package, giving an absolute resource
        // path.
        assertEquals("/com/quadalin/ui/icons/stop_icon.png", resource.getLocation());
        assertEquals(16, resource.getIconWidth());

        File file = png("box.png", 20, 10, RED);
        ScalableImageIcon fromFile = ScalableImageIcon.create(file.getPath());
        assertEquals(20, fromFile.getIconWidth());
        assertEquals(10, fromFile.getIconHeight());
        assertEquals(RED, pixel(fromFile, 20, 10, 5, 5));

        // Scaling the 20 by 10 file to 40 by 20 must carry the fill to the far corner, pixel
        // 39,19. Asking for the icon's own size must return the same object.
        ScalableImageIcon larger = ScalableImageIcon.toImageIcon(fromFile, 40, 20);
        assertEquals(40, larger.getIconWidth());
        assertEquals(RED, pixel(larger, 40, 20, 39, 19));
        assertSame(fromFile, ScalableImageIcon.toImageIcon(fromFile, 20, 10));
    }

    @Test
    void scaledLoadingPrefersTheSvgBesideABitmap() throws Exception {
        File file = png("box.png", 20, 10, RED);
        svg("box.svg", 20, 10, "blue");
        ScalableImageIcon icon = new ScalableImageIcon(file.toURI().toURL());
        // Installing the scaled loader by hand chooses this loading path. It must find box.svg
        // beside box.png and load the SVG instead.
        icon.internalSetLoader(new ScalableImageIcon$ScaledImageLoader(icon, null).init(file.toURI().toURL(), false));
        assertEquals(20, icon.getIconWidth());
        assertTrue(icon.internalGetIcon() instanceof SVGIconProxy);
        // Painted at twice the size, pixel 30,15 in the lower-right quarter must be blue from the
        // SVG, not red from the PNG.
        assertEquals(BLUE, pixel(icon, 40, 20, 30, 15));
    }

    @Test
    void retinaLoadingPairsTheBitmapWithItsDoubleSizeFile() throws Exception {
        File file = png("box.png", 20, 10, RED);
        png("box@2x.png", 40, 20, GREEN);
        svg("box.svg", 20, 10, "blue");
        ScalableImageIcon icon = new ScalableImageIcon(file.toURI().toURL());
        icon.internalSetLoader(new ScalableImageIcon$RetinaImageLoader(icon, null).init(file.toURI().toURL(), false));
        Image image = icon.getImage();
        // the bitmap's own size and pixels, not those of its @2x file
        assertEquals(20, image.getWidth(null));
        BufferedImage copy = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        assertEquals(RED, copy.getRGB(15, 5));
    }

    @Test
    void resizableWrappersPaintAtTheirSize() {
        ResizableIcon red16 = ResizableIconAdapter.toResizableIcon(solid(16, 16, RED));
        // Wrapping an icon that is already resizable must return it unchanged.
        assertSame(red16, ResizableIconAdapter.toResizableIcon(red16));

        ResizableIconImageIcon fixed = new ResizableIconImageIcon(red16, 24, 24);
        assertEquals(24, fixed.getIconWidth());
        // Pixel 20,20 lies outside the 16 by 16 source, so red there shows the icon was stretched
        // to 24.
        assertEquals(RED, pixel(fixed, 24, 24, 20, 20));

        ResizableIcon wide = ResizableIconAdapter.toResizableIcon(solid(32, 16, RED));
        // Fitting the 32 by 16 icon into 16 gives scale 0.5, so it paints 16 by 8. Centred
        // vertically, that covers rows 4 to 11, so row 6 is red and row 1 stays transparent.
        SquareIcon fitted = (SquareIcon) SquareIcon.fit(wide, 16);
        assertEquals(16, fitted.getIconWidth());
        assertEquals(0.5, fitted.getScale());
        BufferedImage centered = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        fitted.paintIcon(new EmptyComponent(), centered.getGraphics(), 0, 0);
        assertEquals(RED, centered.getRGB(8, 6));
        assertEquals(0, centered.getRGB(8, 1));
        // Fitting an already fitted SquareIcon to the same size must return it as is.
        assertSame(fitted, SquareIcon.fit(fitted, 16));
        // Scaling by 2.0 doubles the 32-pixel width to 64.
        assertEquals(64, SquareIcon.scale(wide, 2.0).getIconWidth());

        ScaledIcon scaled = new ScaledIcon(red16, 1.5f);
        // 16 times 1.5 gives 24, for both the icon and its image.
        assertEquals(24, scaled.getIconWidth());
        assertEquals(24, scaled.getImage().getWidth(null));

        // Scaling the 32 by 16 icon to 16 keeps its 2:1 shape, giving 16 by 8.
        ResizableIcon small = SwingImageIcon.createScaledInstance(wide, 16);
        assertEquals(16, small.getIconWidth());
        assertEquals(8, small.getIconHeight());
    }

    @Test
    void doubleSizeIconKeepsBothResolutions() {
        DoubleSizeImageIcon icon = new DoubleSizeImageIcon(solid(16, 16, RED),
            ResizableIconAdapter.toResizableIcon(solid(32, 32, GREEN)));
        // At 16 by 16, the size and painted colour must come from the red low-resolution icon.
        assertEquals(16, icon.getIconWidth());
        assertEquals(RED, pixel(icon, 16, 16, 8, 8));
    }

    @Test
    void smallIconsMirrorAndNeverSeeNullComponents() {
        Icon halves = new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(Color.RED);
                g.fillRect(x, y, 5, 10);
                g.setColor(Color.BLUE);
                g.fillRect(x + 5, y, 5, 10);
            }

            public int getIconWidth() {
                return 10;
            }

            public int getIconHeight() {
                return 10;
            }
        };
        // The source is red on the left half and blue on the right. Mirrored, x 1 must be blue and
        // x 8 red.
        assertEquals(BLUE, pixel(new MirrorIcon(halves), 10, 10, 1, 5));
        assertEquals(RED, pixel(new MirrorIcon(halves), 10, 10, 8, 5));

        Component[] seen = new Component[1];
        Icon probe = new NonNullComponentIcon(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                seen[0] = c;
            }

            public int getIconWidth() {
                return 12;
            }

            public int getIconHeight() {
                return 12;
            }
        });
        // Painting with a null component must still hand the wrapped icon a non-null one.
        probe.paintIcon(null, new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB).getGraphics(), 0, 0);
        assertNotNull(seen[0]);

        javax.swing.JLabel header = new javax.swing.JLabel();
        header.setBackground(Color.GRAY);
        BufferedImage arrow = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
        new SortingIcon(true).paintIcon(header, arrow.getGraphics(), 0, 0);
        // With true, pixel 6,1 near the top must have some alpha, while 6,11 at the bottom stays
        // empty.
        assertTrue((arrow.getRGB(6, 1) >>> 24) != 0);
        assertEquals(0, arrow.getRGB(6, 11));
    }

    @Test
    void retinaUtilitiesBuildImages() {
        // Expected values are derived from getRetinaScaling, so the checks hold for whatever scale
        // the host reports.
        assertEquals(16 * RetinaUtilities.getRetinaScaling(), RetinaUtilities.scaleUp(16));
        BufferedImage plain = RetinaUtilities.createImage(10, 6, BufferedImage.TYPE_INT_ARGB);
        assertEquals(10 * RetinaUtilities.getRetinaScaling(), plain.getWidth());

        BufferedImage low = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        BufferedImage high = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        low.setRGB(3, 3, RED);
        // The combined image must report the low-resolution width, 16, and when drawn at that size
        // it must show the low image's red pixel at 3,3.
        Image both = RetinaUtilities.createMultiResolutionImage(low, high);
        assertEquals(16, both.getWidth(null));
        BufferedImage copy = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(both, 0, 0, null);
        assertEquals(RED, copy.getRGB(3, 3));
        ImageIcon plainIcon = new ImageIcon(low);
        // Given the same icon twice, the plain image must come back instead of a multi-resolution
        // one.
        assertSame(low, RetinaUtilities.toMultiResolutionImage(plainIcon, plainIcon));
    }

    @Test
    void scaledSquareIconPaintsBeforeItsSizeIsAsked() {
        Icon half = SquareIcon.scale(ResizableIconAdapter.toResizableIcon(solid(32, 16, RED)), 0.5);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // The icon is painted before getIconWidth or getIconHeight is ever called, so painting
        // must work out the scaled size itself. Pixel 8,6 must still be red.
        half.paintIcon(new EmptyComponent(), image.getGraphics(), 0, 0);
        assertEquals(RED, image.getRGB(8, 6));
    }
}
