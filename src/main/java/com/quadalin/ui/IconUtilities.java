/*
 * Turns Swing icons into other forms: SVG bytes by painting into an SVG graphics context, PNG
 * bytes by painting into an ARGB BufferedImage that ImageIO then encodes, and a grayed-out
 * resizable icon. It also tests file names against a list of image extensions. toPng(Icon) chains
 * toImage into toPng(RenderedImage). A failure in toSvg is printed and gives an empty array, while
 * toPng wraps an IOException in a RuntimeException.
 */
package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.imageio.svg.NMSVGGraphics2D;
import com.quadalin.imageio.svg.SVGIconUtilities;
import com.quadalin.utils.Utilities;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.GrayFilter;
import javax.swing.Icon;

@OpenApiAll
public class IconUtilities
{
	/**
	 * Extensions that isImageFile accepts, passed as-is to Utilities.hasExtension.
	 */
	public static final List<String> IMAGE_SHAPE_IMAGE_TYPES = Arrays.asList("gif", "jpg", "jpeg", "svg", "png");

	public static byte[] toSvg( Icon icon )
	{
		try
		{
			int iconWidth = icon.getIconWidth();
			int iconHeight = icon.getIconHeight();

			NMSVGGraphics2D svgGraphics2D = SVGIconUtilities.createSVGGraphics( false, null );
			Rectangle rectangle = new Rectangle( 0, 0, iconWidth, iconHeight );
			// Bounds and clip both match the icon's own size, so any painting outside that area is
			// cut off.
			svgGraphics2D.setBounds( rectangle );
			svgGraphics2D.setClip( rectangle.x, rectangle.y, rectangle.width, rectangle.height );

			icon.paintIcon( null, svgGraphics2D, 0, 0 );

			ByteArrayOutputStream os = new ByteArrayOutputStream( 1024 );
			// The try-with-resources closes the writer, which flushes the encoded characters into
			// os before toByteArray reads it.
			try ( OutputStreamWriter writer = new OutputStreamWriter( os, StandardCharsets.UTF_8 ) )
			{
				svgGraphics2D.stream( writer );
				svgGraphics2D.dispose();
			}
			return os.toByteArray();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		// Reached only after an exception, so callers get an empty array rather than null.
		return new byte[0];
	}

	public static byte[] toPng( Icon icon ) {
		return toPng( toImage( icon ));
	}


	public static byte[] toPng( RenderedImage image ) {
		ByteArrayOutputStream os = new ByteArrayOutputStream( 1024 );
		// Takes the first PNG writer ImageIO offers.
		ImageWriter writer = ImageIO.getImageWritersByFormatName( "png" ).next();
		try ( ImageOutputStream imageOutputStream = ImageIO.createImageOutputStream( os ))
		{
			writer.setOutput( imageOutputStream );
			writer.write( image );
		}
		catch( IOException e )
		{
			// An IOException whose message mentions codecLib is rethrown with advice to set the
			// disable property; any other IOException is wrapped unchanged.
			if ( e.getMessage().contains( "codecLib error" ))
			{
				throw new RuntimeException( "Pass java property -Dcom.sun.media.imageio.disableCodecLib=true.\n"
						+ "Read more at https://www.acme.example/support/faq/installation-and-running/cache-error-occurred-how-to-handle-it", e );
			}
			throw new RuntimeException( e );
		}
		finally
		{
			// Runs on success and on failure, so the writer is always released.
			writer.dispose();
		}
		return os.toByteArray();
	}

	@CheckForNull
	public static ResizableIcon getGrayIcon( @CheckForNull Icon icon, Component c )
	{
		if( icon == null )
		{
			return null;
		}
		// Each side is clamped to at least 1, so an icon reporting 0x16 is painted into a 1x16
		// image.
		Image img = RetinaUtilities.createImage( Math.max( 1, icon.getIconWidth() ), Math.max( 1, icon.getIconHeight() ),
				BufferedImage.TYPE_INT_ARGB );
		Graphics g = img.getGraphics();
		icon.paintIcon( c, g, 0, 0 );
		g.dispose();
		// Brightens the pixels and applies a gray level of 70 out of 100.
		GrayFilter filter = new GrayFilter( true, 70 );
		ImageProducer producer = new FilteredImageSource( img.getSource(), filter );
		// The toolkit image is built from the filtered producer, so the gray pixels come from the
		// filter rather than from a copied buffer.
		Image disabledImage = Toolkit.getDefaultToolkit()
				.createImage( producer );
		return RetinaUtilities.createIcon( disabledImage );
	}

	public static BufferedImage toImage( Icon icon )
	{
		// BufferedImage rejects a width or height of zero or less, so a 0x0 icon yields a blank
		// 1x1 image.
		int width = Math.max( 1, icon.getIconWidth() );
		int height = Math.max( 1, icon.getIconHeight() );
		BufferedImage bufferedImage = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
		Graphics g = bufferedImage.getGraphics();
		// Paints with a fresh EmptyComponent rather than the null that toSvg passes.
		icon.paintIcon( new EmptyComponent(), g, 0, 0 );
		g.dispose();
		return bufferedImage;
	}

	public static boolean isImageFile( File file )
	{
		return Utilities.hasExtension( file.getName(), IMAGE_SHAPE_IMAGE_TYPES );
	}

}
