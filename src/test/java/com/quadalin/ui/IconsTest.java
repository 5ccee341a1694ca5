/*
 * Tests icon utilities and icon classes. These cover conversion to image, PNG, SVG and gray, and
 * the compound, overlaid, empty and alpha-composite icons. They also cover icons with a separate
 * large image, animated icons with the loading label, and loading an icon from a URL. solid builds
 * a single-colour ImageIcon of a given size, and paint renders any icon into an ARGB image at a
 * scale. Each test then reads pixel colours back, where 0 is a fully transparent pixel.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconsTest {
    /**
     * ARGB values in the same form getRGB reports, so they compare directly with pixels read back.
     */
    private static final int RED = Color.RED.getRGB();
    private static final int BLUE = Color.BLUE.getRGB();

    @BeforeEach
    void host() {
        UiTestHost.install();
    }

    private static ImageIcon solid(Color color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return new ImageIcon(image);
    }

    private static BufferedImage paint(Icon icon, double scale) {
        // The image is the icon's size times the scale, and the graphics is scaled to match, so an
        // icon painted at 0,0 fills it the way it would on a scaled screen.
        BufferedImage image = new BufferedImage((int) (icon.getIconWidth() * scale), (int) (icon.getIconHeight() * scale),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.scale(scale, scale);
        icon.paintIcon(new EmptyComponent(), g, 0, 0);
        g.dispose();
        return image;
    }

    @Test
    void iconsConvertToImagePngSvgAndGray() throws Exception {
        Icon red = solid(Color.RED, 4, 3);
        BufferedImage image = IconUtilities.toImage(red);
        assertEquals(4, image.getWidth());
        // Pixel 3,2 is the bottom-right corner of the 4 by 3 icon.
        assertEquals(RED, image.getRGB(3, 2));
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(IconUtilities.toPng(red)));
        assertEquals(3, png.getHeight());
        assertEquals(RED, png.getRGB(0, 0));
        String svg = new String(IconUtilities.toSvg(red), StandardCharsets.UTF_8);
        assertTrue(svg.contains("<svg"), svg);
        // A gray pixel has equal red, green and blue, which the next asserts check.
        Icon gray = IconUtilities.getGrayIcon(red, null);
        Color pixel = new Color(IconUtilities.toImage(gray).getRGB(1, 1));
        assertEquals(pixel.getRed(), pixel.getGreen());
        assertEquals(pixel.getGreen(), pixel.getBlue());
        // These files are never created; only the names are passed.
        assertTrue(IconUtilities.isImageFile(new File("diagram.png")));
        assertTrue(IconUtilities.isImageFile(new File("drawing.svg")));
        assertFalse(IconUtilities.isImageFile(new File("notes.txt")));
    }

    @Test
    void composedIconsPaintTheirParts() {
        Icon red = solid(Color.RED, 4, 3);
        Icon blue = solid(Color.BLUE, 2, 5);
        // Laid side by side with a 1-pixel gap: the width is 4 + 1 + 2 = 7 and the height is the
        // taller 5.
        CompoundIcon compound = new CompoundIcon(red, blue, 1);
        assertEquals(7, compound.getIconWidth());
        assertEquals(5, compound.getIconHeight());
        BufferedImage side = paint(compound, 1);
        // The red icon is centred vertically, with one spare row above and one below its 3 rows,
        // so 0,0 is transparent and 0,1 is red; column 4 is the gap, and blue begins at column 5.
        assertEquals(0, side.getRGB(0, 0));
        assertEquals(RED, side.getRGB(0, 1));
        assertEquals(0, side.getRGB(4, 2));
        assertEquals(BLUE, side.getRGB(5, 0));

        // The 1 by 1 blue icon is drawn at offset 2,1 over the red one.
        BufferedImage overlaid = paint(new DoubleIcon(red, solid(Color.BLUE, 1, 1), 2, 1), 1);
        assertEquals(RED, overlaid.getRGB(0, 0));
        assertEquals(BLUE, overlaid.getRGB(2, 1));

        EmptyIcon empty = new EmptyIcon(5, 6);
        assertEquals(5, empty.getIconWidth());
        // An empty icon reports its size but paints nothing.
        assertEquals(0, paint(empty, 1).getRGB(2, 2));

        BufferedImage faded = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = faded.createGraphics();
        Composite before = g.getComposite();
        // Painted with a null component; the graphics must get its original composite back after
        // painting.
        new AlphaCompositeIcon(red, AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f)).paintIcon(null, g, 0, 0);
        assertSame(before, g.getComposite());
        g.dispose();
        // A 50% source-over on a transparent image gives an alpha near 128; the range 100 to 150
        // allows for rounding.
        int alpha = faded.getRGB(1, 1) >>> 24;
        assertTrue(alpha > 100 && alpha < 150, "alpha " + alpha);
    }

    @Test
    void largeIconIsPaintedOnScaledGraphics() {
        // An 8 by 8 red image paired with a 16 by 16 blue resizable icon: unscaled graphics gets
        // red, while at scale 2 pixel 8,8 of the 16 by 16 result is blue.
        DoubleSizeImageIcon icon = new DoubleSizeImageIcon(solid(Color.RED, 8, 8),
                ResizableIconAdapter.toResizableIcon(solid(Color.BLUE, 16, 16)));
        assertEquals(RED, paint(icon, 1).getRGB(4, 4));
        assertEquals(BLUE, paint(icon, 2).getRGB(8, 8));
    }

    @Test
    void loadingLabelAnimatesWhileShown() throws Exception {
        List<ImageIcon> frames = new ArrayList<>(Arrays.asList(solid(Color.RED, 6, 6), solid(Color.GREEN, 6, 6),
                solid(Color.BLUE, 6, 6)));
        // Eight frames of 32-pixel icons, the size the loading label in the dialog test also
        // shows.
        assertEquals(8, ProcessIcon.getIcons32().size());
        assertEquals(32, new AnimatedIcon(null, ProcessIcon.getIcons32()).getIconWidth());
        // Created on the event dispatch thread; the label's icon is painted from the test thread
        // afterwards.
        JFrame frame = edt(JFrame::new);
        LoadingLabel label = edt(() -> new LoadingLabel(frames));
        Icon animated = label.getIcon();
        // Before the label is shown, the animation is on its first frame, red.
        assertEquals(RED, paint(animated, 1).getRGB(3, 3));
        edt(() -> {
            frame.add(label);
            frame.pack();
            return null;
        });
        // Once the label is in a packed frame, the animation moves past the first frame.
        UiTestHost.waitUntil(() -> paint(animated, 1).getRGB(3, 3) != RED);
        edt(() -> {
            frame.remove(label);
            frame.dispose();
            return null;
        });
        // After removal and disposal the animation gets time to stop, and it must then be back on
        // the first frame.
        Thread.sleep(300);
        assertEquals(RED, paint(animated, 1).getRGB(3, 3));
        // A 5000 ms delay keeps the timer from advancing during the test, so updateIcon gives the
        // only step; the step survives pause and restart, and stop returns to red.
        AnimatedIconWithTimer icon = new AnimatedIconWithTimer(null, 5000, frames);
        icon.start();
        icon.updateIcon();
        icon.pause();
        icon.restart();
        assertNotEquals(RED, paint(icon, 1).getRGB(3, 3));
        icon.stop();
        assertEquals(RED, paint(icon, 1).getRGB(3, 3));
    }

    @Test
    void urlIconKeepsTheImageItsContentHandlerCannotGive(@TempDir File dir) throws Exception {
        File file = new File(dir, "logo.bin");
        // The file holds PNG data under a .bin name, so its type cannot be told from the name; the
        // icon must still load it and report width 6.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB), "png", file);
        assertEquals(6, new SwingImageIcon(file.toURI().toURL()).getIconWidth());
    }
}
