package com.quadalin.text.html;

import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.annotation.CheckForNull;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

import sferyx.administration.editors.EditorHTMLDocument;

/**
 * Utility methods for handling HTML style elements.
 * Current implementation handles <tt>p, li</tt> tags.
 *
 * @deprecated This class will be removed or internalized.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HtmlStyleUtils
	{
	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int TRANSPARENCY_MIN = 0;

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int TRANSPARENCY_MAX = 100;

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public HtmlStyleUtils()
		{
		}

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static String applyFontSizeStyleSheetOnP(final String text,
		final Font font, final boolean useInPointRatherThanPixel)
		{
		// Only the bare "<p>" tag is rewritten, every occurrence of it; tags that already carry
		// attributes, such as "<p class=x>", are left as they are.
		return text.replace("<p>", "<p " + createFontStyle(font, useInPointRatherThanPixel) + ">");
		}

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static String applyFontSizeStyleSheetOnLi(final String text,
		final Font font, final boolean useInPointRatherThanPixel)
		{
		return text.replace("<li>", "<li " + createFontStyle(font, useInPointRatherThanPixel) + ">");
		}

	/**
	 * Example: a bold, non-italic 12-point "Dialog" font in points gives style="font : 12pt Dialog
	 * bold ; ". A missing bold or italic still leaves its separating space.
	 */
	private static String createFontStyle(final Font font,
		final boolean useInPointRatherThanPixel)
		{
		return "style=\"font : "
			+ font.getSize()
			+ (useInPointRatherThanPixel ? "pt" : "px" ) + " "
			+ font.getName() + " "
			+ (font.isBold() ? "bold" : "")+ " "
			+ (font.isItalic() ? "italic" : "")+ "; \"";
		}

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static String applyFontSizeStyleSheetColorOnP(final String text,
		final Font font, final boolean useInPointRatherThanPixel,
		final int r, final int g, final int b)
		{
		return text.replace("<p>", "<p " + createFontColorStyle(
			font, useInPointRatherThanPixel, r, g, b) + ">");
		}

	/**
	 * Same text as createFontStyle, plus a color entry. For r=255, g=0, b=0 it appends
	 * "color:rgb(255,0,0);". The components are written as given and are not range-checked.
	 */
	private static String createFontColorStyle(final Font font,
		final boolean useInPointRatherThanPixel,
		final int r, final int g, final int b)
		{
		return "style=\"font : "
			+ font.getSize()
			+ (useInPointRatherThanPixel ? "pt" : "px" ) + " "
			+ font.getName() + " "
			+ (font.isBold() ? "bold" : "")+ " "
			+ (font.isItalic() ? "italic" : "")+ "; "
			+ "color:rgb(" + r + "," + g + "," + b + ");\"";
		}

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static Font getDefaultFont()
		{
		// UIManager returns null when the current look and feel has no "Label.font" entry.
		return UIManager.getFont("Label.font");
		}

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void applyTransparency(final StyledDocument sd,
		final int transparency)
		{
		// Starts at the root element and walks the whole element tree.
		applyTransparency(sd, sd.getDefaultRootElement(), transparency);
		}

	/**
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void applyTransparency(final StyleSheet styleSheet,
		final int transparency)
		{
		// Each named style is changed in place, and then every linked style sheet is processed the
		// same way. The call compounds: running it twice at 50% turns alpha 255 into 127 and then
		// 63.
		for (Enumeration< ? > names = styleSheet.getStyleNames(); names.hasMoreElements();)
			{
			final String name = (String)names.nextElement();
			final Style style = styleSheet.getStyle(name);
			// The style is both the source and the target, so its Foreground and Background
			// entries are overwritten.
			applyTransparency(style, style, transparency);
			}
		StyleSheet[] linkedSs = styleSheet.getStyleSheets();
		if (linkedSs != null)
			{
			for (StyleSheet ss : linkedSs)
			   {
			   applyTransparency(ss, transparency);
			   }
			}
		}

	/**
	 * Creates a CSS font style from the style, weight, size (in px) and name of the given font.
	 *
	 * @param font
	 *           provided as base for converting.
	 * @return <code>font</code> compatible style.
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static String getFormattedFontStyle(final Font font)
		{
		// Size is always written in px. Example: a bold italic 12-point "Dialog" font gives "font:
		// italic bold 12px Dialog".
		return String.format("font: %s%s%dpx %s",
			font.isItalic() ? "italic " : "",
			font.isBold() ? "bold " : "",
			font.getSize(),
			font.getName());
		}

	/**
	 * Parents are processed before their children. With replace=false the new colors are merged
	 * into the range, so attributes other than the two colors are kept.
	 */
	private static void applyTransparency(final StyledDocument sd, final Element element,
		final int transparency)
		{
		final SimpleAttributeSet newAttribs = new SimpleAttributeSet();
		applyTransparency(newAttribs, element.getAttributes(), transparency);

		sd.setCharacterAttributes(element.getStartOffset(),
			element.getEndOffset() - element.getStartOffset(),
			newAttribs, false);

		for (int i = 0, size = element.getElementCount(); i < size; i++)
			{
			applyTransparency(sd, element.getElement(i), transparency);
			}
		}

	private static void applyTransparency(final MutableAttributeSet newAttribs,
		final AttributeSet attribs, final int transparency)
		{
		applyTransparency(newAttribs, attribs, StyleConstants.Foreground,
			transparency);
		applyTransparency(newAttribs, attribs, StyleConstants.Background,
			transparency);
		}

	/**
	 * Only values that are Color instances are converted. If the key is missing or holds another
	 * type, newAttribs stays without the key and the existing value survives the merge.
	 */
	private static void applyTransparency(final MutableAttributeSet newAttribs,
		final AttributeSet attribs, final Object key, final int transparency)
		{
		final Object colorObj = attribs.getAttribute(key);
		if (colorObj instanceof Color)
			{
			newAttribs.addAttribute(key, applyTransparency((Color)colorObj,
				transparency));
			}
		}

	/**
	 * Translates <code>transparency</code> percentage value to opacity value <code>alpha</code>.
	 * Counts <code>alpha</code> in range 0 - 1.0.
	 * @param transparency is percent in range 0 - 100.
	 * @return alpha value in range 0 - 1.0.
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static float getAlphaMultiplier(final int transparency)
		{
		// Examples: 0 gives 1.0, 25 gives 0.75 and 100 gives 0.0. The value is not clamped, so 150
		// gives -0.5.
		return (100 - transparency) / 100.0f;
		}

	/**
	 * Creates color which transparency is specified as percent, i.e. value 0 means no transparency, and value 100
	 * means full transparency.
	 *
	 * @param color we want to make it transparent.
	 * @param transparency - percent from 0 to 100 meaning of transparency. Zero means no transparency and
	 *           100 means full transparency.
	 * @return <code>color</code> itself if <code>transparency</code> is 0; otherwise a copy of it
	 *           with specified transparency.
	 * @see java.awt.Color
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static Color applyTransparency(final Color color,
		final int transparency)
		{
		// When transparency is 0 the same instance is returned and no copy is made.
		Color newColor = color;
		if (transparency != 0)
			{
			// The existing alpha is scaled and truncated: 255 at 25% becomes 191. Transparency
			// outside 0..100 can push alpha below 0 or above 255, and then the Color constructor
			// throws IllegalArgumentException.
			final int alpha = (int)(color.getAlpha() * getAlphaMultiplier(transparency));
			newColor = new Color(color.getRed(),
				color.getGreen(),
				color.getBlue(),
				alpha);
			}
		return newColor;
		}

	/**
	 * Applies transparency object to document by blending colors with provided background.
	 *
	 * @param background color of document.
	 * @param document to which apply transparency.
	 * @param transparency meaning as percent from 0 to 100, where 100 is full transparency and 0 means no transparency at all.
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void applyTransparencyByBlending(final Color background, final StyledDocument document,
		final int transparency)
		{
		// A null background makes the whole call do nothing.
		if (background != null)
			{
			applyTransparencyByBlending(background, document, document.getDefaultRootElement(), transparency);
			}
		}

	private static void applyTransparencyByBlending(final Color background, final StyledDocument document,
		final Element element,
		final int transparency)
		{
		// Text colors are handled first, then table colors, then each child is handled
		// depth-first.
		setTextAttributes(background, document, element, transparency);
		setTableAttributes(background, document, element, transparency);

		int index = 0;
		for (int size = element.getElementCount(); index < size; index++)
			{
			applyTransparencyByBlending(background, document, element.getElement(index), transparency);
			}
		}

	private static void setTextAttributes(final Color background, final StyledDocument document,
		final Element element, final int transparency)
		{
		final SimpleAttributeSet newAttribs = new SimpleAttributeSet();
		applyForegroundTransparencyByBlending(background, element, newAttribs, transparency);
		applyBackgroundTransparencyByBlending(background, element, newAttribs, transparency);

		document.setCharacterAttributes(element.getStartOffset(),
			element.getEndOffset() - element.getStartOffset(),
			newAttribs, false);
		}

	private static void setTableAttributes(final Color background, final StyledDocument document,
		final Element element, final int transparency)
		{
		// Table and cell colors are rewritten only for EditorHTMLDocument. Any other document gets
		// its text colors blended and nothing more.
		if (document instanceof EditorHTMLDocument)
			{
			final SimpleAttributeSet attributeSet = new SimpleAttributeSet();
			applyTableHexColorsTransparencyByBlending(background, element, attributeSet, transparency, HTML.Attribute.BGCOLOR,
				CSS.Attribute.BORDER_COLOR);

			EditorHTMLDocument eDoc = (EditorHTMLDocument)document;
			eDoc.setElementAttributes(element, attributeSet, false);
			}
		}

	/**
	 * Only table and td elements are handled, and only string values for the given keys. Example:
	 * bgcolor "#FFFFFF" over a black background at 50% is written back as "7F7F7F".
	 */
	private static void applyTableHexColorsTransparencyByBlending(final Color background, final Element element,
		final MutableAttributeSet newAttribs, final int transparency, final Object... keys)
		{
		String elementName = element.getName();

		if (elementName.equals(HTML.Tag.TABLE.toString()) || elementName.equals(HTML.Tag.TD.toString()))
			{
			for (Object key : keys)
				{
				final Object hexColorObj = element.getAttributes().getAttribute(key);

				if (hexColorObj instanceof String)
					{
					// Values that Color.decode rejects, such as the name "red", give null and
					// leave the attribute untouched.
					Color color = hexToColor((String)hexColorObj);
					if (color != null)
						{
						newAttribs.addAttribute(key, colorToHex(applyTransparencyByBlending(background, color, transparency)));
						}
					}
				}
			}
		}

	private static void applyForegroundTransparencyByBlending(final Color background, final Element element,
		final MutableAttributeSet newAttribs, final int transparency)
		{
		final AttributeSet attribs = element.getAttributes();

		// Only leaf elements get a foreground. A leaf whose text is non-empty but has no Color
		// foreground is treated as black, so default-colored text fades as well.
		if (element.getElementCount() == 0)
			{
			final Object colorObj = attribs.getAttribute(StyleConstants.Foreground);
			if (colorObj instanceof Color)
				{
				final Color newColor = applyTransparencyByBlending(background, (Color)colorObj, transparency);
				newAttribs.addAttribute(StyleConstants.Foreground, newColor);
				}
			else
				{
				try
					{
						if (!element.getDocument().getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset())
								.isEmpty())
					{
							final Color newColor = applyTransparencyByBlending(background, Color.BLACK, transparency);
							newAttribs.addAttribute(StyleConstants.Foreground, newColor);
							}
					}
				catch (final BadLocationException e)
					{
					// On failure the leaf keeps its current foreground.
					e.printStackTrace();
					}
				}
			}
		}

	/**
	 * Unlike the foreground, the background is blended at every level of the tree, not only at
	 * leaves.
	 */
	private static void applyBackgroundTransparencyByBlending(final Color background, final Element element,
		final MutableAttributeSet newAttribs, final int transparency)
		{
		final AttributeSet attribs = element.getAttributes();
		final Object colorObj = attribs.getAttribute(StyleConstants.Background);
		if (colorObj instanceof Color)
			{
			final Color newColor = applyTransparencyByBlending(background, (Color)colorObj, transparency);
			newAttribs.addAttribute(StyleConstants.Background, newColor);
			}
		}

	/**
	 * Blends two <code>Color</code>s with a transparency in background.
	 * <p>
	 * Transparency is in percent (from 0 to 100) meaning of transparency, where 0 means
	 * no transparency and 100 means full transparency.
	 *
	 * @param background color onto which blend the <code>foreground</code> color to a non-transparent (opaque) color.
	 * @param foreground is color, i.e. curve, to blend with background.
	 * @param transparency is value from 0 to 100 as meaning of transparency, where 0 means no transparency and
	 *           100 means full transparency.
	 * @return opaque blended color.
	 * @deprecated see {@link HtmlStyleUtils}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static Color applyTransparencyByBlending(final Color background, final Color foreground,
		final int transparency)
		{
		// Besides scaling alpha, this call throws for an out-of-range transparency on an opaque
		// foreground. Only fg's red, green and blue enter the mix below.
		final Color fg = applyTransparency(foreground, transparency);
		final float alpha = getAlphaMultiplier(transparency);
		// Example: red (255,0,0) over white at 25% gives alpha 0.75, so r=255, g=b=(int)63.75=63,
		// which is (255,63,63). 100 yields the background and 0 yields the foreground's RGB.
		final int r = (int)((fg.getRed() * alpha) + background.getRed() * (1 - alpha));
		final int g = (int)((fg.getGreen() * alpha) + background.getGreen() * (1 - alpha));
		final int b = (int)((fg.getBlue() * alpha) + background.getBlue() * (1 - alpha));

		// The three-argument constructor makes the result opaque whatever the inputs' alpha was.
		return new Color(r, g, b);
		}

	private static String colorToHex(final Color color)
		{
		// getRGB packs alpha into the top byte. For an opaque color the hex string always has 8
		// digits, and cutting the first two leaves RRGGBB with no '#' prefix: (255,63,63) becomes
		// "FFFF3F3F" and then "FF3F3F".
		return Integer.toHexString(color.getRGB()).toUpperCase().substring(2);
		}

	private static @CheckForNull Color hexToColor(final String hexColor)
		{
		try
			{
			// decode accepts forms such as "#RRGGBB", "0xRRGGBB" or decimal. Anything else throws
			// NumberFormatException, which is turned into null.
			return Color.decode(hexColor);
			}
		catch (final NumberFormatException e)
			{
			return null;
			}
		}
	}
