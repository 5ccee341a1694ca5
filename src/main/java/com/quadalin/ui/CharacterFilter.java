package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

/**
 * Interface supporting fast and simple key input handling
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CharacterFilter
{
	/**
	 * Called when a key for accepting is pressed.
	 * @return True if a character should be accepted otherwise false to avoid such a character.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean acceptCharacter(char key);
}
