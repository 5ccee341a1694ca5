package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.protocol.mdp.Handler;
import com.quadalin.protocol.mdp.MultiResolutionImageHandler;
import com.quadalin.runtime.RuntimeEnvironment;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.lang.reflect.Field;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.ImageIcon;

@OpenApiAll
public class RetinaUtilities
{
	private static final String MULTI_RESOLUTION_TOOLKIT_IMAGE_CLASS = "sun.awt.image.MultiResolutionToolkitImage";
	/**
	 * The scale is read once, when the class loads, and never changes afterwards. The
	 * "magicdraw.retina.scale" system property overrides the detected value. A non-numeric
	 * property value makes class initialization fail with NumberFormatException.
	 */
	private static Integer retinaScaling = Integer.valueOf(System.getProperty("magicdraw.retina.scale", getDefaultRetinaScalingFactor()));

	public static boolean isRetinaScalingDefined()
	{
		// Only a factor above 1 counts as retina. A factor of 1 or lower, including 0 or a
		// negative override, takes the non-retina paths.
		return getRetinaScaling() > 1;
	}
	public static int getRetinaScaling()
	{
		return retinaScaling.intValue();
	}
	private static String getDefaultRetinaScalingFactor()
	{
		// Detection happens only on macOS, by reading the private "scale" field of the default
		// screen device through reflection. Every other platform gets "1".
		if(RuntimeEnvironment.getRuntime().isMacOS())
		{
			GraphicsDevice graphicsDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			try
			{
				Field scale = graphicsDevice.getClass().getDeclaredField("scale");
				if(scale == null)
				{
					return "1";
				}
				scale.setAccessible(true);
				Object scaleNumber = scale.get(graphicsDevice);
				// Only an Integer field value is accepted. Any other type falls back to 1.
				if(!(scaleNumber instanceof Integer))
				{
					return "1";
				}
				System.out.println("Retina scale factor - " + scaleNumber);
				return scaleNumber.toString();
			}
			catch(NoSuchFieldException | IllegalAccessException ignored)
			{
				return "1";
			}

		}
		return "1";
	}

	public static int scaleUp(int value)
	{
		return value * getRetinaScaling();
	}
	public static double scaleUp(double value)
	{
		return value * getRetinaScaling();
	}
	/**
	 * With scaling 2, scaleUp(16) gives 32 and scaleDown(32.0) gives 16.0. A scaling of 0 makes
	 * this return infinity or NaN.
	 */
	public static double scaleDown(double value)
	{
		return value / getRetinaScaling();
	}

	/**
	 * Creates image with size adjusted to OS display scale factor.
	 */
	public static BufferedImage createImage(int width, int height, int imageType)
	{
		if(isRetinaScalingDefined())
		{
			return RetinaImages.create(width, height, imageType);
		}
		else
		{
			return ImageFactory.create(width, height, dimension -> new BufferedImage(dimension.width, dimension.height, imageType));
		}
	}

	/**
	 * Provide and icon wrapper used to work with Retina displays.
	 * @param image to wrap
	 * @return retina aware image icon
	 */
	public static ScalableImageIcon createIcon(Image image)
	{
		if(isRetinaScalingDefined())
		{
			return new RetinaImageIcon(image);
		}
		else
		{
			return new ScalableImageIcon(image);
		}
	}

