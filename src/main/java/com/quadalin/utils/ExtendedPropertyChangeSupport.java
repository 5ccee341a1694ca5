package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.CheckForNull;

/**
 * An extended version of PropertyChangeSupport.
 * It provides means to determine listeners it contains.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class ExtendedPropertyChangeSupport implements Serializable
{
	/**
	 * Source, which this support handles.
	 */
	private Object source;

	/**
	 * List of registered listeners.
	 */
	private AList<PropertyChangeListener> mListeners;

	/**
	 * Create new instance of extended property change support.
	 *
	 * @param sourceBean Source of events.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ExtendedPropertyChangeSupport(Object sourceBean)
	{
		// The listener list is not created here; it stays null until the first add, and every
		// other method treats null as "no listeners".
		source = sourceBean;
	}

	/**
	 * Adds "property changed" listener.
	 *
	 * @param listener A new listener.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (mListeners == null)
		{
			// Created lazily with room for one listener.
			mListeners = new AList<>(1);
		}
		// A listener the list already contains is not added again, so repeated adds keep a single
		// entry and it gets each event once.
		if (!mListeners.contains(listener))
		{
			mListeners.add(listener);
		}
	}

	/**
	 * Removes "property changed" listener.
	 *
	 * @param listener A listener to remove.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (mListeners != null)
		{
			// Removing before any add does nothing.
			mListeners.remove(listener);
		}
	}

	/**
	 * Fires "property change" to all listeners.
	 *
	 * @param propertyName Property name, the value of which has changed.
	 * @param oldValue Old property value.
	 * @param newValue New property value.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void firePropertyChange(String propertyName, @CheckForNull Object oldValue, @CheckForNull Object newValue)
	{
		firePropertyChange(source, mListeners, propertyName, oldValue, newValue);

	}

	/**
	 * Fires "property change" to all listeners.
	 *
	 * @param source Source of event to report.
	 * @param listeners List of listeners to which event should be fired.
	 * @param propertyName Property name, the value of which has changed.
	 * @param oldValue Old property value.
	 * @param newValue New property value.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static void firePropertyChange(Object source, AList<PropertyChangeListener> listeners,
			String propertyName, @CheckForNull Object oldValue, @CheckForNull Object newValue)
	{
		// Checked first, so with no listeners the values are never compared and no event is built.
		if ((listeners == null) || listeners.isEmpty())
		{
			return;
		}
		// No need to fire the event, if old and new values are equal
		if (((oldValue == null) && (newValue == null)) ||
			((oldValue != null) && oldValue.equals(newValue)))
		{
			return;
		}
		// One event object is shared by every listener.
		PropertyChangeEvent pce = new PropertyChangeEvent(source, propertyName, oldValue, newValue);
		listeners.forEach(pcl ->
		{
			// Null entries in the list are skipped.
			if (pcl != null)
			{
				pcl.propertyChange(pce);
			}
		});
	}

	/**
	 * Gets the number of registered listeners.
	 *
	 * @return Number of registered listeners.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public int getSize()
	{
		// Zero until the first listener is added.
		return mListeners != null ? mListeners.size() : 0;
	}

	/**
	 * Removes all listeners from the list.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void removeAllListeners()
	{
		if (mListeners != null)
		{
			// The list is emptied but kept, so later adds reuse it.
			mListeners.clear();
		}
	}

	/**
	 * Gets collection of registered listeners.
	 *
	 * @return Collection of registered listeners. If there is no registered listener, empty collection is returned.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public Collection<PropertyChangeListener> getListeners()
	{
		// Arrays.asList gives a fixed-size list, so add or remove on the result throws
		// UnsupportedOperationException.
		return mListeners == null ? Collections.emptyList() : (Collection) Arrays.asList(mListeners.toArray());
	}

	@Override
	public String toString()
	{
		String defaultToString = super.toString();
		// Appends "null" when no listener was ever added.
		return defaultToString + mListeners;
	}
}
