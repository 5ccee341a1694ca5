package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.InputEvent;

/**
 * Tracks when was the last time when the user has generated any input event on an AWT component.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class EventTracker extends EventQueue {

	/**
	 * The current known latest time, when the user interacted with the application.
	 */
	private volatile long lastKnownEventTime = System.currentTimeMillis();

	/**
	 * Creates an EventTracker instance.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public EventTracker() {
		super();
	}

	/**
	 * Dispatches the event and records the time of component input events. While such an event is being
	 * dispatched the known time is -1, after it is dispatched the current time is stored.
	 * @param event the system event being passed to the parent queue to be processed.
	 */
	@Override
	public void dispatchEvent(AWTEvent event) {
		// Only input events from AWT components count as user interaction; other events leave the
		// time unchanged.
		if (event.getSource() instanceof Component && event instanceof InputEvent) {
			// -1 tells readers that an input event is being dispatched right now.
			lastKnownEventTime = -1L;
		}
		super.dispatchEvent(event);
		// If dispatching throws, this line is not reached and the time stays -1.
		if (event.getSource() instanceof Component && event instanceof InputEvent) {
			lastKnownEventTime = System.currentTimeMillis();
		}
	}

	/**
	 * Returns the last known time, when the user has interacted with the application.
	 * @return the last known time, or -1 while an input event is being dispatched.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public long getLastKnownEventTime() {
		return lastKnownEventTime;
	}
}
