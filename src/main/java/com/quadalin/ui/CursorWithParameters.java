/*
 * Holds a cursor with two integers, a cross position and a cross delta. All three are set once in
 * the constructor and only read back through getters.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Cursor;

/**
 * Cursor together with its cross position and cross delta.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CursorWithParameters
{
	private Cursor cursor;
	private int crossPosition;
	private int crossDelta;

	/**
	 * Stores the arguments as given without checks, so a null cursor or negative values are kept
	 * and returned unchanged.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public CursorWithParameters(Cursor cursor, int crossPosition, int crossDelta)
	{
		this.cursor = cursor;
		this.crossPosition = crossPosition;
		this.crossDelta = crossDelta;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Cursor getCursor()
	{
		return cursor;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public int getCrossPosition()
	{
		return crossPosition;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public int getCrossDelta()
	{
		return crossDelta;
	}
}
