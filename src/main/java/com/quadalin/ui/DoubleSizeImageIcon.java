/*
 * Pairs a small icon with an optional larger resizable one for painting at different scales. The
 * small icon is loaded through a MultiResolutionIconLoader, which the constructor installs as the
 * loader of this ScalableImageIcon. paintIcon uses the large icon when the Graphics2D transform
 * enlarges the requested size beyond the base icon size on both axes, or when the graphics prefers
 * SVG. In any other case, or when there is no large icon, painting falls back to the superclass.
 */
package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.imageio.svg.SVGIcon;
import com.quadalin.utils.GraphicsUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

@OpenApiAll
public class DoubleSizeImageIcon extends ScalableImageIcon
{
	@CheckForNull
	private ResizableIcon largeIcon;
	private Icon smallIcon;

	public DoubleSizeImageIcon( Icon smallIcon, @CheckForNull ResizableIcon largeIcon )
	{
		super();

		this.smallIcon = smallIcon;
		this.internalSetLoader( new MultiResolutionIconLoader( this, smallIcon ) );
		this.largeIcon = largeIcon;
	}

	@Override
	public void paintIcon( Component source, Graphics graphics, int x, int y, int width, int height )
	{
		Graphics2D graphics2D = ( Graphics2D )graphics;
		// A missing large icon always leads to the superclass path, whatever the transform.
		if ( largeIcon != null  && ( isGraphicsScaled( graphics2D.getTransform(), width, height ) || SVGIcon.isSVGPreferredByGraphics( graphics2D ) ) )
		{
			this.largeIcon.paintIcon( source, graphics2D, x, y, width, height );
		}
		else
		{
			super.paintIcon( source, graphics2D, x, y, width, height );
		}
	}

	private boolean isGraphicsScaled( @CheckForNull AffineTransform at, int width, int height )
	{
		// Both axes must exceed the base size; scaling only the width keeps the small icon.
		return isImageScaledX( width, at ) && isImageScaledY( height, at );
	}

	private boolean isImageScaledX( int width, @CheckForNull AffineTransform at )
	{
		return at != null && getScaledSize( width, GraphicsUtils.getScaleX( at ) ) > super.getIconWidth();
	}
	private boolean isImageScaledY( int height, @CheckForNull AffineTransform at )
	{
		return at != null && getScaledSize( height, GraphicsUtils.getScaleY( at ) ) > super.getIconHeight();
	}

	private static int getScaledSize( int width, double scaleX )
	{
		double absScale = Math.abs( scaleX );
		// The sign of the scale is ignored, and a zero scale leaves the size unscaled; for
		// example, width 16 at scale -2 gives 32 before scaleUp.
		int screenWidth = absScale > 0 ? ( int )( width * absScale ) : width;
		return RetinaUtilities.scaleUp( screenWidth );
	}

	@CheckForNull
	public ResizableIcon getLargeIcon()
	{
		return largeIcon;
	}

	public Icon getSmallIcon()
	{
		return smallIcon;
	}

	@Override
	public void paintIcon( Component source, Graphics graphics, int x, int y )
	{
		paintIcon( source, graphics, x, y, getIconWidth(), getIconHeight() );
	}

}
