/*
 * Checks wildcard matching, where "*" spans any run of characters and "?" exactly one. It checks
 * both the direct match and the regular expression the matcher builds.
 */
package com.quadalin.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WildCardMatcherTest
{
	@Test
	void starAndQuestionMark()
	{
		assertTrue(WildCardMatcher.matches("a*c", "abc"));
		// "?" stands for one character, so it cannot cover the two b's.
		assertFalse(WildCardMatcher.matches("a?c", "abbc"));
		assertTrue(WildCardMatcher.matchesRegex("a?c", "abc"));
		assertTrue("abc".matches(WildCardMatcher.getRegexPattern("a*")));
	}
}
