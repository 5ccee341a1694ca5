package com.quadalin.runtime;

import com.quadalin.ui.SwingImageIcon;

public class RuntimeUIConstants
{
    /**
     * The icon is loaded by an absolute resource path when this class is initialised.
     */
    public static final SwingImageIcon WINDOWICON = new SwingImageIcon(RuntimeConstants.class, "/com/quadalin/ui/icons/windowicon.gif");    
}
