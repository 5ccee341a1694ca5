/*
 * Holds the application's window icon in a static field and hands it out as a one-element list of
 * images for windows to use.
 */
package com.quadalin.runtime;

import com.quadalin.ui.SwingImageIcon;

import java.awt.Image;
import java.util.Collections;
import java.util.List;

public class RuntimeUIConstants
{
    public static final SwingImageIcon WINDOWICON = new SwingImageIcon(RuntimeConstants.class, "/com/quadalin/ui/icons/windowicon.gif");    

    /**
     * @return the window icons, for Window.setIconImages
     */
    public static List<? extends Image> getWindowIcons()
    {
        // The singleton list is immutable, so callers cannot append more icon sizes to it.
        return Collections.singletonList(WINDOWICON.getImage());
    }
}
