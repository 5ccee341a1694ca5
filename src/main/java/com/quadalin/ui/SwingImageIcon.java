/*
 * Loads images into an ImageIcon that also serves as a ResizableIcon, and offers static helpers
 * that rasterize any Icon into ARGB BufferedImages. A URL is read through its content as an
 * ImageProducer, and a class resource is read fully into a byte array that Toolkit decodes. Custom
 * serialization writes the icon's pixels and URL after the default fields, and reading must take
 * them back in the same order. The scaling helpers size the result so that its longest side
 * matches the requested size.
 */
package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.ImageIcon;

@OpenApiAll
@Deprecated
public class SwingImageIcon extends ImageIcon implements Serializable, ResizableIcon
{
  private String mLocation;
  private URL mURL;

  public SwingImageIcon( Image image )
  {
    super( image );
  }

  public SwingImageIcon( byte[] imageData, String description )
  {
    super( imageData, description );
  }

  public SwingImageIcon( String filename )
  {
    super( filename );
  }

  /**
   * After ImageIcon has loaded the URL, the image is replaced by one built from the URL's content
   * when that succeeds; otherwise the superclass's image stays.
   */
  public SwingImageIcon( URL url )
  {
    super( url );
    mURL = url;
    Image image = loadImage( url );
    if( image != null )
    {
      setImage( image );
    }
  }

  public SwingImageIcon( Class theClass, String location )
  {
    this( theClass, location, false );
  }

  /**
   * Only the resource path is remembered here, so getURL returns null for icons made this way.
   */
  public SwingImageIcon( Class theClass, String location, boolean showError )
  {
    mLocation = location;
    Image image = loadImage( theClass, location, showError );
    if( image != null )
    {
      setImage( image );
    }
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y, int width, int height) {
    g.drawImage(getImage(), x, y, width, height, c);
  }

  private Image loadImage( URL url )
  {
    try
    {
      // Any failure, including content that is not an ImageProducer and so fails the cast, ends in
      // the catch and yields null.
      Object o = url.getContent();
      ImageProducer ip = (ImageProducer)o;
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Image image = toolkit.createImage( ip );
      // ImageIcon's protected loadImage blocks until the image has loaded, so its size is known
      // once this returns.
      loadImage( image );
      return image;
    }
    catch( Exception ex )
    {
      return null;
    }
  }

  private Image loadImage( Class theClass, String location, boolean showError )
  {
    try
    {
      InputStream stream = theClass.getResourceAsStream( location );
      if( stream == null )
      {
        if( showError == false )
        {
          System.out.println( "ICON NOT FOUND" + location );
        }
        return null;
      }
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      byte[] ba = new byte[200];
      int read;
      Vector resource = new Vector();
      // Copies the stream in 200-byte chunks into a growing vector. When read returns -1 the inner
      // loop runs zero times and the loop then ends.
      do
      {
        read = stream.read( ba );
        for( int i = 0; i < read; ++i )
        {
          resource.addElement( ba[i] );
        }
      }while( read > -1 );
      stream.close();
      byte[] image = new byte[resource.size()];
      for( int i = 0; i < resource.size(); ++i )
      {
        image[i] = ((Byte)resource.elementAt( i )).byteValue();
      }
      Image ico = toolkit.createImage( image );
      loadImage( ico );
      return ico;
    }
    catch( Exception ex )
    {
      if( showError == false )
      {
        ex.printStackTrace();
        System.out.println( location );
      }
      return null;
    }
  }

  private void writeObject( ObjectOutputStream out ) throws IOException
  {
    out.defaultWriteObject();
    int w = getIconWidth();
    int h = getIconHeight();
    int[] pix = null;
    Image image = getImage();
    if( image != null )
    {
      pix = new int[w * h];
      // Grabs a w by h block with scan width w, so pix holds one int per pixel in row order; a
      // null image writes a null array.
      PixelGrabber pg = new PixelGrabber( image, 0, 0, w, h, pix, 0, w );
      try
      {
        pg.grabPixels();
        if( ( pg.getStatus() & ImageObserver.ABORT ) != 0 )
        {
          throw new IOException( "failed to load image contents" );
        }
      }
      catch( InterruptedException ex )
      {
        // Restores the thread's interrupt flag before turning the interrupt into an IOException.
        Thread.currentThread().interrupt();
        throw new IOException( "image load interrupted" );
      }
    }
    // Width, height, pixels and URL are written in the order readObject reads them back.
    out.writeInt( w );
    out.writeInt( h );
    out.writeObject( pix );
    out.writeObject( mURL );
  }

  private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
    in.defaultReadObject();

    int w = in.readInt();
    int h = in.readInt();
    Object o = in.readObject();
    Image image = null;

    if (o != null) {
      Toolkit toolKit = Toolkit.getDefaultToolkit();
      ColorModel cm = ColorModel.getRGBdefault();
      // Rebuilds the image from the ARGB ints using the default RGB colour model, with a scan
      // width of w.
      image = toolKit.createImage(new MemoryImageSource(w, h, cm, (int[]) o, 0, w));
      loadImage(image);
    }

