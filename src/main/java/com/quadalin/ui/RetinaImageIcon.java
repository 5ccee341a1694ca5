package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Icon for high-density screens. Made from an image, the image holds device pixels and the icon
 * reports and paints it at its size divided by the retina scale; made from a resizable icon, the
 * icon is rendered at the given size.
 */
@InternalApi
public class RetinaImageIcon extends ResizableIconImageIcon
{
	/**
	 * True when the image holds device pixels.
	 */
	private final boolean deviceImage;

	@InternalApi
	public RetinaImageIcon(Image image)
	{
		super(image);
		deviceImage = true;
	}

	@InternalApi
	public RetinaImageIcon(ResizableIcon icon, int width, int height)
	{
		super(icon, width, height);
		deviceImage = false;
	}

	@Override
	public int getIconWidth()
	{
		return deviceImage ? (int)RetinaUtilities.scaleDown(super.getIconWidth()) : super.getIconWidth();
	}

	@Override
	public int getIconHeight()
	{
		return deviceImage ? (int)RetinaUtilities.scaleDown(super.getIconHeight()) : super.getIconHeight();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		if (deviceImage)
		{
			RetinaUtilities.paintRetinaImage(getImage(), c, g, x, y);
		}
		else
		{
			super.paintIcon(c, g, x, y);
		}
	}
}
