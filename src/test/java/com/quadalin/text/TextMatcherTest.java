/*
 * Checks CamelCaseMatcher's hump matching, TextMatcher's filtering and highlight ranges, and
 * prepareTextPattern.
 */
package com.quadalin.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TextMatcherTest
{
	@Test
	void camelCaseHumps()
	{
		// The pattern letters must match hump starts in order regardless of case, so "ICA" fails
		// on a name that has only two humps.
		assertTrue(new CamelCaseMatcher("ICA", false).matches("InterruptControlAgent"));
		assertTrue(new CamelCaseMatcher("ica", false).matches("InterruptControlAgent"));
		assertFalse(new CamelCaseMatcher("ICA", false).matches("InterruptAgent"));
	}

	@Test
	void searchFilterWithHighlightRanges()
	{
		TextMatcher matcher = new TextMatcher("con");
		assertTrue(matcher.matches("Interrupt Control"));
		assertTrue(matcher.matches("InterruptControlAgent"));
		assertFalse(matcher.matches("Agent"));
		List<? extends TextRange> ranges = matcher.findMatchingTextRanges("Control or CONtrol");
		// Matching ignores case, and each occurrence gives one end-exclusive range: "CON" at 11
		// spans 11 to 14.
		assertEquals(List.of(new SimpleTextRange(0, 3), new SimpleTextRange(11, 14)), ranges);
		// With (false, true) the pattern is lowercased and wrapped in stars; with (true, false)
		// case stays, leading stars collapse to one and the non-breaking space becomes a plain
		// space.
		assertEquals("*con*", TextMatcher.prepareTextPattern("Con", false, true));
		assertEquals("*Co n*", TextMatcher.prepareTextPattern("**Co\u00A0n", true, false));
	}

	@Test
	void rangesOnlyAtStartWithoutMatchAnywhere()
	{
		TextMatcher matcher = new TextMatcher("ab", true, false);
		// With these flags only a match at the start counts, both in matches and in the ranges.
		assertFalse(matcher.matches("xab"));
		assertEquals(List.of(new SimpleTextRange(0, 2)), matcher.findMatchingTextRanges("abab"));
	}
}
