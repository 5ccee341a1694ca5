package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Draws a 12 by 12 sort-direction triangle from the three points held in x and y.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class SortingIcon implements Icon
{
  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  int x[];

  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  int y[];

  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  SortingIcon( boolean ascend )
  {
    if ( ascend )
    {
      // Base runs along the top row (y = 1) and the apex sits at the bottom, at (6, 10).
      int _x [] = { 6, 1, 10 };
      int _y [] = { 10, 1, 1 };
      x = _x;
      y = _y;
    }
    else
    {
      // Base runs along the bottom row (y = 10) and the apex sits at the top, at (6, 1).
      int _x [] = { 10, 1, 6 };
      int _y [] = { 10, 10, 1 };
      x = _x;
      y = _y;
    }
  }

  public void paintIcon(Component c, Graphics g, int xOffset, int yOffset)
  {
    Color bg = c.getBackground();
    g.setColor( bg.darker() );
    // The first two edges use the darker shade and the closing edge the brighter one, so the
    // outline is shaded unevenly.
    g.drawLine( xOffset + x[0], yOffset + y[0], xOffset + x[1], yOffset + y[1] );
    g.drawLine( xOffset + x[1], yOffset + y[1], xOffset + x[2], yOffset + y[2] );
    g.setColor( bg.brighter() );
    g.drawLine( xOffset + x[2], yOffset + y[2], xOffset + x[0], yOffset + y[0] );
  }

  public int getIconWidth()
  {
    return 12;
  }

  public int getIconHeight()
  {
    return 12;
  }
}