    try {
      // The URL is used only when no pixels were stored. Errors here are printed, and the image
      // stays null.
      URL url = (URL) in.readObject();
      if (image == null && url != null) {
        image = loadImage(url);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    setImage(image);
  }

  public String getLocation()
  {
    return mLocation;
  }

  public URL getURL()
  {
    return mURL;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch( CloneNotSupportedException e )
    {
      // From superclass - this clause should never be reached.
      throw new InternalError( e );
    }
  }

  public static com.quadalin.ui.ResizableIcon createScaledInstance( com.quadalin.ui.ResizableIcon icn, int scaleSize )
  {
    int width = icn.getIconWidth();
    int height = icn.getIconHeight();
    // Both sides at most scaleSize and one of them at least scaleSize means the long side equals
    // scaleSize. For example, 16x12 with a size of 16 is copied unscaled into a 16x16 buffer, or
    // returned as it is if it is already a SwingImageIcon.
    if( ( width <= scaleSize && height <= scaleSize ) && ( width >= scaleSize || height >= scaleSize ) )
    {
      if( !( icn instanceof SwingImageIcon ) )
      {
        BufferedImage buff = new BufferedImage( scaleSize, scaleSize, BufferedImage.TYPE_INT_ARGB );
        icn.paintIcon( new EmptyComponent(), buff.getGraphics(), 0, 0, width, height );
        SwingImageIcon imageIcon = new SwingImageIcon( buff );
        return imageIcon;
      }
      else
      {
        return icn;
      }
    }
    // The ratio of the long side to the target either shrinks or enlarges: 32x24 to 16 gives a
    // ratio of 2 and 16x12, while 8x4 to 16 gives 0.5 and 16x8.
    float ratio = ( float )Math.max( width, height ) / ( float )scaleSize;
    int newWidth = ( int )( width / ratio );
    int newHeight = ( int )( height / ratio );
    // Very thin icons would round to zero; for example, 100x1 to 16 gives 16x0, which is raised to
    // 16x1.
    if( newWidth < 1 )
    {
      newWidth = 1;
    }
    if( newHeight < 1 )
    {
      newHeight = 1;
    }
    BufferedImage buff = new BufferedImage( newWidth, newHeight, BufferedImage.TYPE_INT_ARGB );
    icn.paintIcon( new EmptyComponent(), buff.getGraphics(), 0, 0, newWidth, newHeight );
    SwingImageIcon imageIcon = new SwingImageIcon( buff );
    return imageIcon;
  }

  public static Icon createScaledInstance( Icon icon, int scaleSize )
  {
    // Shrinks only: an icon whose sides both fit within scaleSize is returned unchanged.
    if( ( icon.getIconWidth() > scaleSize || icon.getIconHeight() > scaleSize ) )
    {
      int width = icon.getIconWidth();
      int height = icon.getIconHeight();
      float ratio = ( float )Math.max( width, height ) / ( float )scaleSize;
      int newWidth = ( int )( width / ratio );
      int newHeight = ( int )( height / ratio );
      if( newWidth < 1 )
      {
        newWidth = 1;
      }
      if( newHeight < 1 )
      {
        newHeight = 1;
      }

      BufferedImage buff = new BufferedImage( newWidth, newHeight, BufferedImage.TYPE_INT_ARGB );
      // Paints the icon at its natural size first, then draws that image scaled into the smaller
      // buffer.
      ImageIcon imageIcon = createImageIcon( null, icon );
      Graphics gr = buff.getGraphics();
      gr.drawImage( imageIcon.getImage(), 0, 0, newWidth, newHeight, null );
      return new SwingImageIcon( buff );

    }
    return icon;
  }

  public static ImageIcon createImageIcon( @CheckForNull Component parent, @Nonnull Icon icon )
  {
    int width = icon.getIconWidth();
    int height = icon.getIconHeight();
    // BufferedImage rejects zero or negative sizes, so an empty icon becomes a 1x1 image.
    if( width < 1 )
    {
      width = 1;
    }
    if( height < 1 )
    {
      height = 1;
    }

    BufferedImage buff = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
    Graphics g2d = buff.getGraphics();
    icon.paintIcon( parent != null ? parent : new EmptyComponent(), g2d, 0, 0 );
    g2d.dispose();
    ImageIcon imageIcon = new ImageIcon( buff );
    return imageIcon;
  }

  public static ImageIcon createImageIcon( Icon icon, int w, int h )
  {
    if( w < 1 )
    {
      w = 1;
    }
    if( h < 1 )
    {
      h = 1;
    }
    int iconWidth = icon.getIconWidth();
    int iconHeight = icon.getIconHeight();

    int iW = w;
    int iH = h;
    if( iW < 1 )
    {
      iW = 1;
    }
    if( iH < 1 )
    {
      iH = 1;
    }

    BufferedImage buff = new BufferedImage( iW, iH, BufferedImage.TYPE_INT_ARGB );
    Graphics g2d = buff.getGraphics();
    // Centres the icon in the canvas: a 16x16 icon in 24x20 is painted at (4,2), and a larger icon
    // gets negative offsets and is cropped on every side.
    icon.paintIcon( new EmptyComponent(), g2d, ( iW - iconWidth ) / 2, ( iH - iconHeight ) / 2 );
    g2d.dispose();
    ImageIcon imageIcon = new ImageIcon( buff );
    return imageIcon;
  }

  public static ImageIcon createImageIcon( com.quadalin.ui.ResizableIcon icon, int w, int h )
  {

    if( w < 1 )
    {
      w = 1;
    }
    if( h < 1 )
    {
      h = 1;
    }

    BufferedImage buff = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics g2d = buff.getGraphics();
    // Unlike the Icon overload, this stretches the resizable icon to fill the whole w by h canvas.
    icon.paintIcon( new EmptyComponent(), g2d, 0, 0, w, h );
    g2d.dispose();
    ImageIcon imageIcon = new ImageIcon( buff );
    return imageIcon;
  }
}
