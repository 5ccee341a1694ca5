package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.thread.ThreadInvokeSupport;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Base class for all frame windows in the application.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NMFrame extends JFrame implements HiDPIScalableComponent {

	/**
	 * False until setHiDPIScaled(true) is called.
	 */
	private boolean mHiDPIScaled;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NMFrame() throws HeadlessException {
	}

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NMFrame(GraphicsConfiguration gc) {
        super(gc);
	}

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NMFrame(String title) throws HeadlessException {
		super(title);
	}

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NMFrame(String title, GraphicsConfiguration gc) {
        super(title, gc);
    }

    /**
     * Lets the invoker run JFrame's dispose without going back through the overridden dispose().
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final void superDispose() {
        super.dispose();
    }

    /**
     * Disposes the frame on the event dispatch thread. When called from another
     * thread, <code>super.dispose()</code> is run through the invoker and this
     * call waits for it to complete.
     */
    @Override
    public void dispose() {
        if (SwingUtilities.isEventDispatchThread()) {
            superDispose();
        } else {
            try {
                ThreadInvokeSupport.getInvoker().invokeAndWait(this::superDispose);
            } catch (InvocationTargetException ex) {
                // Failures are only printed. dispose() still returns normally, and the frame may
                // not be disposed.
                ex.printStackTrace();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                // Restores the interrupt flag that catching the exception cleared, so callers can
                // still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void addNotify() {
    	// Scaling runs before super.addNotify(), that is, before the native peer is created.
    	HiDPIScaleUtilities.scaleComponent(this);
		super.addNotify();
    }

	/**
	 * @return whether this frame is marked as already scaled for HiDPI
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	@Deprecated
	public boolean isHiDPIScaled() {
		return mHiDPIScaled;
	}

	/**
	 * Marks whether this frame is already scaled for HiDPI.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	@Deprecated
	public void setHiDPIScaled(boolean hiDPIScaled) {
		mHiDPIScaled = hiDPIScaled;
	}

	/**
	 * Scales the content of this frame for HiDPI.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void scaleForHiDPI() {
		HiDPIScaleUtilities.scaleUIRecursively(this);
	}
}
