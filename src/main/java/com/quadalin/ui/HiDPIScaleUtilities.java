/*
 * Derives one process-wide UI scaling factor at class load and applies it to numeric sizes, fonts,
 * icons, component preferred sizes and look-and-feel defaults. The factor comes from a system
 * property when it is set and retina scaling is not defined, otherwise from the screen DPI, and it
 * is 1 on macOS. scaleLookAndFeel rewrites a defaults table once, guarded by a marker key.
 * scaleUIRecursively walks a component tree, enlarging explicit preferred sizes of container types
 * and handing HiDPIScalableComponent children to scaleComponent. Fixed-size icons are cached by
 * icon and size in a synchronized weak map.
 */
package com.quadalin.ui;

import com.jidesoft.grid.QuickFilterField;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.runtime.RuntimeEnvironment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

@OpenApiAll
public class HiDPIScaleUtilities
{

    /**
     * Boolean marker put into the look-and-feel defaults, so the same defaults table is not scaled
     * twice.
     */
    private static final String HIDPI_SCALED_LF_KEY = "HiDPI.scaled";
    /**
     * Client property set on a JComponent whose preferred size has been scaled, so a later tree
     * walk skips it.
     */
    public static final String HI_DPI_SCALED = "HiDPIScaled";

    /**
     * Computed during class initialization, and nothing in this class reassigns it afterwards.
     */
    private static double scalingFactor = getDefinedScalingFactor();
    private static final Map<IconSizeKey, ResizableIcon> sizedIconsCache;

    // static block is ordered to initialize scalingFactor first
    static
    {
        // Static initializers run in textual order, so scalingFactor is already set when it is
        // printed here.
        System.out.println("Resolution scale factor - " + scalingFactor);
        sizedIconsCache = Collections.synchronizedMap(new WeakHashMap<IconSizeKey, ResizableIcon>());
    }

    @CheckForNull
    public static ResizableIcon getScaled16x16Icon(@CheckForNull ResizableIcon icon) {
        // The size is scaled before the lookup: with a factor of 1.5, scaleIcon(16) gives 24, so
        // the result is a 24-pixel square icon.
        return getNonScaledIcon(icon, scaleIcon(16), getScalingFactor());
    }

    @CheckForNull
    public static ResizableIcon getNonScaledIcon(@CheckForNull ResizableIcon icon, int size, double scalingFactor) {
        if (icon != null) {
            // The key holds the icon and size but not the factor, so a later call with the same
            // icon and size but a different factor gets the first icon created.
            IconSizeKey sizeKey = new IconSizeKey(icon, size);
            ResizableIcon result = sizedIconsCache.get(sizeKey);
            if (result == null) {
                result = SquareIcon.create(icon, size, scalingFactor);
                sizedIconsCache.put(sizeKey, result);
            }
            return result;
        }
        return null;
    }

    public static int scaleIcon(int size) {
        return scaleIcon(size, scalingFactor);
    }

    private static int scaleIcon(int size, double scalingFactor) {
        // Truncates toward zero: 16 at 1.25 gives 20, and 15 at 1.25 gives 18 (from 18.75).
        return (int)(size * scalingFactor);
    }

    public static double scaleUI(double size)
    {
        return size * scalingFactor;
    }

    /**
     * Scales input value for screen resolution and returns an int.
     *
     * @param size the value to be scaled
     * @return scaled value truncated to int
     * @see #scaleUI(double)
     */
    public static int scaleUI(int size)
    {
        return (int) (size * scalingFactor);
    }

    private static float scaleLFFont(float size)
    {
        // Only Linux with a factor above 1 scales look-and-feel fonts; elsewhere the size is
        // returned unchanged.
        return isScaleLFFont() ? (float)(size * scalingFactor) : size;
    }

    public static float scaleFont(float size)
    {
        return (float)(size * scalingFactor);
    }

    public static float scaleDownFont(float size)
    {
        return (float)(size / scalingFactor);
    }

    public static double getScalingFactor()
    {
        return scalingFactor;
    }

    /**
     * @return a reduced scaling factor compared to real.
     */
    public static double getReducedScalingFactor()
    {
        // Keeps half of the amount above 1: a factor of 2 gives 1.5, 1.5 gives 1.25, and any
        // factor at or below 1 is clamped to 1.
        return Math.max(1.0, 1 + ((scalingFactor - 1) * 0.5));
    }

    public static boolean isScalingFactorDefined()
    {
        // A factor of exactly 1, or a property value below 1, counts as undefined, so every method
        // gated on this check does nothing.
        return scalingFactor > 1;
    }

    private static boolean isScaleLFFont() {
        return isScalingFactorDefined() && RuntimeEnvironment.getRuntime().isLinux();
    }

