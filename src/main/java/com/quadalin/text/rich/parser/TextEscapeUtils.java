package com.quadalin.text.rich.parser;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.RichTextFragment;

import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Class for text escaping
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TextEscapeUtils
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TextEscapeUtils()
	{
	}

	/**
	 * Escapes html characters of the text, e.g.
	 * '&lt;' -> '&amp;lt;'; '&gt;' -> '&amp;gt;'
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static RichText escapeHtml(final RichText rt)
	{
		return updateText(rt, TextEscapeUtils::escapeHtmlText);
	}

	/**
	 * Escapes html characters of the text
	 * and replaces linebreaks with &lt;br&gt; tags, repeated whitespaces with spec symbols.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static RichText escapeFullHtml(final RichText rt)
	{
		// HTML is escaped before newlines become <br>, or the inserted tags would be escaped as
		// well.
		return updateText(rt, t -> replaceSpacesWithSpecialCharacters(escapeHtmlText(t).replace("\n", "<br>")));
	}

	/**
	 * Replaces subsequent whitespaces with a space followed by '&amp;#160;' for each further whitespace
	 *
	 * @param text input text
	 * @return text with replaced spaces
	 */
	private static String replaceSpacesWithSpecialCharacters(final String text)
	{
		String result = text;
		Pattern whitespaces = Pattern.compile("\\s+");
		Matcher matcher = whitespaces.matcher(result);
		// A run of n whitespace characters becomes one space plus n-1 "&#160;", e.g. three spaces
		// give " &#160;&#160;".
		while (matcher.find())
		{
			int start = matcher.start();
			int end = matcher.end();
			int whitespaceLength = end - start;
			if (whitespaceLength > 1)
			{
				String spacesToAdd = IntStream.range(0, whitespaceLength - 1)
						.mapToObj(i -> "&#160;")
						.collect(Collectors.joining());
				result = result.substring(0, start) + " " + spacesToAdd + result.substring(end);
				// The string changed, so the matcher is rebuilt and rescans from the start. Runs
				// already rewritten are single spaces and are skipped.
				matcher = whitespaces.matcher(result);
			}
		}
		return result;
	}

	/**
	 * Unescapes the previously escaped text
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static RichText unescapeHtml(final RichText rt)
	{
		return updateText(rt, StringEscapeUtils::unescapeHtml);
	}

	/**
	 * commons-lang escapes each char on its own, so a character outside the basic plane gets one
	 * reference for the whole code point here instead of one per surrogate half.
	 */
	private static String escapeHtmlText(final String text)
	{
		StringBuilder result = new StringBuilder(text.length());
		text.codePoints().forEach(c -> result.append(c > 0xFFFF ? "&#" + c + ";" : StringEscapeUtils.escapeHtml(String.valueOf((char) c))));
		return result.toString();
	}

	private static RichText updateText(final RichText rt, final UnaryOperator<String> escapingFunction)
	{
		String oldHtml = rt.getPlainText();
		List<RichTextFragment> fragments = rt.getFragments();
		// Bounds are mapped from the old text, so this must run before rt is given the new text.
		// The same rt is returned.
		if (!fragments.isEmpty())
		{
			recalculateFragmentBounds(oldHtml, fragments, escapingFunction);
		}
		rt.setPlainText(escapingFunction.apply(oldHtml));
		return rt;
	}

	private static void recalculateFragmentBounds(final String oldText,
												  final Iterable<RichTextFragment> fragments, final UnaryOperator<String> escapingFunction)
	{
		fragments.forEach(f -> {
			f.setFrom(recalculateBound(oldText, f.getFrom(), escapingFunction));
			f.setTo(recalculateBound(oldText, f.getTo(), escapingFunction));
		});
	}

	private static Integer recalculateBound(final String oldHtml, final int index, final UnaryOperator<String> escapingFunction)
	{
		// A bound becomes the escaped length of the text before it. For example, "a<b" with bound
		// 2 gives "a&lt;", so the new bound is 5. The bound must lie within the old text, or
		// substring throws.
		return escapingFunction.apply(oldHtml.substring(0, index)).length();
	}
}
