package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Cursor;

/**
 * The interface allows for setting the cursor to an entity owning it.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CursorOwner
{

	/**
	 * The cursor set explicitly for this cursor owner.
	 * By default it should be the current cursor of the owner's component.
	 *
	 * @return A cursor set to the receiver.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	Cursor getSpecificCursor();

	/**
	 * @return The current cursor of the owning component.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	Cursor getCurrentCursor();

	/**
	 * This allows for setting a cursor to this cursor owner.
	 *
	 * @param cursor The new cursor to be set.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void setSpecificCursor(Cursor cursor);
}
