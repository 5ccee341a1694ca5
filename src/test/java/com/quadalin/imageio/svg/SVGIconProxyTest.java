/*
 * Tests icons made from SVG and WMF data: their size, the color painted at their centre and PNG
 * export. It also covers reading SVG without namespace declarations and painting while the disk
 * cache is shut down. All SVG icons are built from files in one temporary folder, which also holds
 * the disk cache.
 */
package com.quadalin.imageio.svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.quadalin.log.SystemLogger;
import com.quadalin.utils.CacheSingleton;
import com.quadalin.utils.TemporaryCacheFolder;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SVGIconProxyTest
{
	private static final String RED_SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\">"
										  + "<rect width=\"20\" height=\"10\" fill=\"#ff0000\"/></svg>";
	/**
	 * Opaque red in ARGB, the value every centre check expects.
	 */
	private static final int RED = 0xffff0000;

	@TempDir
	static Path temp;

	@BeforeAll
	static void keepTheDiskCacheInATemporaryFolder()
	{
		// Runs before any icon is made, so the cache files go into the temporary folder.
		TemporaryCacheFolder.init(temp.toFile());
	}

	/**
	 * Writes the SVG to a file and builds the icon from the file's URI and an open stream; the
	 * stream is closed once the icon exists.
	 */
	private static SVGIconProxy svgIcon(String name, String svg) throws Exception
	{
		Path file = temp.resolve(name);
		Files.write(file, svg.getBytes(StandardCharsets.UTF_8));
		try (InputStream input = Files.newInputStream(file))
		{
			return SVGIconUtilities.createSvgIcon(file.toUri(), input, new SystemLogger());
		}
	}

	private static int centreOf(SVGIconProxy icon, int width, int height)
	{
		BufferedImage image = new BufferedImage(width + 4, height + 4, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		// Paints at 2,2 into an image 4 pixels larger, so the border stays transparent. The
		// checked pixel lies at 2 plus half the size; for 20x10 that is 12,7.
		icon.paintIcon(null, g, 2, 2, width, height);
		g.dispose();
		return image.getRGB(2 + width / 2, 2 + height / 2);
	}

	@Test
	void svgIconHasTheDocumentSizePaintsAndGivesPng() throws Exception
	{
		SVGIconProxy icon = svgIcon("red.svg", RED_SVG);

		assertEquals(20, icon.getIconWidth());
		assertEquals(10, icon.getIconHeight());
		assertEquals(RED, centreOf(icon, 20, 10));
		// beyond the cached sizes the vector icon paints
		assertEquals(RED, centreOf(icon, 300, 150));

		// Without a size, toPng uses the document size, 20x10.
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(icon.toPng()));
		assertEquals(20, png.getWidth());
		assertEquals(10, png.getHeight());
		assertEquals(RED, png.getRGB(10, 5));
	}

	@Test
	void wmfIconIsPaintedThroughSvg() throws Exception
	{
		SVGIconProxy icon;
		try (InputStream input = getClass().getResourceAsStream("red.wmf"))
		{
			icon = SVGIconUtilities.createWmfIcon(new URI("file:/red.wmf"), input, new SystemLogger());
		}

		assertNotNull(icon);
		assertTrue(icon.getIconWidth() > 0);
		// The WMF picture is expected to be twice as wide as high, allowing one pixel of rounding.
		assertEquals(2 * icon.getIconHeight(), icon.getIconWidth(), 1);
		assertEquals(RED, centreOf(icon, 40, 20));
	}

	@Test
	void svgWithoutNamespaceDeclarationsIsRead() throws Exception
	{
		// The document declares no xlink namespace, yet the use reference must still reach the red
		// rectangle.
		SVGIconProxy icon = svgIcon("old.svg", "<svg width=\"20\" height=\"10\"><defs><rect id=\"r\" width=\"20\" height=\"10\""
											   + " fill=\"#ff0000\"/></defs><use xlink:href=\"#r\"/></svg>");

		assertEquals(20, icon.getIconWidth());
		assertEquals(RED, centreOf(icon, 20, 10));
	}

	@Test
	void iconPaintsWhileTheDiskCacheIsDown() throws Exception
	{
		CacheSingleton cache = CacheSingleton.getInstance();
		// a restart empties the cache folder: never let it be the temporary folder itself
		File folder = new File(System.getProperty("ehcache.disk.store.dir"));
		// Skips the test when the cache folder is the system temporary folder, since a restart
		// would empty it.
		assumeFalse(folder.equals(new File(System.getProperty("java.io.tmpdir"))));
		// The red is given by name here, so this document differs from RED_SVG while painting the
		// same color.
		SVGIconProxy icon = svgIcon("down.svg", RED_SVG.replace("#ff0000", "red"));
		// With the cache manager shut down, painting and PNG export must still work.
		cache.getManager().shutdown();
		try
		{
			assertEquals(RED, centreOf(icon, 16, 8));
			assertNotNull(icon.toPng(16, 8));
		}
		finally
		{
			// reInit starts the cache again so later tests have one; the exception given is its
			// stated cause.
			cache.reInit(new Exception("restarting the disk cache after the test"));
		}
	}
}
