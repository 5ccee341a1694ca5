package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Icon that represents animated set of icons.
 * Uses javax.swing.Timer to update icons.
 * @deprecated For internal use only.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class AnimatedIconWithTimer extends AnimatedIcon implements ActionListener
{
    private static final int DEFAULT_DELAY = 100;

    /**
     * This starts true, so the first restart begins from frame 0. It stays false while paused, so
     * restart resumes instead of rewinding.
     */
    private boolean mAnimationFinished = true;
    private Timer mTimer;

    /**
     * Timer is created to update animation.
     * Timer running by default delay: 100 ms.
     * The timer is not started by default.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AnimatedIconWithTimer(JComponent component, List<ImageIcon> icons)
    {
        this(component, DEFAULT_DELAY, icons);
    }

    /**
     * Timer is created to update animation.
     * The timer is not started by default.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AnimatedIconWithTimer(JComponent component, int delay, List<ImageIcon> icons)
    {
        super(component, icons);
        // The timer repeats by default and calls actionPerformed every delay ms. Each tick
        // advances one frame, so 10 frames at 100 ms loop once per second. Because the index
        // wraps, ticks continue until pause or stop.
        mTimer = new Timer(delay, this);
    }

    /**
     * Pause animation.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void pause()
    {
        mTimer.stop();
    }

    /**
     * Start new animation from beginning.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void start()
    {
        // A call while running is ignored, so a second start never rewinds a running animation.
        if(!mTimer.isRunning())
        {
            setCurrentIconIndex(0);
            mAnimationFinished = false;
            mTimer.start();
        }
    }

    /**
     * Restarts a paused animation from the point where <code>pause()</code> was called.
     * Starts new animation from beginning of animation has reached end.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void restart()
    {
        // When the timer is paused and the animation is unfinished, the timer resumes from the
        // current frame after its initial delay. After stop, or before any start, it runs start
        // and begins again from frame 0.
        if(!mTimer.isRunning())
            if(mAnimationFinished)
                start();
            else
                mTimer.restart();
    }

    /**
     * Stop animation and set it to beginning point.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void stop()
    {
        // Rewinding to frame 0 and marking the animation finished makes the next restart begin
        // from the first frame.
        mTimer.stop();
        setCurrentIconIndex(0);
        mAnimationFinished = true;
    }

    /**
     * Update icon when action is performed with timer.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        updateIcon();
    }
}
