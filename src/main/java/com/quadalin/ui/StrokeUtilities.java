package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.BasicStroke;
import java.util.Arrays;
import java.util.Objects;
import java.util.TreeMap;

import javax.annotation.CheckForNull;

/**
 * This class contains utility methods for handling strokes.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class StrokeUtilities
{
  /**
   * Default constructor.
   *
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public StrokeUtilities()
  {
    // empty
  }

  /**
   * Shared cache of strokes for all callers, keyed by the combined parameter hash. It is only
   * touched inside the synchronized getStroke methods.
   */
  private static TreeMap<Integer, BasicStroke> mStrokeMap = new TreeMap<>();

  /**
   * Creates new or finds existing stroke of given types on the map.
   *
   * @param lineWidth
   *           of stoke.
   * @param endCap
   *           of the stroke.
   * @param lineJoin
   *           at the stoke's joints.
   * @param miterLimit
   *           of the stoke's joints.
   * @param dash
   *           of the stoke
   * @param dashPhase
   *           of the stoke.
   * @return new or existing stroke.
   *
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static synchronized BasicStroke getStroke( float lineWidth, int endCap, int lineJoin, float miterLimit, @CheckForNull float[] dash, float dashPhase )
  {
    BasicStroke stroke;
    // Arrays.hashCode returns 0 for a null dash array, so a solid stroke hashes without error.
    final int hash = 31 * Objects.hash(lineWidth, endCap, lineJoin, miterLimit, dashPhase) + Arrays.hashCode(dash);
    stroke = mStrokeMap.get( hash );
    if( stroke == null || !matches( stroke, lineWidth, endCap, lineJoin, miterLimit, dash, dashPhase ) )
    {
      // BasicStroke rejects a miter limit below 1 for mitered joins. This branch uses the default
      // miter limit and drops any dash.
      if( miterLimit < 1 )
      {
        stroke = new BasicStroke( lineWidth, endCap, lineJoin );
      }
      else if( dash == null )
      {
        stroke = new BasicStroke( lineWidth, endCap, lineJoin, miterLimit );
      }
      else
      {
        // BasicStroke throws IllegalArgumentException for an empty or all-zero dash array. Then
        // nothing is cached.
        stroke = new BasicStroke( lineWidth, endCap, lineJoin, miterLimit, dash, dashPhase );
      }
      mStrokeMap.put( hash, stroke );
    }
    return stroke;
  }

  /**
   * Creates new or finds existing stroke of given types on the map.
   *
   * @param stroke
   *           from which to derive.
   * @param newLineWidth
   *           for the derived stroke.
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static synchronized BasicStroke getStroke( BasicStroke stroke, float newLineWidth )
  {
    // Keeps every attribute of the given stroke, including its dash pattern (null for solid
    // lines), and changes only the width.
    return getStroke( newLineWidth, stroke.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(), stroke.getDashArray(), stroke.getDashPhase() );
  }

  private static boolean matches( BasicStroke stroke, float lineWidth, int endCap, int lineJoin, float miterLimit, @CheckForNull float[] dash, float dashPhase )
  {
    if( miterLimit < 1 )
    {
      return stroke.equals( new BasicStroke( lineWidth, endCap, lineJoin ) );
    }
    return stroke.getLineWidth() == lineWidth && stroke.getEndCap() == endCap && stroke.getLineJoin() == lineJoin
           && stroke.getMiterLimit() == miterLimit && Arrays.equals( stroke.getDashArray(), dash )
           && ( dash == null || stroke.getDashPhase() == dashPhase );
  }

}
