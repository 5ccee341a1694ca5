package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

/**
 * A component that scales itself for HiDPI screens, once; see
 * {@link HiDPIScaleUtilities#scaleComponent(HiDPIScalableComponent)}.
 */
@InternalApi
@Deprecated
public interface HiDPIScalableComponent
{
	@InternalApi
	@Deprecated
	boolean isHiDPIScaled();

	@InternalApi
	@Deprecated
	void setHiDPIScaled(boolean hiDPIScaled);

	/**
	 * Scales the component and its children by the HiDPI scaling factor.
	 */
	@InternalApi
	@Deprecated
	void scaleForHiDPI();
}
