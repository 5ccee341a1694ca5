/*
 * Writes a blue fill and a gradient fill into an EMF file for a region at 100,50 sized 40x20. It
 * then renders the file back into a 40x20 image and checks the color of each half. The picture
 * starts at the region's corner, so drawing coordinates map to image coordinates less 100,50.
 */
package com.quadalin.imageio.emf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import org.freehep.graphicsio.emf.EMFInputStream;
import org.freehep.graphicsio.emf.EMFRenderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NMEMFGraphics2DTest
{
	@TempDir
	File temp;

	@Test
	void drawingWithinTheBoundsIsWrittenToTheEmfPicture() throws Exception
	{
		File file = new File(temp, "picture.emf");
		NMEMFGraphics2D g = new NMEMFGraphics2D(file, new Rectangle(100, 50, 40, 20));
		g.startExport();
		g.setPaint(new Color(0, 0, 255));
		g.fillRect(100, 50, 40, 20);
		// a gradient is written with its first color
		g.setPaint(new GradientPaint(0, 0, new Color(255, 0, 0), 10, 0, Color.GREEN));
		g.fillRect(120, 50, 20, 20);
		g.endExport();

		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D target = image.createGraphics();
		try (EMFInputStream in = new EMFInputStream(new FileInputStream(file)))
		{
			new EMFRenderer(in).paint(target);
		}
		target.dispose();

		// Pixel 5,10 lies in the left half, which only the blue fill paints; the alpha byte is
		// masked off.
		assertEquals(0x0000ff, image.getRGB(5, 10) & 0xffffff);
		// Pixel 35,10 lies under the second fill, drawn from x 120 and so at image x 20 to 40. It
		// shows red, the gradient's first color.
		assertEquals(0xff0000, image.getRGB(35, 10) & 0xffffff);
	}
}
