package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

/**
 * Allows frame presentation in same thread as caller thread as modal window. 
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class FramePresenter {

	/**
	 * Sole constructor exported.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FramePresenter() {

	}

	/**
	 * Presents frame and waits for presentation finish in current thread. 
	 *	    
	 * @param frame presentable frame
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@SuppressWarnings({ "PMD.AvoidSynchronizedStatement", "PMD.NonStaticInitializer" })
	public void present(PresentableFrame frame) {
		// The hook runs before the frame is shown.
		beforePresentation();
		frame.setVisible(true);
		// wait for finishing
		boolean interrupted = false;
		do {
			// Waits only while isPresentationFinished() is false; the loop also absorbs spurious
			// wakeups and early notifications.
			synchronized (frame) {
				try {
					if (!frame.isPresentationFinished()) {
						frame.wait();
					}
				} catch (InterruptedException e) {
					// The interrupt is remembered and restored once waiting ends, so an interrupt
					// does not end the presentation.
					interrupted = true;
				}
			}
		} while (!frame.isPresentationFinished());
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * User method for providing before presentation execution
	 *
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected void beforePresentation() {
		// do nothing
	}

}
