package com.quadalin.imageio;

import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * An abstract class for implementations of <code>Graphics2D</code>. Useful for
 * any classes that may want to implement <code>Graphics2D</code> instead of
 * using the Java implementation. Most operations only trace the call.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class BaseNMGraphics extends Graphics2D {
	
	// ==========================================================================
	//
	// =                            Members                                   =
	//
	// ==========================================================================
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected static int mTraceLevel = 0;
	/**
	 * trace prints a message when its level is at most mTraceLevel, so higher numbers print more:
	 * at 3, NORMAL calls print but LOW ones do not. mTraceLevel is static and starts at 0, so no
	 * call in this class prints by default. A level set through any instance applies to all
	 * instances.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected static final int TRACE_LEVEL_NO = 0;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected static final int TRACE_LEVEL_CRITICAL = 1;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected static final int TRACE_LEVEL_HIGH = 2;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected static final int TRACE_LEVEL_NORMAL = 3;
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected static final int TRACE_LEVEL_LOW = 4;
    
    private FontRenderContext mFontRenderContext;
    private Color mCurentColor;
    private Font mFont;
    /**
     * Starts null and is set only by clipRect or setClip. Until then getClipBounds,
     * getClipBounds(Rectangle) and hitClip throw NullPointerException.
     */
    private Shape mClipShape;
    private Stroke mStroke;
    private AffineTransform mAffineTransform;
	private boolean mErrorsOccured;

	// ==========================================================================
	//
	// =                             Constructors                             =
	//
	// ==========================================================================
	/**
	 * Constructs a new BaseNMGraphics
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public BaseNMGraphics() {
		super();

		// No transform, antialiasing off and integer metrics; it can be replaced only through
		// setFontRenderContext.
		mFontRenderContext = new FontRenderContext(null, false, false);
		// Default color is white; draw3DRect and fill3DRect derive their edge colors from it.
		mCurentColor = new Color(255, 255, 255);
		mFont = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12);
		// Stays null until setStroke is called, so getStroke may return null.
		mStroke = null;
		mAffineTransform = new AffineTransform();
		mErrorsOccured = false;
	}

	// ==========================================================================
	//
	// =                             Methods                                  =
	//
	// ==========================================================================

	/**
	 * Returns a new <code>DummyNMGraphics</code> created for this graphics.
	 * 
	 * @return the new graphics
	 */
	
	public Graphics create() {
		BaseNMGraphics.this.trace("   public Graphics create()", TRACE_LEVEL_NORMAL);

		return new DummyNMGraphics(this);
	}

	/**
	 * Returns a new graphics from {@link #create()}, translated to
	 * <code>(x, y)</code> and clipped to the given size.
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param width
	 *            the width of the clip
	 * @param height
	 *            the height of the clip
	 * @return the new graphics
	 */
	
	public Graphics create(int x, int y, int width, int height) {
		BaseNMGraphics.this.trace("public Graphics create(int x, int y, int width, int      height)",
				TRACE_LEVEL_NORMAL);

		Graphics tmpGraphics = create();

		tmpGraphics.translate(x, y);
		// The clip is given at (0, 0) because it follows the translate and is meant in the new
		// graphics' own coordinates.
		tmpGraphics.clipRect(0, 0, width, height);

		return tmpGraphics;
	}

	/**
	 * Only traces the call; the origin is not changed.
	 */
	
	public void translate(double tx, double ty) {
		BaseNMGraphics.this.trace("public void translate(double tx, double ty)", TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call; the origin is not changed.
	 */
	
	public void translate(int x, int y) {
		BaseNMGraphics.this.trace("public void\ttranslate(int x, int y)", TRACE_LEVEL_NORMAL);
	}

	/**
	 * Gets this graphics context's current color.
	 * 
	 * @return this graphics context's current color.
	 * @see java.awt.Color
	 */
	
	public Color getColor() {
		BaseNMGraphics.this.trace("public Color getColor()", TRACE_LEVEL_NORMAL);

		return mCurentColor;
	}

	/**
	 * Sets this graphics context's current color to the specified color.
	 * 
	 * @param color
	 *            - the new rendering color.
	 * @see java.awt.Color
	 * @see #getColor()
	 */
	
	public void setColor(Color color) {
		BaseNMGraphics.this.trace("public void setColor(Color c)", TRACE_LEVEL_NORMAL);

		mCurentColor = color;
	}

	/**
	 * Only traces the call.
	 */
	
	public void setPaintMode() {
		BaseNMGraphics.this.trace("public void      setPaintMode()",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call; XOR mode is not supported.
	 */
	
	public void setXORMode(Color color) {
		BaseNMGraphics.this.trace("public void      setXORMode(Color c1)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Gets the current font.
	 * 
	 * @return this graphics context's current font.
	 * @see java.awt.Font
	 * @see #setFont
	 */
	
	public Font getFont() {
		BaseNMGraphics.this.trace("public Font      getFont()", TRACE_LEVEL_NORMAL);

		return mFont;
	}

	/**
	 * Sets this graphics context's font to the specified font.
	 * 
	 * @param font -
	 *            the font.
	 * @see #getFont
	 */
	
	public void setFont(Font font) {
		BaseNMGraphics.this.trace("public void      setFont(Font font)", TRACE_LEVEL_NORMAL);

		// Traces the font being replaced, before the assignment.
		BaseNMGraphics.this.trace("FONT: " + mFont, TRACE_LEVEL_NORMAL);

		mFont = font;
	}

	/**
	 * Gets the font metrics for the current font.
	 * 
	 * @return the font metrics for this graphics context's current font.
	 * @see java.awt.FontMetrics
	 * @see #getFont
	 * @see #getFontMetrics(java.awt.Font)
	 */
	
	public FontMetrics getFontMetrics() {
		BaseNMGraphics.this.trace("public FontMetrics getFontMetrics()",
				TRACE_LEVEL_NORMAL);

		return getFontMetrics(mFont);
	}

	/**
	 * Gets the font metrics of the specified font.
	 * 
	 * @param font
	 *            - the specified font
	 * @return the font metrics for the specified font.
	 * @see #getFont
	 * @see java.awt.Toolkit#getFontMetrics(java.awt.Font)
	 */
	
	public FontMetrics getFontMetrics(Font font) {
		BaseNMGraphics.this.trace("public FontMetrics getFontMetrics(Font f)",
				TRACE_LEVEL_NORMAL);

		// Metrics come from the default Toolkit, not from mFontRenderContext.
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	/**
	 * Returns the bounding rectangle of the current clipping area.
	 * 
	 * @return the bounding rectangle of the current clipping area.
	 */
	
	public Rectangle getClipBounds() {
		BaseNMGraphics.this.trace("public Rectangle getClipBounds()",
				TRACE_LEVEL_NORMAL);

		return mClipShape.getBounds();
	}

	/**
	 * Replaces the current clip with the specified rectangle.
	 * 
	 * @param x -
	 *            the x coordinate of the clip rectangle
	 * @param y -
	 *            the y coordinate of the clip rectangle
	 * @param width -
	 *            the width of the clip rectangle
	 * @param height -
	 *            the height of the clip rectangle
	 * @see #setClip(int, int, int, int)
	 * @see #setClip(Shape)
	 */
	
	public void clipRect(int x, int y, int width, int height) {
		BaseNMGraphics.this.trace("public void      clipRect(int x, int y, int width, int height)",
                TRACE_LEVEL_NORMAL);

		// setClip(int, int, int, int) delegates here, so both calls have the same effect.
		mClipShape = new Rectangle(x, y, width, height);
	}

    /**
     * Sets the current clip to the rectangle specified by the given coordinates.
     *
     * @param x
     *          the x coordinate of the new clip rectangle
     *
     * @param y
     *          the y coordinate of the new clip rectangle
     *
     * @param width
     *          the width of the new clip rectangle
     *
     * @param height
     *          the height of the new clip rectangle
     */
    
    public void setClip(int x, int y, int width, int height) {
        BaseNMGraphics.this.trace("public void      setClip(int x, int y, int width, int height)", TRACE_LEVEL_NORMAL);
        clipRect(x, y, width, height);
    }

	/**
	 * Gets the current clipping area.
	 * 
	 * @return the current clipping area.
	 * @see #setClip(Shape)
	 */
	
	public Shape getClip() {
		BaseNMGraphics.this.trace("public Shape getClip()", TRACE_LEVEL_NORMAL);

		return mClipShape;
	}

	/**
	 * Sets the current clipping area to the given shape.
	 * 
	 * @param clip
	 *            the new clipping area
	 * @see #getClip()
	 */
	
	public void setClip(Shape clip) {
		BaseNMGraphics.this.trace("public void      setClip(Shape clip)", TRACE_LEVEL_NORMAL);

		// The shape object is kept as given, and null is accepted.
		mClipShape = clip;
	}

	/**
	 * Only traces the call.
	 */
	
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		BaseNMGraphics.this.trace(
				"public void      copyArea(int x, int y, int width, int height, int dx, int dy)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call.
	 */
	
	public void clearRect(int x, int y, int width, int height) {
		BaseNMGraphics.this.trace(
				"public void      clearRect(int x, int y, int width, int height)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Draws the polygon through its point arrays.
	 * 
	 * @param polygon
	 *            the polygon to draw.
	 * @see java.awt.Graphics#drawPolygon(int[], int[], int)
	 */
	
	public void drawPolygon(Polygon polygon) {
		BaseNMGraphics.this.trace("public void drawPolygon(Polygon p) ",
				TRACE_LEVEL_LOW);

		// Only the first npoints entries of the arrays are used; the array-based drawPolygon is
		// left to the subclass.
		drawPolygon(polygon.xpoints, polygon.ypoints, polygon.npoints);
	}

	/**
	 * Draws the given part of the characters as a string.
	 */
	
	public void drawChars(char[] data, int offset, int length, int x, int y) {
		BaseNMGraphics.this.trace(
				"public void      drawChars(char data[], int offset, int length, int x, int y)",
				TRACE_LEVEL_NORMAL);

		// Throws IndexOutOfBoundsException when offset and length reach outside data.
		drawString(new String(data, offset, length), x, y);
	}

	/**
	 * Draws the given part of the bytes as a string.
	 */
	
	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		BaseNMGraphics.this.trace(
				"public void      drawBytes(byte data[], int offset, int length, int x, int y)",
				TRACE_LEVEL_NORMAL);

		// The hibyte argument of 0 maps each byte to the char with the same low 8 bits, e.g. byte
		// 0xE9 becomes U+00E9; no charset is involved.
		drawString(new String(data, 0, offset, length), x, y);
	}

    /**
     * Only traces the call.
     *
     * @return always <code>true</code>
     */
    public boolean drawImage(Image image, int x, int y, Color bgcolor, ImageObserver observer) {
        BaseNMGraphics.this.trace(
                "public boolean drawImage(Image img,int x, int y,Color bgcolor,ImageObserver observer)",
                TRACE_LEVEL_NORMAL);

        return true;
    }

    /**
     * Draws the image at its own size.
     *
     * @param image the image to be drawn.
     *
     * @param x the <i>x</i> coordinate.
     *
     * @param y the <i>y</i> coordinate.
     *
     * @param observer object to be notified as more of
     *            the image is converted.
     *
     * @return the result of the scaled <code>drawImage</code> call.
     */
    public boolean drawImage(Image image, int x, int y, ImageObserver observer) {
        BaseNMGraphics.this.trace("public boolean drawImage(Image img, int x, int y, ImageObserver observer)",
                TRACE_LEVEL_NORMAL);

        // Image.getWidth and getHeight return -1 while the size is not yet known, and that -1 is
        // passed on as the drawing size.
        return drawImage(image, x, y, image.getWidth(observer), image.getHeight(observer), observer);
    }

	/**
	 * Only traces the call.
	 * 
	 * @return always <code>true</code>
	 */
	
	public boolean drawImage(Image image, int x, int y, int width, int height,
			Color bgcolor, ImageObserver observer) {
		BaseNMGraphics.this.trace(
				"public boolean drawImage(Image img,int x, int y,int width, int height, Color bgcolor,ImageObserver observer)",
				TRACE_LEVEL_NORMAL);

		return true;
	}

	/**
	 * Only traces the call.
	 * 
	 * @return always <code>true</code>
	 */
	
	public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		BaseNMGraphics.this.trace(
				"public boolean drawImage img,int dx1, int dy1,int dx2, int dy2,int sx1, int sy1,int sx2, int sy2,ImageObserver Observer)",
				TRACE_LEVEL_NORMAL);

		return true;
	}

	/**
	 * Only traces the call.
	 * 
	 * @return always <code>true</code>
	 */
	
	public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, 
			int sx1, int sy1,int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        BaseNMGraphics.this.trace(
				"public boolean drawImage(Image img,int dx1, int dy1,int dx2, int dy2,int sx1, int sy1,int sx2, int sy2, Color bgcolor,ImageObserver observer", TRACE_LEVEL_NORMAL);

		return true;
	}

	/**
	 * Returns a <code>String</code> object representing this
	 * <code>Graphics</code> object's value.
	 * 
	 * @return the class name with the current font and color.
	 */
	
	public String toString() {
		BaseNMGraphics.this.trace("public String toString() ",
				TRACE_LEVEL_LOW);

		// getFont and getColor trace too, so one toString can print up to three trace lines.
		return getClass().getName() + "[font=" + getFont() + ",color=" + getColor() + "]";
	}

	/**
	 * Checks whether the specified rectangle intersects the clip bounds.
	 * 
	 * @see #getClipBounds()
	 */
	
	public boolean hitClip(int x, int y, int width, int height) {
		BaseNMGraphics.this.trace(
				"public boolean hitClip(int x, int y, int width, int\theight)",
				TRACE_LEVEL_NORMAL);

		Rectangle temp = new Rectangle(x, y, width, height);

		// Rectangle.intersects is false when either rectangle is empty, so a zero-width query or
		// clip never hits.
		return (temp.intersects(getClipBounds()));
	}

	/**
	 * Copies the bounding rectangle of the current clipping area into
	 * <code>r</code> and returns it.
	 * 
	 * @see #getClip
	 * @see #setClip(Shape)
	 */
	
	public Rectangle getClipBounds(Rectangle r) {
		BaseNMGraphics.this.trace("public Rectangle getClipBounds(Rectangle r)",
				TRACE_LEVEL_NORMAL);

		Rectangle temp = getClipBounds();

		// Fills the caller's rectangle and returns r itself rather than a new one; r must not be
		// null.
		r.x = temp.x;
		r.y = temp.y;
		r.width = temp.width;
		r.height = temp.height;

		return r;
	}

	/**
	 * Paints a 3D highlighted outline of the specified rectangle.
	 * 
	 * @param x
	 *            the x coordinate of the rectangle to be drawn.
	 * @param y
	 *            the y coordinate of the rectangle to be drawn.
	 * @param width
	 *            the width of the rectangle to be drawn.
	 * @param height
	 *            the height of the rectangle to be drawn.
	 * @param raised
	 *            a <code>boolean</code> that determines whether the rectangle
	 *            appears to be raised above the surface or sunk into the
	 *            surface.
	 */
	
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		BaseNMGraphics.this.trace(
				"public void draw3DRect(int x, int y, int width, int height, boolean raised)",
				TRACE_LEVEL_NORMAL);

		// getPaint returns null here, so the setPaint(p) at the end only traces. After the call
		// the current color is left at the second edge color.
		Paint p = getPaint();
		Color c = getColor();
		Color brighter = c.brighter();
		Color darker = c.darker();

		setColor(raised ? brighter : darker);
		// For (0, 0, 10, 5) the first color covers column 0 rows 0 to 5 and row 0 columns 1 to 9.
		// The second covers row 5 columns 1 to 10 and column 10 rows 0 to 4. Together that is an
		// outline of width + 1 by height + 1 pixels.
		fillRect(x, y, 1, height + 1);
		fillRect(x + 1, y, width - 1, 1);

		setColor(raised ? darker : brighter);
		fillRect(x + 1, y + height, width, 1);
		fillRect(x + width, y, 1, height);

		setPaint(p);
	}

	/**
	 * Paints a 3D highlighted rectangle filled with the current color.
	 * 
	 * @param x
	 *            the x coordinate of the rectangle to be filled.
	 * @param y
	 *            the y coordinate of the rectangle to be filled.
	 * @param width
	 *            the width of the rectangle to be filled.
	 * @param height
	 *            the height of the rectangle to be filled.
	 * @param raised
	 *            a <code>boolean</code> value that determines whether the
	 *            rectangle appears to be raised above the surface or etched into
	 *            the surface.
	 */
	
	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		BaseNMGraphics.this.trace(
				"public void fill3DRect(int x, int y, int width, int height, boolean raised)",
				TRACE_LEVEL_NORMAL);

		Paint p = getPaint();
		Color c = getColor();
		// A null current color throws NullPointerException at brighter().
		Color brighter = c.brighter();
		Color darker = c.darker();

		if (!raised) {
			setColor(darker);
		} else if (p != c) {
			setColor(c);
		}
		// For (0, 0, 10, 5) the interior covers columns 1 to 8, rows 1 to 3. The edges cover
		// column 0 rows 0 to 4, row 0 columns 1 to 8, row 4 columns 1 to 9 and column 9 rows 0 to
		// 3, exactly width by height pixels.
		fillRect(x + 1, y + 1, width - 2, height - 2);
		setColor(raised ? brighter : darker);
		fillRect(x, y, 1, height);
		fillRect(x + 1, y, width - 2, 1);
		setColor(raised ? darker : brighter);
		fillRect(x + 1, y + height - 1, width - 1, 1);
		fillRect(x + width - 1, y, 1, height - 1);
		// As in draw3DRect, the current color stays at the last edge color.
		setPaint(p);
	}

	/**
	 * Only traces the call.
	 * 
	 * @return always <code>true</code>
	 */
	
	public boolean drawImage(Image image, AffineTransform transform, ImageObserver observer) {
		BaseNMGraphics.this.trace(
				"public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs)",
				TRACE_LEVEL_NORMAL);
	
		return (true);
	}

	/**
	 * Only traces the call.
	 */
	
	public void drawImage(BufferedImage image, BufferedImageOp op, int x, int y) {
		BaseNMGraphics.this.trace(
				"public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Copies the rendered image into an ARGB buffered image and draws it at
	 * the translation of <code>transform</code>, or at the origin when the
	 * transform is <code>null</code>. Other parts of the transform are ignored.
	 * 
	 * @param image
	 *            the image to draw
	 * @param transform
	 *            the transform whose translation is used, may be <code>null</code>
	 */
	
	public void drawRenderedImage(RenderedImage image, AffineTransform transform) {
		
		BaseNMGraphics.this.trace(
				"public void drawRenderedImage(RenderedImage img, AffineTransform xform)",
				TRACE_LEVEL_NORMAL);
		
		// BufferedImage rejects a zero or negative size with IllegalArgumentException, so an empty
		// image fails here. The ARGB copy lets the image go through drawImage(Image, ...).
		BufferedImage tempBufferedImage = new BufferedImage(image.getWidth(),image.getHeight(),BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D tempG2D = (Graphics2D)tempBufferedImage.getGraphics();

		// A null transform draws the source unchanged at the copy's origin.
		tempG2D.drawRenderedImage(image, null);
		
		tempG2D.dispose();
		
		if (transform == null){
			drawImage(tempBufferedImage, 0, 0, null);
		}
		else{
			// Only the translation is used, truncated toward zero: 2.7 gives 2 and -2.7 gives -2.
			drawImage(tempBufferedImage, (int)transform.getTranslateX(), (int)transform.getTranslateY(), null);		
		}
		
	}

	/**
	 * Only traces the call.
	 */
	
	public void drawRenderableImage(RenderableImage image, AffineTransform transform) {
		BaseNMGraphics.this.trace(
				"public void drawRenderableImage(RenderableImage img, AffineTransform xform)",
				TRACE_LEVEL_NORMAL);
	
	}

	/**
	 * Draws the string at the given position truncated to integer coordinates.
	 * 
	 * @param s
	 *            the <code>String</code> to be rendered.
	 * @param x
	 *            the x coordinate of the location where the <code>String</code>
	 *            should be rendered.
	 * @param y
	 *            the y coordinate of the location where the <code>String</code>
	 *            should be rendered.
	 */
	
	public void drawString(String s, float x, float y) {
		BaseNMGraphics.this.trace("public void drawString(String s, float x, float y)",
				TRACE_LEVEL_NORMAL);

		// Casts truncate toward zero, e.g. 10.9 gives 10 and -0.5 gives 0.
		drawString(s, (int) x, (int) y);
	}

	/**
	 * Renders the text of the specified <code>String</code> with the baseline
	 * of the first character at position (<i>x</i>,&nbsp;<i>y</i>).
	 */
	
	public abstract void drawString(String s, int x, int y);

	/**
	 * Draws the iterator's text at the given position truncated to integer
	 * coordinates.
	 * 
	 * @param iterator
	 *            the iterator whose text is to be rendered.
	 * @param x
	 *            the x coordinate where the iterator's text should be
	 *            rendered.
	 * @param y
	 *            the y coordinate where the iterator's text should be
	 *            rendered.
	 */
	
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		BaseNMGraphics.this.trace("public void drawString(AttributedCharacterIterator iterator, float x, float y)", 
				TRACE_LEVEL_NORMAL);
			
		drawString(iterator, (int)x, (int)y);

	}

	/**
	 * Renders the text of the specified iterator.
	 * 
	 * @param iterator
	 *            the iterator whose text is to be rendered.
	 * @param x
	 *            the x coordinate where the iterator's text is to be rendered.
	 * @param y
	 *            the y coordinate where the iterator's text is to be rendered.
	 */
	
	public abstract void drawString(AttributedCharacterIterator iterator, int x, int y);

	/**
	 * Only traces the call.
	 */
	
	public void drawGlyphVector(GlyphVector vector, float x, float y) {
		BaseNMGraphics.this.trace("public void drawGlyphVector(GlyphVector g, float x, float y)",
				TRACE_LEVEL_NORMAL);	
	}

	/**
	 * Fills a <code>Rectangle</code> with <code>fillRect</code>; other
	 * shapes are only traced.
	 * 
	 * @param shape
	 *            the Shape to be filled.
	 */
	
	public void fill(Shape shape) {
		// Any Rectangle, subclasses included, goes to fillRect without a trace line.
		// Rectangle2D.Double and all other shapes are only traced.
		if (shape instanceof Rectangle) {
			Rectangle temp = (Rectangle)shape;
			
			fillRect(temp.x, temp.y, temp.width, temp.height);
		} else {
			BaseNMGraphics.this.trace("public void fill(Shape s)",
					TRACE_LEVEL_NORMAL);
		}		
	}

	/**
	 * Only traces the call.
	 * 
	 * @return always <code>true</code>
	 */
	
	public boolean hit(Rectangle rectangle, Shape shape, boolean onStroke) {
		BaseNMGraphics.this.trace("public boolean hit(Rectangle rect, Shape s, boolean onStroke)",
				TRACE_LEVEL_NORMAL);
		
		// this method always returns TRUE

		return true;
	}

	/**
	 * Returns <code>null</code>; there is no device configuration.
	 */
	
	public GraphicsConfiguration getDeviceConfiguration() {
		BaseNMGraphics.this.trace("public GraphicsConfiguration getDeviceConfiguration()",
				TRACE_LEVEL_NORMAL);

		return null;
	}

	/**
	 * Only traces the call.
	 */
	
	public void setComposite(Composite comp) {
		BaseNMGraphics.this.trace("public void setComposite(Composite comp)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call.
	 */
	
	public void setPaint(Paint paint) {
		BaseNMGraphics.this.trace("public void setPaint( Paint paint )",
				TRACE_LEVEL_NORMAL);

	}

	/**
	 * Only traces the call.
	 */
	
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		BaseNMGraphics.this.trace("public void setRenderingHint(Key hintKey, Object hintValue)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Returns <code>null</code>; rendering hints are not kept.
	 */
	
	public Object getRenderingHint(RenderingHints.Key hintKey) {
		BaseNMGraphics.this.trace("public Object getRenderingHint(Key hintKey)",
				TRACE_LEVEL_NORMAL);

		return null;
	}

	/**
	 * Only traces the call.
	 */
	
	public void setRenderingHints(Map hints) {
		BaseNMGraphics.this.trace("public void setRenderingHints(Map hints)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call.
	 */
	
	public void addRenderingHints(Map hints) {
		BaseNMGraphics.this.trace("public void addRenderingHints(Map hints)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Returns <code>null</code>; rendering hints are not kept.
	 */
	
	public RenderingHints getRenderingHints() {
		BaseNMGraphics.this.trace("public RenderingHints getRenderingHints()",
				TRACE_LEVEL_NORMAL);

		return null;
	}

	/**
	 * Only traces the call.
	 */
	
	public void rotate(double theta) {
		BaseNMGraphics.this.trace("public void rotate(double theta)",
				TRACE_LEVEL_NORMAL);
	}

    /**
     * Only traces the call.
     */
	
	public void rotate(double theta, double x, double y) {
		BaseNMGraphics.this.trace("public void rotate(double theta, double x, double y)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call.
	 */
	
	public void scale(double sx, double sy) {
		BaseNMGraphics.this.trace("public void scale(double sx, double sy)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call.
	 */
	
	public void shear(double shx, double shy) {
		BaseNMGraphics.this.trace("public void shear(double shx, double shy)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Only traces the call; the current transform is not changed.
	 */
	
	public void transform(AffineTransform transform) {
		BaseNMGraphics.this.trace("public void transform(AffineTransform Tx)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Sets the <code>Transform</code> in this Graphics2D context
	 * 
	 * @param transform
	 *            the <code>AffineTransform</code> object to be set
	 * @see #getTransform
	 * @see AffineTransform
	 */
	
	public void setTransform(AffineTransform transform) {
		BaseNMGraphics.this.trace("public void setTransform(AffineTransform Tx)",
				TRACE_LEVEL_NORMAL);

		// Keeps the caller's object, so later changes to it change this transform; null is stored
		// as given.
		mAffineTransform = (transform);
	}

	/**
	 * Returns the transform last set with {@link #setTransform}.
	 * 
	 * @see #setTransform
	 * @see AffineTransform
	 */
	
	public AffineTransform getTransform() {
		BaseNMGraphics.this.trace("public AffineTransform getTransform()",
				TRACE_LEVEL_NORMAL);

		// Returns the stored object itself, so a caller that modifies it changes the transform of
		// this graphics.
		return mAffineTransform;
	}

	/**
	 * Returns <code>null</code>; no paint is kept.
	 */
	
	public Paint getPaint() {
		BaseNMGraphics.this.trace("public Paint getPaint()",
				TRACE_LEVEL_NORMAL);

		return null;
	}

	/**
	 * Returns <code>null</code>; no composite is kept.
	 */
	
	public Composite getComposite() {
		BaseNMGraphics.this.trace("public Composite getComposite()",
				TRACE_LEVEL_NORMAL);

		return null;
	}

	/**
	 * Only traces the call.
	 */
	
	public void setBackground(Color color) {
		BaseNMGraphics.this.trace("public void setBackground(Color color)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Returns <code>null</code>; no background is kept.
	 */
	
	public Color getBackground() {
		BaseNMGraphics.this.trace("public Color getBackground()",
				TRACE_LEVEL_NORMAL);

		return null;
	}

	/**
	 * Only traces the call; the clip is not changed.
	 * 
	 * @see #setClip(Shape)
	 * @see #getClip
	 */
	
	public void clip(Shape shape) {
		BaseNMGraphics.this.trace("public void clip(Shape s)",
				TRACE_LEVEL_NORMAL);
	}

	/**
	 * Returns the <code>Stroke</code> last set with {@link #setStroke}.
	 * 
	 * @see #setStroke
	 */
	
	public Stroke getStroke() {
		BaseNMGraphics.this.trace("public Stroke getStroke()",
				TRACE_LEVEL_NORMAL);

		return mStroke;
	}

	/**
	 * Sets the <code>Stroke</code> attribute in this <code>Graphics2D</code>.
	 * 
	 * @param stroke
	 *            the new <code>Stroke</code>
	 * @see #getStroke
	 */
	
	public void setStroke(Stroke stroke) {
		// The message, including the stroke's toString, is built on every call, before trace
		// checks the level.
		BaseNMGraphics.this.trace("public void setStroke(Stroke s)" + stroke,
				TRACE_LEVEL_NORMAL);

		mStroke = stroke;
	}

	/**
	 * Returns the <code>FontRenderContext</code> of this graphics.
	 */
	
	public FontRenderContext getFontRenderContext() {
		BaseNMGraphics.this.trace("public FontRenderContext getFontRenderContext()",
				TRACE_LEVEL_NORMAL);

		return mFontRenderContext;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setFontRenderContext(FontRenderContext fontRenderContext) {
		// Not traced; null is stored as given and then returned by getFontRenderContext.
		mFontRenderContext = fontRenderContext;
	}

	/**
	 * Draws a <code>Rectangle</code> with <code>drawRect</code> and a
	 * <code>GeneralPath</code> as flattened line segments; other shapes are
	 * ignored.
	 */
	
	public void draw(Shape shape) {
		try {
			BaseNMGraphics.this.trace("public void draw(Shape s)",
					TRACE_LEVEL_NORMAL);
			
			if (shape instanceof Rectangle) {
				Rectangle temp = (Rectangle)shape;
				
				drawRect(temp.x, temp.y, temp.width, temp.height);
				
				return;
			}

			try {	
				// Only GeneralPath is flattened; a Path2D.Double, Line2D or Ellipse2D draws
				// nothing.
				if ( ! (shape instanceof GeneralPath)) {
					return;
				}
			} catch (Exception e) {
				throw e;
			}
	
			
			try {
				// Flatness 1 replaces curves with line segments at most one unit off, so only
				// MOVETO, LINETO and CLOSE segments arrive.
				PathIterator pathIterator = shape.getPathIterator(null, 1);
				// A LINETO before any MOVETO therefore starts at (0, 0).
				Point prevPoint = new Point(0,0);
				Point startPoint = new Point(0,0);
				
				while (! pathIterator.isDone()) {
					// currentSegment writes at most six values, and flattened segments use only
					// the first two.
					float[] temp = new float[10];
					int type = pathIterator.currentSegment(temp);
		
					try {
						switch (type) {
							case PathIterator.SEG_MOVETO:
								// Coordinates are truncated to int, so 3.9 becomes 3.
								prevPoint.x = (int)temp[0];
								prevPoint.y = (int)temp[1];
								startPoint.setLocation(prevPoint);
								break;
							case PathIterator.SEG_LINETO:
								drawLine(prevPoint.x, prevPoint.y, (int)temp[0], (int)temp[1]);
								prevPoint.x = (int)temp[0];
								prevPoint.y = (int)temp[1];
								
								break;
							case PathIterator.SEG_CLOSE:
								// Draws the closing edge back to the subpath start.
								drawLine(prevPoint.x, prevPoint.y, startPoint.x, startPoint.y);
								prevPoint.setLocation(startPoint);
								break;
							default:
								break;
						}
					} catch (Exception e) {
						throw e;
					}
					
					pathIterator.next();
	
				}
			} catch (Exception e) {
				// An exception here is printed and swallowed. Lines already drawn stay, and the
				// remaining segments are skipped.
				e.printStackTrace();
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Swaps the byte order of a short value.
	 * 
	 * @return the value with its two bytes swapped
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public short convertShort(short value) {
		BaseNMGraphics.this.trace("static public short convert(short mValue)",
				TRACE_LEVEL_LOW);

		// The masks drop the bits that sign extension and shifting bring in. For example, 0x1234
		// gives 0x3412 and (short) 0xFF00 gives 0x00FF. 0x0080 gives 0x8000, which is -32768 as a
		// short.
		return (short) ((short) ((((short) value >> 8) & 0x00FF)) 
						+ (short) ((((short) value << 8) & 0xFF00)));
	}

	/**
	 * Swaps the byte order of an int value.
	 * 
	 * @return the value with its four bytes reversed
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public int convertInt(int value) {
		BaseNMGraphics.this.trace("static public int convert(int mValue)",
				TRACE_LEVEL_LOW);

		// The four masked parts never overlap, so the sum equals a bitwise OR: 0x12345678 gives
		// 0x78563412. 0x80000000 gives 0x00000080 because the mask clears the sign extension of >>
		// 24.
		return ((value >> 24) & 0x000000FF) + ((value >> 8) & 0x0000FF00)
				+ ((value << 8) & 0x00FF0000) + ((value << 24) & 0xFF000000);
	}

    /**
     * Sets the trace level.
     * 
     * @see #TRACE_LEVEL_NO
     * @see #TRACE_LEVEL_CRITICAL
     * @see #TRACE_LEVEL_HIGH
     * @see #TRACE_LEVEL_NORMAL
     * @see #TRACE_LEVEL_LOW
     */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected void setTraceLevel(int level) {
        // Writes the static field, so the level applies to every instance.
        mTraceLevel=level;
    }

    /**
     * Prints <code>message</code> to the error stream if <code>level</code>
     * is not greater than the current trace level.
     * 
     * @param message
     *            message to be printed
     * @param level
     *            trace level of the message
     */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    protected void trace(String message, int level) {
        if (level<=mTraceLevel) {
            System.err.println("BaseNMGraphics: "+message);
        }
    };
    
	/**
	 * Returns whether errors occurred.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isErrorsOccured() {
		// Stays false unless setErrorsOccured is called; nothing in this class sets it.
		return mErrorsOccured;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setErrorsOccured(boolean errorsOccured) {
		mErrorsOccured = errorsOccured;
	}

}
