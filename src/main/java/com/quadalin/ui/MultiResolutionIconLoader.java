/*
 * Loads the image for a DoubleSizeImageIcon. internalLoad merges the small icon and the owner's
 * large icon into one image via RetinaUtilities. It then stores, in the inherited icon field, a
 * ScalableImageIcon built from that image and the small icon adapted to a ResizableIcon.
 */
package com.quadalin.ui;

import java.awt.Image;

import javax.swing.Icon;

class MultiResolutionIconLoader extends ScalableImageIcon$AbstractImageLoader
{
	final DoubleSizeImageIcon owner;
	private Icon smallIcon;

	public MultiResolutionIconLoader( DoubleSizeImageIcon owner, Icon smallIcon )
	{
		super( owner );
		this.owner = owner;
		this.smallIcon = smallIcon;
	}

	@Override
	protected void internalLoad()
	{
		// The large icon is fetched from the owner each time this runs rather than stored by the
		// constructor.
		Image multiResolutionImage = RetinaUtilities.toMultiResolutionImage( smallIcon, owner.getLargeIcon() );
		ResizableIcon forSmall = ResizableIconAdapter.toResizableIcon( smallIcon );
		icon = new ScalableImageIcon( multiResolutionImage, forSmall );
	}

}
