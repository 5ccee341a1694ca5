package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * ResizableIcon implementation which can be used to scale or shrink incoming ResizableIcon. Source icon is scaled to
 * <code>size</code> while preserving aspect ratio (if aspect ratio of source icon is not a square, it will be padded
 * with transparency). Result icons is always square, with sides of length <code>size</code>.
 *
 */
@OpenApiAll
public final class SquareIcon extends ResizableIconImageIcon
{
  /**
   * The size-fit constructor sets size and maxScale and leaves scale null. The scale constructor
   * sets scale and leaves size null. Whichever is null is computed lazily on first use.
   */
  private Integer size;
  private Double scale;
  private Double maxScale = Double.MAX_VALUE;
  private ResizableIcon iconToScale;

  /**
   * Returns size-fit icon.
   *
   * @param icon
   *          to get size fit instance of.
   * @param size
   *          of size-fit icon to produce.
   * @return size-fit icon.
   */
  public static ResizableIcon fit( ResizableIcon icon, int size )
  {
    // A maxScale of Double.MAX_VALUE puts no cap on enlargement, so small icons are scaled up to
    // fill size.
    return create( icon, size, Double.MAX_VALUE );
  }

  /**
   * Returns size-fit icon for source icon if source icon's dimensions (max(width, height)) are equal or greater then
   * given <code>size</code>. If size of source icon is smaller then given <code>size</code>, returns square icon, with
   * sides of given <code>size</code> with source icon centered.
   *
   * @param icon
   *          to get size-fit instance of.
   * @param size
   *          of size-fit icon to produce.
   * @return size-fit icon.
   */
  public static ResizableIcon fitOrCenter( ResizableIcon icon, int size )
  {
    // Capping scale at 1 means small icons are never enlarged. For example, an 8x8 icon with size
    // 16 keeps scale 1 and is painted at offset 4.
    ResizableIcon result = create( icon, size, 1D );
    return result;
  }

  /**
   * If given icon is a {@link SquareIcon} with size set to <code>size</code> and max scale equal to <code>maxScale</code>,
   * it is returned. Otherwise new {@link SquareIcon} with {@link SquareIcon#getScaleSize(Icon, int)} size of <code>size</code> and max
   * scale set to <code>maxScale</code> is returned.
   *
   * @param icon
   *          to get size-fit instance of.
   * @param size
   *          of size-fit icon to produce.
   * @param maxScale
   *          of size-fit icon to produce.
   * @return transformed icon.
   */
  static ResizableIcon create( ResizableIcon icon, int size, double maxScale )
  {
    ResizableIcon tmp = icon;
    // Walks the chain of wrappers and reuses one whose size and maxScale already match. The size
    // null check avoids unboxing null. A new wrapper still wraps the given icon, not the innermost
    // one.
    while( tmp instanceof SquareIcon )
    {
      SquareIcon ofi = (SquareIcon)tmp;
      if( ofi.size != null && ofi.size == size && Double.compare(ofi.maxScale, maxScale) == 0 )
      {
        return ofi;
      }
      tmp = ofi.iconToScale;
    }
    return new SquareIcon( icon, size, maxScale );
  }

  /**
   * Returns scaled version of given icon.
   *
   * @param icon
   *          to scale.
   * @param scale
   *          to apply.
   * @return scaled version of given icon.
   */
  public static ResizableIcon scale( ResizableIcon icon, double scale )
  {
    // A scale of exactly 1.0 returns the same instance without wrapping.
    if( Double.compare( scale, 1.0 ) == 0 )
    {
      return icon;
    }
    else
    {
      return new SquareIcon( icon, scale );
    }
  }

  /**
   * size-fit private constructor.
   *
   * @param iconToScale
   *          icon to fit to size sized icon.
   * @param size
   *          of size-fit icon.
   * @param maxScale
   *          of size-fit icon.
   *
   */
  private SquareIcon( ResizableIcon iconToScale, int size, double maxScale )
  {
    // No URL is given; the image comes from the loader installed next.
    super( (URL)null );
    this.iconToScale = iconToScale;
    internalSetLoader( new ScaledIconLoader( this, iconToScale ) );
    this.size = size;
    this.maxScale = maxScale;
  }

