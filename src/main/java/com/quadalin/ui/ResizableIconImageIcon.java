package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An image icon created from a {@link ResizableIcon}.
 * 
 *
 */
@OpenApiAll
public class ResizableIconImageIcon extends ScalableImageIcon
{
    /**
     * Creates an image icon from the resizable icon.
     * 
     * @param icon
     *        a ResizableIcon
     */
    public ResizableIconImageIcon(ResizableIcon icon)
    {
        // start without an image location; the loader supplies the image
        super((java.net.URL)null);
        // The size is fixed now. Unless it was -1, later changes in the icon's own size do not
        // change the loaded image size.
        internalSetLoader(new ResizableIconLoader(this, icon, false, icon.getIconWidth(), icon
            .getIconHeight()));
    }

    /**
     * @param icon an icon.
     * @param width width.
     * @param height height.
     */
    public ResizableIconImageIcon(ResizableIcon icon, int width, int height)
    {
        // start without an image location; the loader supplies the image
        super((java.net.URL)null);
        // A width or height of -1 falls back to the icon's own size at load time.
        internalSetLoader(new ResizableIconLoader(this, icon, false, width, height));
    }

    /**
     * Creates an ImageIcon from the image.
     * 
     * @param image
     *        the image
     */
    ResizableIconImageIcon(Image image)
    {
        super(image);
    }

    /**
     * Creates an ImageIcon from the specified location.
     * 
     * @param location
     *        the image URL
     */
    ResizableIconImageIcon(URL location)
    {
        super(location);
    }

    /**
     * Extended image loader for the {@link ResizableIcon}.
     * 
     *
     */
    class ResizableIconLoader extends ScalableImageIcon$AbstractImageLoader
    {
        /** Resizable icon. */
        ResizableIcon resizableIcon;

        /** Icon width. */
        int iconWidth;

        /** Icon height. */
        int iconHeight;

        /**
         * Instantiates a new loader
         * 
         * @param imageIcon
         *        the owning image icon
         * @param resizableIcon
         *        the icon providing the image
         */
        public ResizableIconLoader(ResizableIconImageIcon imageIcon, ResizableIcon resizableIcon)
        {
            super(imageIcon);
            this.resizableIcon = resizableIcon;
        }

        /**
         * Instantiates a new loader
         * 
         * @param imageIcon
         *        the owning image icon
         * @param resizableIcon
         *        the icon providing the image
         * @param keepsizes
         *        if <code>true</code> the icon sizes are always kept - independent of the size of
         *        the owner component
         * @param iconWidth
         *        icon width, or -1 to use the width of the icon
         * @param iconHeight
         *        icon height, or -1 to use the height of the icon
         */
        ResizableIconLoader(ResizableIconImageIcon imageIcon, ResizableIcon resizableIcon, boolean keepsizes,
                int iconWidth, int iconHeight)
        {
            super(imageIcon);
            init(keepsizes);
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            this.resizableIcon = resizableIcon;
        }

        /**
         * @param testedicon
         *        the tested icon
         * @param imagewidth
         *        (positive) width
         * @param imageheight
         *        (positive) height
         * @return <code>true</code> if the icon size differs from the specified dimension.
         */
        boolean isIconTransformed(Icon testedicon, int imagewidth, int imageheight)
        {
            // True when either dimension differs.
            return (testedicon.getIconWidth() != imagewidth || testedicon.getIconHeight() != imageheight);
        }

        @Override
        protected void internalLoad()
        {
            int newowidth = resizableIcon.getIconWidth();
            int newoheight = resizableIcon.getIconHeight();
            Image img = null;
            // An icon reporting -1 for either size yields no image, and the loaded icon becomes
            // null.
            if (newowidth == -1 || newoheight == -1)
            {
                // creates empty ScalableImageIcon
            }
            else
            {
                int newwidth = getTransformedWidth(newowidth);
                int newheight = getTransformedHeight(newoheight);
                // use the image of the icon directly if its size already fits
                if (resizableIcon instanceof ImageIcon && !isIconTransformed(resizableIcon, newwidth, newheight))
                {
                    img = ((ImageIcon)resizableIcon).getImage();
                }
                else
                {
                    ScalableImageIcon theicon = ScalableImageIcon.toImageIcon(resizableIcon, newwidth, newheight);
                    img = RetinaUtilities.toMultiResolutionImage(theicon, theicon);
                }

            }
            // The new icon keeps the resizable icon as well as the image.
            this.icon = img != null ? new ScalableImageIcon(img, resizableIcon) : null;
        }

        /**
         * @param newowidth original width.
         * @return the width that will be actually used.
         */
        protected int getTransformedWidth(int newowidth)
        {
            // -1 follows the icon; any other value overrides it. For example, a width of 24 with a
            // 16-pixel icon gives 24.
            return (iconWidth == -1) ? newowidth : iconWidth;
        }

        /**
         * @param newoheight original height.
         * @return the height that will be actually used.
         */
        protected int getTransformedHeight(int newoheight)
        {
            return (iconHeight == -1) ? newoheight : iconHeight;
        }
    }
}
