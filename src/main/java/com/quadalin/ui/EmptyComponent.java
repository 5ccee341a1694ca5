/*
 * Adds nothing to java.awt.Component: a final subclass whose only constructor takes no arguments
 * and does no work.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;

@Deprecated
@InternalApi( reason="No Magic internal API. This code can change without any notification." )
public final class EmptyComponent extends Component
{
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	@Deprecated
	public EmptyComponent()
	{
	}
}