	public static Cursor createCursor(Icon icon, Point hotSpot, String name)
	{
		Dimension bestCursorSize = Toolkit.getDefaultToolkit().getBestCursorSize(icon.getIconWidth(), icon.getIconHeight());
		// The icon is painted unscaled at the origin, so the parts of a larger icon that fall
		// outside the best cursor size are cropped.
		BufferedImage lowRes = new BufferedImage(bestCursorSize.width, bestCursorSize.height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = lowRes.getGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();

		if(isRetinaScalingDefined())
		{
			// Both images share the same logical size. The second one comes through createImage,
			// which takes its retina branch here, and the toolkit picks between the two images.
			BufferedImage highRes = createImage(bestCursorSize.width, bestCursorSize.height, BufferedImage.TYPE_INT_ARGB);
			g = highRes.getGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();

			Image result = createMultiResolutionImage(lowRes, highRes);
			return Toolkit.getDefaultToolkit().createCustomCursor(result, hotSpot, name);
		}
		else
		{
			return Toolkit.getDefaultToolkit().createCustomCursor(lowRes, hotSpot, name);
		}
	}
	public static void paintRetinaImage(Image image, @CheckForNull Component comp, Graphics g, int x, int y)
	{
		double defaultScaling = getRetinaScaling();
		// The clip is the image's pixel size divided by the scale. A 64x64 image at scale 2 covers
		// 32x32 at (x, y). The image must already be loaded, because getWidth and getHeight return
		// -1 until its size is known.
		Graphics2D g2 = (Graphics2D) g.create(x, y, (int) (image.getWidth(comp) / defaultScaling), (int) (image.getHeight(comp) / defaultScaling));
		g2.scale(1 / defaultScaling, 1 / defaultScaling);
		g2.drawImage(image, 0, 0, comp);
		g2.scale(1.0, 1.0);
		g2.dispose();
	}

	/**
	 * Create a multi resolution image.
	 *
	 * @param lowRes low resolution image
	 * @param hiRes high resolution image
	 * @return multi resolution image
	 */
	public static Image createMultiResolutionImage(RenderedImage lowRes, RenderedImage hiRes)
	{
		return createMultiResolutionImage(IconUtilities.toPng(lowRes), IconUtilities.toPng(hiRes));
	}

	/**
	 * Create a multi resolution image.
	 *
	 * @param lowResBytes low resolution image
	 * @param hiResBytes high resolution image
	 * @return multi resolution image
	 */
	public static Image createMultiResolutionImage(byte[] lowResBytes, byte[] hiResBytes)
	{
		// The handler is registered only while the image loads, and the finally block always
		// removes it.
		MultiResolutionImageHandler handler = new MultiResolutionImageHandler(lowResBytes, hiResBytes);
		try
		{
			Handler.addHandler(handler);
			Image image = Toolkit.getDefaultToolkit().getImage(handler.getURL());
			// LoadedImageIcon loads synchronously, so the image data is read before the handler is
			// removed. A lazy load could start after removal.
			return new LoadedImageIcon(image).getImage();
		}
		finally
		{
			Handler.removeHandler(handler);
		}
	}

	/**
	 * Uses the icon-image if the image is a MultiResolutionImage.  A new MultiResolutionImage is only created
	 * if the retina scaling factor on screen is larger than 1 and a high resolution icon is given.
	 *
	 * @param icon the low resolution icon.
	 * @param retinaIcon the high resolution icon.  May be null.
	 * @return a MultiResolutionImage of the images, or the plain image of the icon.
	 */
	public static Image toMultiResolutionImage(Icon icon, @CheckForNull Icon retinaIcon)
	{
		Image image = null;
		if (icon instanceof ImageIcon)
		{
			image = ((ImageIcon)icon).getImage();
		}
		// An image that is already a multi-resolution toolkit image is returned as it is, and
		// retinaIcon is ignored.
		if (image != null && RetinaUtilities.isMultiResolutionToolkitImage(image))
		{
			return image;
		}
		else
		{
			if (image == null)
			{
				// Icons that are not an ImageIcon are rendered to an image first.
				image = IconUtilities.toImage(icon);
			}

			if(RetinaUtilities.isRetinaScalingDefined() && (retinaIcon != null) )
			{
				// Transform icon design to retina resolution
				ResizableIcon retinaResizableIcon = SquareIcon.scale(ResizableIconAdapter.toResizableIcon(retinaIcon), RetinaUtilities.getRetinaScaling());
				return RetinaUtilities.createMultiResolutionImage(IconUtilities.toPng(icon), IconUtilities.toPng(retinaResizableIcon));
			}
			else
			{
				return image;
			}
		}
	}

	public static boolean isMultiResolutionToolkitImage(Image image)
	{
		// The class is matched by its exact name, so subclasses do not count.
		return MULTI_RESOLUTION_TOOLKIT_IMAGE_CLASS.equals(image.getClass().getName());
	}

	/**
	 * Custom ImageIcon to force sync loading of the Image.
	 **/
	static class LoadedImageIcon extends ImageIcon
	{
		public LoadedImageIcon(Image image)
		{
			super(image);
			// ImageIcon.loadImage blocks until loading completes or fails.
			loadImage(image);
		}
	}
}