    private static void scaleUI(Component component)
    {
        // Only explicitly set preferred sizes are scaled; sizes computed by layout managers are
        // left alone.
        if (component.isPreferredSizeSet())
        {
            // JComponents that already carry the marker are skipped, so walking the same tree
            // again does not compound the scaling.
            if (component instanceof JComponent && ((JComponent)component).getClientProperty(HI_DPI_SCALED) != null)
            {
                return;
            }

            Dimension originalPreferredSize = component.getPreferredSize();
            // Each dimension is scaled and truncated separately; for example, 300x200 at 1.5
            // becomes 450x300.
            component.setPreferredSize(
                    new Dimension((int)(originalPreferredSize.getWidth() * scalingFactor),
                            (int)(originalPreferredSize.getHeight() * scalingFactor)));

            addHiDPIScaledProperty(component);
        }
    }

    public static void addHiDPIScaledProperty(Component component)
    {
        if (component instanceof JComponent)
            ((JComponent)component).putClientProperty(HI_DPI_SCALED, true);
    }

    public static void scaleComponent(HiDPIScalableComponent component)
    {
        // The flag is set even when no scaling is applied, so a later call never scales that
        // component.
        if (!component.isHiDPIScaled())
        {
            if (isScalingFactorDefined())
                component.scaleForHiDPI();
            component.setHiDPIScaled(true);
        }
    }

    public static void scaleUIRecursively(Component component)
    {
        if (!isScalingFactorDefined())
            return;

        // A component that is not one of the accepted container types is not resized itself, but
        // its children are still visited.
        if (acceptForUIScaling(component))
            scaleUI(component);

        if (component instanceof Container)
        {
            for (Component c : ((Container)component).getComponents())
            {
                // HiDPIScalableComponent children are not descended into; their own scaleForHiDPI
                // is responsible for their subtree.
                if (c instanceof HiDPIScalableComponent)
                    scaleComponent(((HiDPIScalableComponent)c));
                else
                    scaleUIRecursively(c);
            }
        }
    }

    private static boolean acceptForUIScaling(Component component)
    {
        return component instanceof JPanel
                || component instanceof JScrollPane
                || component instanceof JViewport
                || component instanceof JRootPane
                || component instanceof Window;
    }

