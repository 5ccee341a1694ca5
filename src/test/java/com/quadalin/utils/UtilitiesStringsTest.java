/*
 * Checks the string helpers with fixed inputs and expected outputs. These cover wildcard and
 * camel-case matching, replacing, stripping characters, inserting separators, quote-aware
 * splitting, hex conversion of bytes and back, removing extensions, joining, splitting with kept
 * delimiters, and keystroke text.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class UtilitiesStringsTest
{
	@Test
	void stringHelpers()
	{
		// Here * takes "bbb", c matches itself, and ? takes the final "d".
		assertTrue(Utilities.match("a*c?", "abbbcd"));
		assertFalse(Utilities.match("a*c", "abd"));
		assertTrue(new CamelCaseMatcher("NPE").matches("NullPointerException"));
		assertFalse(new CamelCaseMatcher("NPE").matches("NoSuchElement"));
		assertEquals("x-y-z", Utilities.replace("x.y.z", ".", "-"));
		assertEquals("abc", Utilities.clearAllLine("a-b_c", "-_"));
		assertEquals("abc-def-g", Utilities.insertSeparators("abcdefg".toCharArray(), "-", 3));
		// Text in double quotes stays one token, and the quote marks are dropped.
		assertArrayEquals(new String[]{"a", "b", "c d", "e"}, Utilities.parseExceptQuotes("a b \"c d\" e"));
		byte[] bytes = {10, 31, -1};
		// Each byte is written in unpadded lowercase hex followed by a space, read as unsigned. So
		// 10 gives "a", 31 gives "1f" and -1 gives "ff".
		assertEquals("a 1f ff ", Utilities.toString(bytes));
		assertArrayEquals(bytes, Utilities.toByteArray(Utilities.toString(bytes)));
		assertEquals("model", Utilities.removeExtension("model.xml", List.of("txt", "xml")));
		assertEquals("page", Utilities.removeExtension("page.htm", List.of("html")));
		assertEquals("a,b", Utilities.implode(Arrays.asList("a", "b"), ","));
		// With true, the delimiter is kept as a token of its own.
		assertArrayEquals(new String[]{"a", ";", "b"}, Utilities.splitString("a;b", ";", true));
		assertEquals("Ctrl-S",
				Utilities.getAsString(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK)));
	}

	@Test
	void matchWildcardsAtEdges()
	{
		// A trailing * may match nothing after "ab", yet * alone does not match the empty string.
		// ? needs exactly one character.
		assertTrue(Utilities.match("*", "anything"));
		assertTrue(Utilities.match("ab*", "ab"));
		assertFalse(Utilities.match("a?", "a"));
		assertFalse(Utilities.match("*", ""));
	}
}
