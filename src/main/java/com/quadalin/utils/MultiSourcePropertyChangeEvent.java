package com.quadalin.utils;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.HashSet;

/**
 * Property change event used with multiple source objects.
 */
public class MultiSourcePropertyChangeEvent extends PropertyChangeEvent
{
	/**
	 * Contains source objects - part of this event's sources.
	 */
	private Collection mOldSources;

	/**
	 * Creates multi-source property change event.
	 * @param oldSources - collection of old source objects.
	 * @param oldComplexSource source object added to the old sources.
	 * @param source source object for the event.
	 * @param propertyName name of changed property.
	 * @param oldValue old value of changed property.
	 * @param newValue new value of changed property.
	 */
	public MultiSourcePropertyChangeEvent(Collection oldSources, Object oldComplexSource,
			Object source, String propertyName, Object oldValue, Object newValue)
	{
		super(source, propertyName, oldValue, newValue);
		setOldSources(oldSources);
		addSource(oldComplexSource);
		return;
	}

	/**
	 * Appends source object to the old sources.
	 * @param source object to be appended.
	 */
	private void addSource(Object source)
	{
		if(mOldSources == null)
			mOldSources = new HashSet<Object>(1);
		mOldSources.add(source);
		return;
	}

	/**
	 * Sets set of old sources.
	 * @param oldSources collection of old sources.
	 */
	public void setOldSources(Collection oldSources)
	{
		mOldSources = oldSources;
		return;
	}

	/**
	 * Returns collection of old sources.
	 * @return collection of old sources.
	 */
	public Collection getOldSources()
	{
		return mOldSources;
	}

	/**
	 * Check if specified source object is contained in this event as source.
	 * @param source to check.
	 * @return true if specified object is contained as event's source, or false if not.
	 */
	public boolean containsSource(Object source)
	{
		return source == getSource() || (mOldSources != null && mOldSources.contains(source));
	}
}
