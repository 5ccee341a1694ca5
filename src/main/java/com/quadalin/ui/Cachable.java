package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

/**
 * Cachable interface for objects that want to contain a local copy of any other data.
 * Use the reset method to re-initialize yourself with new data.
 */
@OpenApiAll
public interface Cachable
{
	/**
	 * This method is invoked when holding object of Cachable instance will be changed.
	 * Clear data here, if any.
	 */
	void reset();
}
