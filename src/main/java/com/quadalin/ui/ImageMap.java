/*
 * Holds one deprecated shared icon, loaded from a PNG resource found through this class. The
 * public constructor does nothing, and every member is deprecated.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.Icon;

@InternalApi( reason = "Acme internal API. This code can change without any notification." )
@Deprecated
public class ImageMap
{
	@InternalApi( reason = "Acme internal API. This code can change without any notification." )
	@Deprecated
	public ImageMap()
	{
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static final Icon CONFIGURATION_WIZARD_IMAGE = new ScalableImageIcon( ImageMap.class,
			"/com/quadalin/ui/icons/configuration_wizard.png" );
}
