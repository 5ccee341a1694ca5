package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Icon that represents animated set of icons.
 * @deprecated For internal use only.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class AnimatedIcon implements Icon {
    private int mIconX;
    private int mIconY;
    private int mIconWidth;
    private int mIconHeight;
    private int mCurrentIconIndex;
    private JComponent mComponent;
    private List<ImageIcon> mIcons = new ArrayList<>();

    /**
     * Constructs a new <code>AnimatedIcon</code> which paints
     * icons on the specified <code>component</code>.
     * <p>
     * The component is repainted in the region of the icon when the current icon changes.
     * If the <code>component</code> is <code>null</code> nothing is repainted.
     *
     * @param component component to repaint
     * @param icons animated icons
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AnimatedIcon(@CheckForNull JComponent component, @Nonnull List<ImageIcon> icons) {
        mComponent = component;
        mIcons = icons;

        calculateIconDimensions();
    }

    /**
     * The reported size is the largest width and the largest height over all frames, so every
     * frame fits. For example, frames of 16x16 and 20x12 give 20x16. An empty list leaves 0x0.
     */
    private void calculateIconDimensions() {
        for (Icon icon : mIcons) {
            mIconWidth = Math.max(mIconWidth, icon.getIconWidth());
            mIconHeight = Math.max(mIconHeight, icon.getIconHeight());
        }
    }

    /**
     * Sets the index of the icon which should be painted.
     *
     * @param currentIconIndex index of current icon
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setCurrentIconIndex(int currentIconIndex) {
        // The repaint area is the last recorded paint position. Before the first paint on the
        // component it is at 0,0.
        mCurrentIconIndex = currentIconIndex;
        if (mComponent != null) {
            mComponent.repaint(mIconX, mIconY, mIconWidth, mIconHeight);
        }
    }

    /**
     * Gets nested icon with given index.
     *
     * @param index index of nested icon
     * @return icon with given index
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Icon getIcon(int index) {
        return mIcons.get(index);
    }

    /**
     * @see javax.swing.Icon#getIconWidth()
     */
    @Override
    public int getIconWidth() {
        return mIconWidth;
    }

    /**
     * @see javax.swing.Icon#getIconHeight()
     */
    @Override
    public int getIconHeight() {
        return mIconHeight;
    }

    /**
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Only painting on the owning component records the position, because repaints are issued
        // in that component's coordinates. Painting the same icon elsewhere must not move the
        // repaint area.
        if (c == mComponent) {
            mIconX = x;
            mIconY = y;
        }
        // The current index must lie in 0..size-1. setCurrentIconIndex does no range check, so a
        // wrong index fails here with IndexOutOfBoundsException.
        Icon icon = mIcons.get(mCurrentIconIndex);
        // center the current icon within the largest icon bounds
        int iconWidth = getIconWidth();
        int iconHeight = getIconHeight();
        icon.paintIcon(c, g, x + getOffset(iconWidth, icon.getIconWidth(), 0.5f),
                       y + getOffset(iconHeight, icon.getIconHeight(), 0.5f));
    }

    /**
     * This is the offset that aligns a frame inside the shared bounds. For example, bounds 20,
     * frame 16 and align 0.5 give round(2.0) = 2, which centers the frame.
     */
    private int getOffset(int size1, int size2, float align) {
        return Math.round((size1 - size2) * align);
    }

    /**
     * Updates the current icon index and repaints icon on the component if there is one.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateIcon() {
        setCurrentIconIndex(getNextIconIndex(mCurrentIconIndex, mIcons.size()));
        if(mComponent != null) {
            mComponent.repaint(mIconX, mIconY, mIconWidth, mIconHeight);
        }
    }

    /**
     * The index wraps to 0 after the last frame; with 3 frames, 2 becomes 0. An empty list gives a
     * modulo by zero, which throws ArithmeticException.
     */
    private int getNextIconIndex(int currentIndex, int iconsCount) {
        ++currentIndex;
        return currentIndex%iconsCount;
    }
}
