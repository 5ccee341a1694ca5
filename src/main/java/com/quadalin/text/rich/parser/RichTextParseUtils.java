/*
 * Renders a slice of a RichText back into HTML, and supplies tag-name constants, tag patterns,
 * attribute formatting and style-color extraction to the parser. toString cuts the plain text to
 * the requested range, keeps the fragments that touch it and hands them to wrapWithFragments. That
 * method sorts the fragments, writes the text between them, and recursively nests any fragment
 * ending inside another within that fragment's tags. Fragment offsets are absolute in the plain
 * text and are shifted to slice-relative indexes at each level of recursion. Escaping, when
 * requested, is applied only to text pieces, never to the tags that fragments produce.
 */
package com.quadalin.text.rich.parser;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.RichTextFragment;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.text.AttributeSet;

import org.apache.commons.lang.StringEscapeUtils;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextParseUtils
{
    private static final String EQ = "=";
    private static final String SPACE = " ";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TAG_CLOSE = ">";

    /**
     * These names must equal the lowercase names of the matching HTML.Tag values, since the
     * parser's switch compares tag.toString() against them.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REFERENCE_TAG_NAME = "a";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String FONT_TAG_NAME = "font";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SPAN_TAG_NAME = "span";

    /**
     * The trailing space keeps this prefix from matching longer tag names that begin with the same
     * letter, such as "<abbr".
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPEN_REFERENCE_TAG = "<" + REFERENCE_TAG_NAME + SPACE;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CLOSE_REFERENCE_TAG = "</" + REFERENCE_TAG_NAME + TAG_CLOSE;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPEN_FONT_TAG = "<" + FONT_TAG_NAME + SPACE;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CLOSE_FONT_TAG = "</" + FONT_TAG_NAME + TAG_CLOSE;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichTextParseUtils()
    {
    }

    /**
     * Some examples of matches
     * <pre>
     * s:='font-weight:300; word-spacing:0px; background-color:rgb(255, 255, 255); color:#C0C0C0; font-style:italic; unicode-bidi:bidi-override; font-variant:normal'
     * match:='#C0C0C0'
     * s:='color: #192D8F; font-size: 9pt'
     * match:='#192D8F'
     * s:='color:red'
     * match:='red'
     * </pre>
     */
    private static final Pattern COLOR_VALUE_PATTER = Pattern.compile("(?<![\\w-])color:([^;]*)");

    /**
     * Case-insensitive; group 1 captures everything between the tag name and the first '>', that
     * is, the raw attribute text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Pattern REFERENCE_TEXT_PATTERN = Pattern.compile("(?i)<" + REFERENCE_TAG_NAME + " +([^>]*)>(.*?)");

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Pattern COLOR_TEXT_PATTERN = Pattern.compile("(?i)<" + FONT_TAG_NAME + " +([^>]*)>(.*?)");

    /**
     * Literal and case-sensitive, unlike the opening-tag patterns, so "</A>" does not match.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Pattern REFERENCE_CLOSE_TAG_PATTERN = Pattern.compile(CLOSE_REFERENCE_TAG);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Pattern FONT_CLOSE_TAG_PATTERN = Pattern.compile(CLOSE_FONT_TAG);


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toString(final RichText richText, final int start)
    {
        // Renders from start to the end of the plain text, with no suffix and no HTML escaping.
        return toString(richText, start, richText.getPlainText().length(), "", false);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String toString(
        final RichText richText, final int start, final int end, final String suffix, final boolean escapeFromIndex)
    {
        String plainText = richText.getPlainText();
        // Only the end is clamped; a start above clampedEnd or below zero makes substring throw.
        final int clampedEnd = Math.min(plainText.length(), end);

        String text = plainText.substring(start, clampedEnd);

        List<RichTextFragment> richTextFragments = richText.getFragments();
        if (!richTextFragments.isEmpty())
        {
            Collection<RichTextFragment> filteredFragments = richTextFragments.stream()
                .filter(fragment -> {
                    int fragmentTo = fragment.getTo();
                    int fragmentFrom = fragment.getFrom();
                    // Together the four tests keep every fragment that overlaps or merely touches
                    // [start, clampedEnd]. For the range 6 to 11, a fragment 0 to 6 is kept and
                    // one 0 to 5 is dropped.
                    return
                        (fragmentFrom <= start && fragmentTo >= clampedEnd) || // appears before fragment
                            (fragmentFrom <= start && fragmentTo >= start) || // appears in the middle
                            (fragmentFrom >= start && fragmentTo <= clampedEnd) || // required fragment
                            (fragmentFrom <= clampedEnd && fragmentTo >= clampedEnd); // appears after fragment

                })
                .collect(Collectors.toList());
            if (!filteredFragments.isEmpty())
            {
                // The suffix goes outside all tags and is never escaped.
                return wrapWithFragments(text, filteredFragments, start, clampedEnd, escapeFromIndex) + suffix;
            }
        }
        // escapeFromIndex only switches escaping on or off; with false, markup characters in the
        // text pass through unchanged.
        return escape(text, escapeFromIndex) + suffix;
    }


    private static String escape(final String text, final boolean escapeFromIndex)
    {
        return escapeFromIndex ? StringEscapeUtils.escapeHtml(text) : text;
    }


    private static String wrapWithFragments(
        final String text, final Collection<RichTextFragment> fragments, final int startIndex,
        final int endIndex, final boolean escapeFromIndex)
    {
        // Ordering by start, the longer first, lets the loop emit the text between fragments from
        // left to right, each outer fragment before those it holds.
        final List<RichTextFragment> sortedFragments = fragments.stream()
            .sorted(Comparator.comparingInt(RichTextFragment::getFrom).thenComparing(RichTextFragment::getTo, Comparator.reverseOrder()))
            .collect(Collectors.toList());

        StringBuilder result = new StringBuilder();
        // from is the slice index up to which output has been written. Text before each fragment
        // and after the last one is escaped as plain content.
        int from = 0;
        int textLength = text.length();
        for (int i = 0; i < sortedFragments.size(); i++)
        {
            final RichTextFragment fragment = sortedFragments.get(i);
            // Example: with a slice 6 to 11 (length 5), a fragment 8 to 10 maps to slice indexes 2
            // and 4, and a fragment 3 to 20 is clipped to 0 and 5.
            final int fragmentFromPos = normalizeFragmentStartPosition(fragment.getFrom(), startIndex);
            final int fragmentToPos = normalizeFragmentEndPosition(fragment.getTo(), endIndex, textLength);
            try
            {
                if (fragmentFromPos > from)
                {
                    String beforeFragmentText = text.substring(from, fragmentFromPos);
                    result.append(escape(beforeFragmentText, escapeFromIndex));
                }
                // Raising the start to from stops text already written by an earlier overlapping
                // fragment from being emitted twice, and keeping the end at or above the start
                // keeps substring valid.
                final int fragmentStart = Math.max(fragmentFromPos, from);
                final int fragmentEnd = Math.max(fragmentToPos, fragmentStart);
                final String fragmentText = text.substring(fragmentStart, fragmentEnd);
                // Fragments lying inside this one, e.g. a colored word in a link, are written inside its tags.
                final List<RichTextFragment> innerFragments = new ArrayList<>();
                // Because the list is ordered by start, each following fragment that ends no later
                // than this one lies inside it and is consumed here, so the outer loop skips it.
                // For a link 0 to 10 over "click here" and a color 6 to 10, the color is rendered
                // around "here" inside the link.
                while (i + 1 < sortedFragments.size() && sortedFragments.get(i + 1).getTo() <= fragment.getTo())
                {
                    innerFragments.add(sortedFragments.get(++i));
                }
                // The recursive call receives the absolute bounds of this fragment's text, so the
                // inner fragments can be shifted to indexes within that text.
                result.append(fragment.wrapWithTags(innerFragments.isEmpty() ? escape(fragmentText, escapeFromIndex) :
                    wrapWithFragments(fragmentText, innerFragments, startIndex + fragmentStart, startIndex + fragmentEnd, escapeFromIndex)));
                from = fragmentEnd;
            }
            catch (StringIndexOutOfBoundsException e)
            {
                // The index error is replaced by one that names the fragment's bounds, the slice
                // end and the slice text, which identifies the fragment that was out of range.
                throw new StringIndexOutOfBoundsException(
                    "Incorrect fragment from: " + fragment.getFrom() + " to: " + fragment.getTo() + " end: " +
                        endIndex + " in text: " +
                        text);
            }
        }

        if (text.length() > from)
        {
            result.append(escape(text.substring(from), escapeFromIndex));
        }

        return result.toString();
    }


    private static int normalizeFragmentStartPosition(final int fragmentPos, final int from)
    {
        // A fragment starting before the slice is clipped to the slice's first character.
        return fragmentPos < from ? 0 : fragmentPos - from;
    }


    private static int normalizeFragmentEndPosition(final int fragmentPos, final int to, final int textLength)
    {
        // At every level textLength equals to minus the slice's absolute start, so the second
        // branch is just the fragment end minus that start.
        return fragmentPos >= to ? textLength : textLength + fragmentPos - to;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String parseAttributes(AttributeSet attributeSet)
    {
        final StringBuilder attrStringBuilder = new StringBuilder();
        // Each attribute becomes name="value" plus a space, in the set's enumeration order; for
        // example href="x" target="_blank". The final trim drops the last space, and an empty set
        // yields an empty string.
        final Enumeration<?> attributeNames = attributeSet.getAttributeNames();
        while (attributeNames.hasMoreElements())
        {
            Object attributeKey = attributeNames.nextElement();
            Object attributeValue = attributeSet.getAttribute(attributeKey);
            attrStringBuilder.append(attributeKey.toString()).append(EQ).append("\"").
                append(attributeValue.toString()).append("\"").append(SPACE);
        }
        return attrStringBuilder.toString().trim();
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Optional<Color> getColorFromStyleTag(final CharSequence str)
    {
        Color color = null;
        // The lookbehind rejects a color: preceded by a word character or hyphen, so
        // "background-color:" is skipped. Only the first remaining match counts, and a space
        // before the colon prevents a match.
        final Matcher colorValueMatcher = COLOR_VALUE_PATTER.matcher(str);
        if (colorValueMatcher.find())
        {
            try
            {
                // The value runs to the next ';' and is trimmed, so " #192D8F" becomes "#192D8F"
                // and decodes to RGB 25, 45, 143. A name like "red" fails to decode and is
                // dropped.
                color = Color.decode(colorValueMatcher.group(1).trim());
            }
            catch (NumberFormatException ex)
            {
                // rich text contains incorrect color value - ignore it
            }
        }
        // Empty when there is no color declaration or when its value cannot be decoded.
        return Optional.ofNullable(color);
    }

}
