/*
 * Turns html-like text into plain text plus color and reference fragments whose bounds are offsets
 * into that plain text. The constructor builds the working text by decoding entities and break
 * tags. It also sets up four matchers over the raw input: one for color opening tags, one for
 * reference opening tags, and one for each of their closing tags. parse walks these matchers in
 * source order, deletes each tag's text from the working text, and opens or closes a fragment at
 * the resulting offset. At most one fragment of each kind is open at a time, and fragments still
 * open at the end extend to the end of the text.
 */
package com.quadalin.text.rich.parser;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.ColorFragment;
import com.quadalin.text.rich.ReferenceFragment;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.RichTextFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Parses html-like plain text to RichText.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextParser
{
	/**
	 * Each flag tells whether its matcher holds a found match that is not yet handled. Once a flag
	 * is false it stays false, because the check methods call find only while it is true.
	 */
	private boolean hasColorTags = true;
	private boolean hasReferenceTags = true;
	private boolean hasColorCloseTags = true;
	private boolean hasReferenceCloseTags = true;

	/**
	 * These matchers run over the raw input, so their offsets are used only to compare tags with
	 * each other; offsets in the working text come from position instead.
	 */
	private Matcher colorMatcher;
	private Matcher closeColorMatcher;
	private Matcher referenceMatcher;
	private Matcher closeReferenceMatcher;

	/**
	 * This is the fragment whose end is not yet final. A new color tag sets its end, and a color
	 * close tag sets its end and clears it.
	 */
	@CheckForNull
	private RichTextFragment openColorFragment;
	@CheckForNull
	private RichTextFragment openReferenceFragment;

	private final List<RichTextFragment> fragments = new ArrayList<>();

	/**
	 * Working text: the escaped input with tag texts deleted one by one. It becomes the plain text
	 * of the result, and every fragment bound is an offset into it.
	 */
	private StringBuffer textBuilder;
	/**
	 * Offset in textBuilder where the last tag was deleted. It serves both as the bound given to
	 * fragments and as the start of the next tag search, so tag-like text before it is never
	 * matched again.
	 */
	private int position = 0;
	/**
	 * False for null or blank input, and left false by the loop in parse, so a second getter call
	 * reuses the first result.
	 */
	private boolean needToParse = true;

	/**
	 * Creates RichTextParser instance for parsing text.
	 *
	 * @param text the text to be parsed.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public RichTextParser(final String text)
	{
		// Blank input gets no matchers and is never parsed. Its escaped text still becomes the
		// result, with no fragments.
		if (text == null || text.trim().isEmpty())
		{
			needToParse = false;
		}
		else
		{
			colorMatcher = RichTextParseUtils.COLOR_TEXT_PATTERN.matcher(text);
			referenceMatcher = RichTextParseUtils.REFERENCE_TEXT_PATTERN.matcher(text);
			closeReferenceMatcher = RichTextParseUtils.REFERENCE_CLOSE_TAG_PATTERN.matcher(text);
			closeColorMatcher = RichTextParseUtils.FONT_CLOSE_TAG_PATTERN.matcher(text);
		}

		textBuilder = new StringBuffer(text == null ? "" : escape(text));
	}

	/**
	 * Returns parsed RichText object.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public RichText getRichText()
	{
		parse();
		return new RichText(textBuilder.toString(), fragments);
	}

	/**
	 * Returns parsed RichText object without color fragments
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public RichText getRichTextWithoutColors()
	{
		parse();
		// Parsing is the same as for getRichText; color fragments are only filtered out
		// afterwards, so the reference bounds are unchanged.
		return new RichText(textBuilder.toString(), fragments.stream()
				.filter(f -> !(f instanceof ColorFragment))
				.collect(Collectors.toList()));
	}

	private static String escape(final String text)
	{
		// Entities are decoded before break tags are replaced, so an encoded "&lt;br&gt;" also
		// becomes a newline.
		return StringEscapeUtils.unescapeHtml(text)
				.replace('\u00A0', ' ') //Non-breaking space.
				.replaceAll("<br */?>", "\n"); //Break tag.
	}

	private void parse()
	{
		if (needToParse)
		{
			// Each matcher is moved to its first match before the loop, because the handlers
			// compare the starts of the current matches.
			checkColorTag();
			checkReferenceTag();
			checkColorCloseTag();
			checkReferenceCloseTag();

			// Each pass handles at most one opening step and one closing step. The assignment sets
			// needToParse to false once every matcher is exhausted.
			while (needToParse = hasColorTags || hasReferenceTags || hasColorCloseTags || hasReferenceCloseTags)
			{
				openTags();
				closeTags();
			}

			closeUnclosedFragments();
		}
	}

	private void openTags()
	{
		// With both kinds pending, the tag that comes earlier in the input goes first, so fragment
		// offsets follow source order.
		if (hasColorTags && hasReferenceTags)
		{
			handleMultiOpenTag();
		}
		else if (hasColorTags)
		{
			handleColorTag();
		}
		else if (hasReferenceTags)
		{
			handleReferenceTag();
		}
	}

	private void closeTags()
	{
		if (hasColorCloseTags && hasReferenceCloseTags)
		{
			handleMultiCloseTags();
		}
		else if (hasColorCloseTags)
		{
			handleColorCloseTag();
		}
		else if (hasReferenceCloseTags)
		{
			handleReferenceCloseTag();
		}
	}

	/**
	 * Handles the earlier of the two pending close tags, and the other one too when it directly
	 * follows, as in "</font></a>". If neither tag passes the checks, nothing changes and the
	 * opening tags get their turn in the next pass.
	 */
	private void handleMultiCloseTags()
	{
		if (closeColorMatcher.start() < closeReferenceMatcher.start() && shouldHandleCloseTag(closeColorMatcher))
		{
			removeTagText(closeColorMatcher);
			closeColorFragment();

			if (closeReferenceMatcher.start() == closeColorMatcher.end())
			{
				handleReferenceCloseTag();
			}

			checkColorCloseTag();
		}
		else if (closeReferenceMatcher.start() < closeColorMatcher.start() && shouldHandleCloseTag(closeReferenceMatcher))
		{
			removeTagText(closeReferenceMatcher);
			closeReferenceFragment();

			if (closeColorMatcher.start() == closeReferenceMatcher.end())
			{
				handleColorCloseTag();
			}

			checkReferenceCloseTag();
		}
	}

	/**
	 * Handles the earlier of the two pending open tags, and the other one too when it directly
	 * follows. For example, "<a href=x><font color=red>" opens both fragments at the same
	 * position.
	 */
	private void handleMultiOpenTag()
	{
		if (colorMatcher.start() < referenceMatcher.start() && shouldHandleOpenTag(colorMatcher))
		{
			removeTagText(colorMatcher);
			openColorFragment();

			if (referenceMatcher.start() == colorMatcher.end())
			{
				handleReferenceTag();
			}

			checkColorTag();
		}
		else if (referenceMatcher.start() < colorMatcher.start() && shouldHandleOpenTag(referenceMatcher))
		{
			removeTagText(referenceMatcher);
			openReferenceFragment();

			if (colorMatcher.start() == referenceMatcher.end())
			{
				handleColorTag();
			}

			checkReferenceTag();
		}
	}

	/**
	 * An open tag waits while a pending close tag comes earlier in the input. In "<font
	 * color=red>a</font><font color=blue>b", the second tag at 24 waits until the close at 17 is
	 * handled, so the first fragment ends at 1 before the second one opens.
	 */
	private boolean shouldHandleOpenTag(final MatchResult matchResult)
	{
		int start = matchResult.start();
		return (!hasColorCloseTags || start <= closeColorMatcher.start()) &&
				(!hasReferenceCloseTags || start <= closeReferenceMatcher.start());
	}

	/**
	 * A close tag waits while a pending open tag comes earlier, which keeps both kinds of tag
	 * moving in source order.
	 */
	private boolean shouldHandleCloseTag(final MatchResult matchResult)
	{
		int start = matchResult.start();
		return (!hasColorTags || start <= colorMatcher.start()) &&
				(!hasReferenceTags || start <= referenceMatcher.start());
	}

	private void handleColorCloseTag()
	{
		if (shouldHandleCloseTag(closeColorMatcher))
		{
			removeTagText(closeColorMatcher);
			closeColorFragment();
			checkColorCloseTag();
		}
	}

	private void handleReferenceCloseTag()
	{
		if (shouldHandleCloseTag(closeReferenceMatcher))
		{
			removeTagText(closeReferenceMatcher);
			closeReferenceFragment();
			checkReferenceCloseTag();
		}
	}

	private void handleColorTag()
	{
		if (shouldHandleOpenTag(colorMatcher))
		{
			removeTagText(colorMatcher);
			openColorFragment();
			checkColorTag();
		}
	}

	private void handleReferenceTag()
	{
		if (shouldHandleOpenTag(referenceMatcher))
		{
			removeTagText(referenceMatcher);
			openReferenceFragment();
			checkReferenceTag();
		}
	}

	/**
	 * Moves to the next color opening match and records whether one exists; the other three check
	 * methods do the same for their matchers.
	 */
	private void checkColorTag()
	{
		if (hasColorTags)
		{
			hasColorTags = colorMatcher.find();
		}
	}

	private void checkReferenceTag()
	{
		if (hasReferenceTags)
		{
			hasReferenceTags = referenceMatcher.find();
		}
	}

	private void checkColorCloseTag()
	{
		if (hasColorCloseTags)
		{
			hasColorCloseTags = closeColorMatcher.find();
		}
	}

	private void checkReferenceCloseTag()
	{
		if (hasReferenceCloseTags)
		{
			hasReferenceCloseTags = closeReferenceMatcher.find();
		}
	}

	private void removeTagText(final MatchResult matchResult)
	{
		// The tag is escaped the same way as the whole input so that it matches its form in
		// textBuilder. For example, an attribute containing "&amp;" appears there as "&".
		String tagText = escape(matchResult.group());
		position = textBuilder.indexOf(tagText, position);

		// When the tag text is not found, nothing is deleted and position becomes -1.
		if (position > -1)
		{
			textBuilder.replace(position, position + tagText.length(), "");
		}
	}

	private void openColorFragment()
	{
		// Color fragments do not nest: a new color tag ends the open one at the offset where the
		// new one starts.
		if (openColorFragment != null)
		{
			openColorFragment.setTo(position);
		}

		RichTextFragment richTextFragment = RichTextTagUtils.tagToFragment(colorMatcher.group(), position);

		// A tag that yields no ColorFragment adds nothing, and the earlier fragment stays the open
		// one.
		if (richTextFragment instanceof ColorFragment)
		{
			fragments.add(richTextFragment);
			openColorFragment = richTextFragment;
		}
	}

	private void closeColorFragment()
	{
		// A close tag with no open fragment is ignored.
		if (openColorFragment != null)
		{
			openColorFragment.setTo(position);
			openColorFragment = null;
		}
	}

	private void openReferenceFragment()
	{
		// Reference fragments do not nest either: a new reference tag ends the open one at its own
		// offset.
		if (openReferenceFragment != null)
		{
			openReferenceFragment.setTo(position);
		}

		RichTextFragment richTextFragment = RichTextTagUtils.tagToFragment(referenceMatcher.group(), position);

		// Only a ReferenceFragment is kept; a tag that yields none adds nothing.
		if (richTextFragment instanceof ReferenceFragment)
		{
			fragments.add(richTextFragment);
			openReferenceFragment = richTextFragment;
		}
	}

	private void closeReferenceFragment()
	{
		if (openReferenceFragment != null)
		{
			openReferenceFragment.setTo(position);
			openReferenceFragment = null;
		}
	}

	private void closeUnclosedFragments()
	{
		// Fragments still open when the input runs out extend to the end of the plain text.
		if (openColorFragment != null)
		{
			openColorFragment.setTo(textBuilder.length());
		}

		if (openReferenceFragment != null)
		{
			openReferenceFragment.setTo(textBuilder.length());
		}
	}
}
