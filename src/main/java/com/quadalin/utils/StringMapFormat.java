/*
 * Turns a string map into one line and back: format escapes each key and value and joins the
 * pairs, and parse walks the characters once, switching its buffer from key to value at the first
 * unescaped '=' and storing the pair at each ';'.
 */
package com.quadalin.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String form of a map of strings: {@code key=value;key=value}, where '\', '=' and ';' inside keys
 * and values are escaped with '\'.
 */
public final class StringMapFormat
{
	private static final char ESCAPE = '\\';
	private static final char ASSIGN = '=';
	private static final char SEPARATOR = ';';

	private StringMapFormat()
	{
	}

	/**
	 * Map to string; {@link #parse(String)} gives the map back.
	 */
	public static String format(Map<String, String> map)
	{
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			if (out.length() > 0)
			{
				out.append(SEPARATOR);
			}
			escape(entry.getKey(), out);
			out.append(ASSIGN);
			escape(entry.getValue(), out);
		}
		return out.toString();
	}

	/**
	 * String made by {@link #format(Map)} to map.
	 */
	public static Map<String, String> parse(String str)
	{
		Map<String, String> map = new LinkedHashMap<>();
		StringBuilder key = new StringBuilder();
		StringBuilder value = null;
		StringBuilder current = key;
		for (int index = 0; index < str.length(); index++)
		{
			char c = str.charAt(index);
			// An escape as the last character has nothing to escape, so it falls through and is
			// kept as a literal backslash.
			if (c == ESCAPE && index + 1 < str.length())
			{
				current.append(str.charAt(++index));
			}
			else if (c == ASSIGN && value == null)
			{
				value = new StringBuilder();
				current = value;
			}
			else if (c == SEPARATOR)
			{
				put(map, key, value);
				key = new StringBuilder();
				value = null;
				current = key;
			}
			else
			{
				current.append(c);
			}
		}
		put(map, key, value);
		return map;
	}

	private static void put(Map<String, String> map, StringBuilder key, StringBuilder value)
	{
		// Skips empty pieces such as a trailing ';' or an empty string, while a key without '='
		// maps to "", so "x;" gives {x=""}.
		if (key.length() > 0 || value != null)
		{
			map.put(key.toString(), value == null ? "" : value.toString());
		}
	}

	private static void escape(String s, StringBuilder out)
	{
		for (int index = 0; index < s.length(); index++)
		{
			char c = s.charAt(index);
			if (c == ESCAPE || c == ASSIGN || c == SEPARATOR)
			{
				out.append(ESCAPE);
			}
			out.append(c);
		}
	}
}
