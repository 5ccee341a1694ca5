package com.quadalin.ui;

/**
 * Interface
 */
public interface PresentableFrame {
	/**
	 * Returns status of the presentation.
	 *
	 * @return true if presentation is finished
	 */
	public boolean isPresentationFinished();

	/**
	 * Makes this frame to show or hide.
	 *
	 * @param visible true for showing frame and false for hiding
	 */
	public void setVisible(boolean visible);
}
