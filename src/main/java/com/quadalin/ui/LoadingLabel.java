/*
 * Shows an animated icon in a label. The icon's timer runs only while the label is part of a
 * displayable hierarchy: addNotify starts it and removeNotify stops it.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class LoadingLabel extends JLabel
{
    private AnimatedIconWithTimer mAnimatedIcon;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LoadingLabel(List<ImageIcon> aAnimatedIcons)
    {
        mAnimatedIcon = new AnimatedIconWithTimer(this, aAnimatedIcons);
        setIcon(mAnimatedIcon);
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // Each addNotify is paired with the stop in removeNotify, so a label that has been removed
        // does not keep its timer running.
        mAnimatedIcon.start();
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        mAnimatedIcon.stop();
    }
}
