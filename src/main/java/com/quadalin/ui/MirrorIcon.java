/*
 * Icon that paints the wrapped icon flipped left to right at the same size.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MirrorIcon implements Icon
{
  private Icon icon;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public MirrorIcon( Icon icon )
  {
    this.icon = icon;
  }

  @Override
  public void paintIcon( Component c, Graphics g, int x, int y )
  {
    // The child graphics is clipped to the icon box with its origin at x, y, so the flipped
    // drawing cannot spill outside it.
    Graphics2D g2d = (Graphics2D) g.create( x, y, getIconWidth(), getIconHeight() );
    // Scaling by -1 and then translating by -width maps user x to width minus x; for width 16, x 0
    // lands at 16 and x 16 lands at 0.
    g2d.scale( -1.0, 1.0 );
    g2d.translate( -getIconWidth(), 0 );
    icon.paintIcon( c, g2d, 0, 0 );
    g2d.dispose();
  }

  @Override
  public int getIconWidth()
  {
    return icon.getIconWidth();
  }

  @Override
  public int getIconHeight()
  {
    return icon.getIconHeight();
  }
}