  /**
   * size-fit private constructor
   *
   * @param iconToScale
   *          icon to fit to size sized icon.
   * @param scale
   *          of size-fit icon.
   *
   */
  private SquareIcon( ResizableIcon iconToScale, double scale )
  {
    super( (URL)null );
    this.iconToScale = iconToScale;
    internalSetLoader( new ScaledIconLoader( this, iconToScale ) );
    this.scale = scale;
  }

  /**
   * Returns the scaled size of the given icon when it is scaled to fit
   * into the given bounding box.
   *
   * @param icon         the to-be-scaled icon
   * @param newLongSide  the long side of the bounding box
   * @return the scaled size of the given icon.
   */
  public static Dimension getScaleSize( final Icon icon, final int newLongSide )
  {
    final int width = icon.getIconWidth();
    final int height = icon.getIconHeight();
    // For example, a 32x16 icon with newLongSide 16 gets scale 0.5 and becomes 16x8, truncated
    // toward zero. Non-positive sizes come back unchanged.
    final double scale = getScale( icon, newLongSide );
    if( width > 0 && height > 0 )
    {
      return new Dimension( (int)( width*scale ), (int)( height*scale ) );
    }
    return new Dimension( width, height );
  }

  /**
   * Returns the scaling factor of the given icon when it is fitted
   * into the given bounding box.
   *
   * @param icon         the to-be-scaled icon
   * @param newLongSide  the long side of the bounding box
   * @return the scaling factor of the given icon, a value of 1 means unscaled.
   */
  public static double getScale( final Icon icon, final int newLongSide )
  {
    final int width = icon.getIconWidth();
    final int height = icon.getIconHeight();
    if( width > 0 && height > 0 )
    {
      final double newLongSideD = newLongSide;
      final double scaleWidth = newLongSideD/width;
      final double scaleHeight = newLongSideD/height;
      // Taking the smaller factor keeps both sides inside the box.
      final double scale = Math.min( scaleWidth, scaleHeight );
      return scale;
    }
    return 1.0D;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void paintIcon( @CheckForNull Component c, Graphics g, int x, int y, int width, int height )
  {
    // With explicit bounds the wrapped icon fills them directly and is not centered.
    iconToScale.paintIcon( c, g, x, y, width, height );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void paintIcon( Component c, Graphics g, int x, int y )
  {
    int w = iconToScale.getIconWidth();
    int h = iconToScale.getIconHeight();
    calculateScale();
    calculateSize();
    w = (int)( w * scale );
    h = (int)( h * scale );
    // Centers the scaled icon inside the size square. For example, 32x16 at scale 0.5 gives 16x8,
    // drawn 4 pixels down.
    iconToScale.paintIcon( c, g, x + ( size - w ) / 2, y + ( size - h ) / 2, w, h );
  }

  /**
   * Computed once and cached, so later size changes of the wrapped icon don't alter it.
   */
  private void calculateScale()
  {
    if( scale == null )
    {
      scale = Math.min( SquareIcon.getScale( iconToScale, size ), maxScale );
    }
  }

  private void calculateSize()
  {
    if( size == null )
    {
      // For example, a 32x16 icon at scale 0.5 gives size 16.
      size = (int)( Math.max( iconToScale.getIconWidth(), iconToScale.getIconHeight() ) * scale );
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getIconWidth()
  {
    calculateSize();
    return size;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getIconHeight()
  {
    calculateSize();
    return size;
  }

  public Double getScale()
  {
    calculateScale();
    return scale;
  }

  /**
   * Loader that fixes parent and overrides image size.
   */
  final class ScaledIconLoader extends ResizableIconLoader
  {
    private ScaledIconLoader( SquareIcon result, ResizableIcon owner )
    {
      super( result, owner );
    }

    @Override
    boolean isIconTransformed( Icon icon, int iconWidth, int iconHeight )
    {
      calculateScale();
      // The image counts as transformed only when the scale differs from 1.
      return Double.compare( scale, 1.0 ) != 0;
    }

    @Override
    protected void internalLoad()
    {
      // Forces the loaded image to size by size before the base loader runs.
      calculateSize();
      iconHeight = size;
      iconWidth = size;
      super.internalLoad();
    }
  }
}
