/*
 * A text field with the given column count that cannot be enabled: the constructor disables it,
 * and every later setEnabled call passes false to the superclass whatever argument it receives.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

@InternalApi( reason="No Magic internal API. This code can change without any notification." )
@Deprecated
public class DisabledFocusTextField extends FocusTextField
{
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	@Deprecated
	public DisabledFocusTextField( int columns )
	{
		super( columns );
		this.setEnabled( false );
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		super.setEnabled( false );
	}
}
