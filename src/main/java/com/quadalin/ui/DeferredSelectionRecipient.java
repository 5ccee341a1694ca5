package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

/**
 * Receives the selection that a {@link DeferredSelectionUpdater} delivers after its delay.
 */
@InternalApi
@Deprecated
public interface DeferredSelectionRecipient<T>
{
	/**
	 * Called with the latest selection once the updater's quiet period has passed.
	 */
	@InternalApi
	@Deprecated
	void updateSelection(T selection);
}
