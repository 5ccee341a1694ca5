package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.awt.geom.AffineTransform;

/**
 * Graphic utilities.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class GraphicsUtils
{
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public GraphicsUtils()
	{
	}

	/**
	 * Calculates ScaleX of the {@link AffineTransform}.
	 *
	 * @param transform The {@link AffineTransform} for th {@link java.awt.Graphics2D}.
	 * @return The calculated ScaleX.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static double getScaleX(AffineTransform transform)
	{
		double m00 = transform.getScaleX();
		double m10 = transform.getShearY();
		// Always non-negative. For a uniform scale of 2 combined with any rotation, the two
		// squares sum to 4, so the result is 2.
		return Math.sqrt(m00 * m00 + m10 * m10);
	}

	/**
	 * Calculates ScaleY of the {@link AffineTransform}.
	 *
	 * @param transform The {@link AffineTransform} for th {@link java.awt.Graphics2D}.
	 * @return The calculated ScaleY.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static double getScaleY(AffineTransform transform)
	{
		double m01 = transform.getShearX();
		double m11 = transform.getScaleY();
		// Same form as getScaleX over the other two matrix entries.
		return Math.sqrt(m01 * m01 + m11 * m11);
	}

}
