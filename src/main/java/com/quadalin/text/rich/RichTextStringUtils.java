package com.quadalin.text.rich;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.text.rich.parser.RichTextParseUtils;
import com.quadalin.text.rich.parser.RichTextParser;

import java.awt.Color;
import java.util.Locale;

import javax.annotation.CheckForNull;

/**
 *  Utils class for Rich text without the need for {@link RichText}.
 */
@OpenApiAll
public class RichTextStringUtils
{
	/**
	 *  Gray color as a {@link Color}
	 */
	public static final Color GRAY_COLOR = Color.GRAY;

	/**
	 * Together with COLOR_POSTFIX this brackets the six hex digits from toString. For gray the
	 * result is <font color="#808080">.
	 */
	public static final String COLOR_PREFIX = "<font color=\"#";
	public static final String COLOR_POSTFIX = "\">";

	/**
	 * This must stay below GRAY_COLOR. Static fields initialise in text order and GRAY_COLOR is
	 * not a compile-time constant, so placed above it this would read null and class
	 * initialisation would fail.
	 */
	private static final String GRAY_COLOR_STRING = toStringInternal(GRAY_COLOR);

	/**
	 * Closes color tag, inserting <b>&lt;/font&gt;</b> at the end of string.
	 *
	 * @param text the initial string in which tag will be inserted.
	 * @return new string containing the provided string.
	 */
	public static String closeColor(String text)
	{
		// Appends only the closing tag. Pairing it with an earlier startColor is left to the
		// caller.
		return text + "</font>";
	}

	/**
	 * Closes color tag, inserting <b>&lt;/font&gt;</b> at the end of string.
	 *
	 * @param text the initial string in which tag will be inserted.
	 */
	public static void closeColor(StringBuilder text)
	{
		text.append("</font>");
	}

	/**
	 * Closes color tag, inserting <b>&lt;/font&gt;</b> at the end of string.
	 *
	 * @param text the initial string in which tag will be inserted.
	 */
	public static void closeColor(StringBuffer text)
	{
		text.append("</font>");
	}

	/**
	 * Starts color tag, inserting <b>&lt;font color="#rrggbb"&gt;</b> at the end of string.
	 *
	 * @param text the initial string in which tag will be inserted.
	 * @param color the color to be used.
	 */
	public static void startColor(StringBuffer text, Color color)
	{
		text.append(COLOR_PREFIX).append(toString(color)).append(COLOR_POSTFIX);
	}

	/**
	 * Starts color tag, inserting <b>&lt;font color="#rrggbb"&gt;</b> at the end of string.
	 *
	 * @param text the initial string in which tag will be inserted.
	 * @param color the color to be used.
	 */
	public static void startColor(StringBuilder text, Color color)
	{
		text.append(COLOR_PREFIX).append(toString(color)).append(COLOR_POSTFIX);
	}

	/**
	 * Starts color tag, inserting <b>&lt;font color="#rrggbb"&gt;</b> at the end of string.
	 *
	 * @param text  the initial string in which tag will be inserted.
	 * @param color the color to be used.
	 * @return new string containing the provided string followed by the opening color tag.
	 */
	public static String startColor(String text, Color color)
	{
		return text + COLOR_PREFIX + toString(color) + COLOR_POSTFIX;
	}

	/**
	 * Wraps provided plain text in color inserting <b>&lt;font color="#rrggbb"&gt;</b> and <b>&lt;/font&gt;</b>.
	 * In case provided text is {@code null}, empty {@link String} will be returned.
	 *
	 * @param text  the text to be wrapped in color tags.
	 * @param color the color to wrap provided text in.
	 * @return new {@link String} containing provided text wrapped in provided color.
	 */
	public static String wrapInColor(@CheckForNull String text, Color color)
	{
		if (text == null)
		{
			return "";
		}
		// Builds the same opening tag as COLOR_PREFIX + hex + COLOR_POSTFIX, so the output equals
		// startColor followed by closeColor.
		return "<font " +
			   "color=\"#" + toString(color) + "\"" +
			   ">" + text +
			   "</font>";
	}

	/**
	 * Wraps provided plain text in color inserting <b>&lt;font color="#rrggbb"&gt;</b> and <b>&lt;/font&gt;</b>.
	 *
	 * @param text  the text to be wrapped in color tags.
	 * @param color the color to wrap provided text in.
	 */
	public static void wrapInColor(StringBuilder text, Color color)
	{
		// Inserts the opening tag at index 0 and then appends the closing tag, changing the
		// caller's builder in place.
		text.insert(0, new StringBuilder("<font ").append("color=\"#").append(toString(color))
				.append("\"").append(">"))
			.append("</font>");
	}

	/**
	 * Wraps provided plain text in color inserting <b>&lt;font color="#rrggbb"&gt;</b> and <b>&lt;/font&gt;</b>.
	 *
	 * @param text  the text to be wrapped in color tags.
	 * @param color the color to wrap provided text in.
	 */
	public static void wrapInColor(StringBuffer text, Color color)
	{
		text.insert(0, new StringBuilder("<font ").append("color=\"#").append(toString(color))
				.append("\"").append(">"))
			.append("</font>");
	}

	/**
	 * Trims provided text to reach maximum length provided, disregarding all tags contained within the text.
	 *
	 * @param text      the text to process.
	 * @param maxLength the maximum length of text to trim to.
	 * @return trimmed rich text, or initial if provided text has smaller length.
	 */
	public static String trimText(String text, int maxLength)
	{
		return RichTextParseUtils.toString(
				new RichTextParser(text).getRichText(), 0, maxLength, "", false);
	}

	/**
	 * Returns string representation of the {@link Color}.
	 *
	 * @param color the color to be converted to string for use in rich text.
	 * @return a hex string representation of color.
	 */
	public static String toString(Color color)
	{
		// This is an identity comparison. Only the GRAY_COLOR instance itself uses the precomputed
		// string; an equal but distinct Color is formatted again, with the same result.
		return color == GRAY_COLOR ? GRAY_COLOR_STRING : toStringInternal(color);
	}

	private static String toStringInternal(Color color)
	{
		// getRGB packs alpha into the top byte. Setting that byte to ff makes the hex string eight
		// digits and substring(2) drops the alpha pair, so Color.GRAY gives ff808080 and then
		// 808080. Locale.ENGLISH keeps the upper-casing independent of the default locale.
		return Integer.toHexString(color.getRGB() | 0xFF000000).substring(2).toUpperCase(Locale.ENGLISH);
	}
}