    public static void scaleLookAndFeel()
    {
        if (!isScalingFactorDefined())
            return;

        UIDefaults lookAndFeelDefaults = UIManager.getLookAndFeelDefaults();

        // prevent rescaling of Look and Feel defaults
        if (lookAndFeelDefaults.getBoolean(HIDPI_SCALED_LF_KEY))
        {
            return;
        }

        // Icons in UIManager.getDefaults() are converted first. Image icons become rescaled
        // images, and other icon types are left unwrapped.
        scaleIcons();

        // mark as scaled already
        lookAndFeelDefaults.put(HIDPI_SCALED_LF_KEY, true);

        // Lower-casing with the English locale avoids locale-specific case mappings, such as the
        // Turkish dotless i, that could break the "windows" match.
        boolean isLookAndFeelWindows = UIManager.getLookAndFeel().getName().toLowerCase(Locale.ENGLISH).contains("windows");
        boolean isScaleLFFont = isScaleLFFont();

        for (Object keyObject : lookAndFeelDefaults.keySet())
        {
            // scrollbar width for Windows LaF is left unscaled
            if (isLookAndFeelWindows && "ScrollBar.width".equals(keyObject))
                continue;

            if (!(keyObject instanceof String))
                continue;

            String key = (String)keyObject;

            if (key.endsWith(".margin") || key.endsWith(".totalInsets"))
            {
                // Modify margin and insets
                Insets margin = lookAndFeelDefaults.getInsets(key);
                // All-zero insets are skipped, since scaling them would not change anything.
                if (margin != null && (margin.bottom != 0 || margin.top != 0 || margin.left != 0 || margin.right != 0))
                    lookAndFeelDefaults.put(key, new Insets(scaleUI(margin.top), scaleUI(margin.left), scaleUI(margin.bottom), scaleUI(margin.right)));
            }
            else if (key.startsWith("Slider.") && key.endsWith("Size") ||
                     key.startsWith("ProgressBar.") && key.endsWith("Size"))
            {
                Dimension size = lookAndFeelDefaults.getDimension(key);
                if (size != null)
                {
                    Dimension newSize = null;

                    // Only the thickness across the track is scaled. For example, a horizontal
                    // size of 200x21 at 2 becomes 200x42. Matching on "orizontalSize" or
                    // "erticalSize" accepts either capitalization, and other Size keys are left as
                    // they are.
                    if (key.endsWith("orizontalSize"))
                    {
                        newSize = new Dimension(size.width, (int)(scaleUI(size.getHeight())));
                    }
                    else if (key.endsWith("erticalSize"))
                    {
                        newSize = new Dimension((int)(scaleUI(size.getWidth())), size.height);
                    }

                    if (newSize != null)
                        lookAndFeelDefaults.put(key, newSize);
                }
            }
            else if (key.endsWith(".minimumThumbSize") ||
                     key.endsWith("ColorChooser.swatchesSwatchSize") ||
                     key.endsWith("ColorChooser.swatchesRecentSwatchSize"))
            {
                Dimension size = lookAndFeelDefaults.getDimension(key);
                if (size != null)
                {
                    lookAndFeelDefaults.put(key, new Dimension((int)scaleUI(size.getWidth()), (int)scaleUI(size.getHeight())));
                }
            }
            else if (key.endsWith(".textIconGap") ||
                     key.endsWith(".width") || key.endsWith(".leftChildIndent") || key.endsWith(".rightChildIndent") ||
                     key.endsWith(".shadowWidth") || key.endsWith("JideSplitPane.dividerSize") || key.contains("Offset"))
            {
                Object val = lookAndFeelDefaults.get(key);
                if (val instanceof Integer)
                {
                    Integer intVal = (Integer)val;
                    int scaledVal = scaleUI(intVal);
                    // The entry is written back only when scaling changed it; values of 0, or
                    // values that truncate back to the same number, are not rewritten.
                    if (scaledVal != intVal)
                        lookAndFeelDefaults.put(key, scaledVal);
                }
            }
            else if (isScaleLFFont && key.endsWith(".font"))
            {
                Font font = lookAndFeelDefaults.getFont(key);
                if (font != null)
                {
                    Font scaledFont = font.deriveFont(scaleLFFont(font.getSize2D()));
                    // Wrapping it again as a FontUIResource keeps it marked as look-and-feel
                    // supplied, so Swing still replaces it when the look and feel changes.
                    if (font instanceof FontUIResource)
                        scaledFont = new FontUIResource(scaledFont);
                    lookAndFeelDefaults.put(key, scaledFont);
                }
            }
        }

        // Scale docking frames icons
        scaleLFIcon("DockableFrameTitlePane.hideIcon");
        scaleLFIcon("DockableFrameTitlePane.autohideIcon");
        scaleLFIcon("DockableFrameTitlePane.stopAutohideIcon");
        scaleLFIcon("DockableFrameTitlePane.floatIcon");
        scaleLFIcon("DockableFrameTitlePane.unfloatIcon");

        // The menu arrow grows less than other icons: at a factor of 2 it is scaled by 1.5.
        scaleLFIcon("Menu.arrowIcon", getReducedScalingFactor());

        scaleLFIcon("CheckBoxMenuItem.checkIcon");
        scaleLFIcon("RadioButtonMenuItem.checkIcon");

        // Here a non-image icon is wrapped in ScaledLFIcon, unlike in scaleIcons.
        QuickFilterField.setDefaultResetIcon(scaleLFIcon(QuickFilterField.getDefaultResetIcon(), false, getScalingFactor()));
    }

    private static void scaleIcons()
    {
        if (!isScalingFactorDefined())
            return;

        for (Map.Entry<Object, Object> entry : UIManager.getDefaults().entrySet())
        {
            Object val = entry.getValue();
            if (val instanceof Icon)
                entry.setValue(scaleLFIcon((Icon)val, true, scalingFactor));
        }
    }

    /**
     * Icons that are already scaled are returned as they are, so repeated passes do not compound.
     * An ImageIcon becomes a new image of the scaled size. Any other icon is wrapped in
     * ScaledLFIcon unless dontWrap is true, in which case it is returned unchanged.
     */
    private static Icon scaleLFIcon(Icon icon, boolean dontWrap, double scalingFactor)
    {
        if (icon instanceof ScaledLFIcon || icon instanceof ScalableImageIcon) {
            // icon has already been scaled
            return icon;
        }

        if (icon instanceof ImageIcon) {
            // create scaled image
            int width = scaleIcon(icon.getIconWidth(), scalingFactor);
            int height = scaleIcon(icon.getIconHeight(), scalingFactor);
            return ScalableImageIcon.toImageIcon(ResizableIconAdapter.toResizableIcon(icon), width, height);
        }
        if (!dontWrap)
            icon = new ScaledLFIcon(icon, scalingFactor);
        return icon;
    }

    private static void scaleLFIcon(String key)
    {
        scaleLFIcon(key, scalingFactor);
    }

    private static void scaleLFIcon(String key, double scalingFactor)
    {
        // The gate checks the class-wide factor, not the parameter, so a reduced factor is still
        // skipped when the global factor is not above 1.
        if (!isScalingFactorDefined())
            return;

        Object icon = UIManager.getDefaults().get(key);
        if (icon instanceof Icon)
            UIManager.getDefaults().put(key, scaleLFIcon((Icon)icon, false, scalingFactor));
    }

    /**
     * If no scaling factor is specified, the system scaling factor is used.
     */
    private static double getDefinedScalingFactor()
    {
        // get user defined scale factor
        String scale = System.getProperty("magicdraw.resolution.scale");
        // The property is ignored when retina scaling is defined. An unparsable value prints its
        // stack trace and falls back to the system factor.
        if (scale != null && !RetinaUtilities.isRetinaScalingDefined())
        {
            try
            {
                return Float.parseFloat(scale);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        // fall back to the system scaling factor
        return getSystemScalingFactor();
    }

    public static boolean isScalingFactorFromProperty()
    {
        // Uses the same condition as getDefinedScalingFactor, so it returns true even when the
        // property value fails to parse.
        return System.getProperty("magicdraw.resolution.scale") != null && !RetinaUtilities.isRetinaScalingDefined();
    }

    private static double getSystemScalingFactor()
    {
        // macOS always gets 1, so nothing is scaled there unless the property supplies a factor.
        if (RuntimeEnvironment.getRuntime().isMacOS())
        {
            return 1;
        }

        // grabbing the scale factor by calculating it according to screen resolution
        final float scaleFactorByResolution = getScaleFactorByScreenResolution();

        // here we are tuning the levels at which the scaleFactorByResolution falls.
        if (scaleFactorByResolution < 1.24) // from 0-1.24, the scale factor returned will be 1
            return 1;

        if (scaleFactorByResolution < 1.45) // from 1.24-1.45, the scale factor returned will be 1.25
            return 1.25;

        // Snaps to fixed steps. For example, 120 dpi gives 1.25 and returns 1.25, and 144 dpi
        // gives 1.5 and returns 1.5. At 3.0 and above the ratio is floored, so 3.4 gives 3.
        if (scaleFactorByResolution < 1.95) // from 1.45-1.95, the scale factor returned will be 1.5
            return 1.5;

        if (scaleFactorByResolution < 2.45) // from 1.95-2.45, the scale factor returned will be 2
            return 2;

        if (scaleFactorByResolution < 3.0f) // from 2.45-3, the scale factor returned will be 2.5
            return 2.5;

        // for higher resolution, return the scaleFactorByResolution rounded down
        return (float)Math.floor(scaleFactorByResolution);
    }

    /**
     * Ratio against a 96 dpi baseline: 192 dpi gives 2.0.
     */
    public static float getScaleFactorByScreenResolution()
    {
        //default resolution in java is 96 dpi.
        return Toolkit.getDefaultToolkit().getScreenResolution() / 96f;
    }

    /**
     * Key of the sized icons cache: an icon and the size it is wanted at.
     */
    private static final class IconSizeKey
    {
        private final ResizableIcon icon;
        private final int size;

        private IconSizeKey(ResizableIcon icon, int size)
        {
            this.icon = icon;
            this.size = size;
        }

        @Override
        public boolean equals(Object o)
        {
            // Equality depends on the icon's own equals and on the size; the hash combines the
            // same two parts, so equal keys hash alike.
            return o instanceof IconSizeKey && ((IconSizeKey)o).icon.equals(icon) && ((IconSizeKey)o).size == size;
        }

        @Override
        public int hashCode()
        {
            return 31 * icon.hashCode() + size;
        }
    }

    /**
     * Reports the wrapped icon's size multiplied by a fixed factor and paints the resizable icon
     * stretched into that box.
     */
    private static final class ScaledLFIcon implements Icon
    {
        private double scalingFactor;
        private ResizableIcon iconToScale;

        private ScaledLFIcon(Icon iconToScale, double scalingFactor)
        {
            this.iconToScale = ResizableIconAdapter.toResizableIcon(iconToScale);
            this.scalingFactor = scalingFactor;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            // Painting uses the scaled width and height, so the drawn size matches what layout
            // code reads from getIconWidth and getIconHeight.
            iconToScale.paintIcon(c, g, x, y, getIconWidth(), getIconHeight());
        }

        public int getIconWidth()
        {
            // Truncated like scaleIcon, so a 13-pixel icon at 1.25 reports 16 (from 16.25).
            return scaleIcon(iconToScale.getIconWidth(), scalingFactor);
        }

        public int getIconHeight()
        {
            return scaleIcon(iconToScale.getIconHeight(), scalingFactor);
        }
    }
}
