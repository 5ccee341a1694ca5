package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches text by camel case humps of the given target string.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CamelCaseMatcher {

    private Pattern pattern;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CamelCaseMatcher(String targetStr, boolean allowMatchAnywhere) {
        pattern = Pattern.compile(getRegexp(targetStr, allowMatchAnywhere));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean matches(String text) {
        return getMatcher(text).find();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Matcher getMatcher(String text) {
        return pattern.matcher(text);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getRegexp(String targetStr, boolean allowMatchAnywhere) {
        // An all-lower-case target is upper-cased so each letter counts as a hump start, e.g.
        // "ica" behaves like "ICA". Mixed or upper-case targets are kept as is.
        targetStr = targetStr.equals(targetStr.toLowerCase()) ? targetStr.toUpperCase() : targetStr;
        // start position pattern
        String regex = allowMatchAnywhere ? "" : "^";
        char[] chars = targetStr.toCharArray();
        int length = chars.length;
        // if length == 1 - one char match single upper char,
        // or single lower hump char, or any symbol contained in regex: If first letter is uppercase, we assume
        // that only hump char is searched
        if (length == 1) {
            // A single char is handled alone: it becomes one hump letter, a digit or a quoted
            // symbol, with no hump spacing.
            return oneCharRegExp(regex, chars[0]);
        }
        // else more than one char
        boolean starFound = false;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            if (c == '*') {
                // Once a star is seen, all later chars are added literally and not as humps.
                regex += anySymbol();
                starFound = true;
            } else if (starFound) {
                // 1. c is char not equal to *, at least the previous char is *: lower/upper case doesn't matter.
                regex = addCharacter(regex, c, false);
            } else if (Character.isLowerCase(c)) {
                // Only a lower-case first char is forced to sit at the very start of the input,
                // through \A.
                if (i == 0) {
                    // 2. c, first char 0, is lower case: add letter with case sensitive
                    regex += "\\A" + c;
                } else {
                    // 3. lower case letter further in the text: add the letter as is
                    regex = addCharacter(regex, c, false);
                }
            } else if (i == 0 || (Character.isDigit(c) && Character.isDigit(chars[i - 1]))) {
                // 4. first or 2 digits: add small and upper case
                regex = addCharacter(regex, c, true);
            } else {
                // 5. last case: no upper case till next match should be done
                regex = noUppersBefore(regex, c);
            }
        }
        return regex;
    }

    private static String oneCharRegExp(String regex, char targetChar) {
        String result;
        if (Character.isLetterOrDigit(targetChar)) {
            if (Character.isUpperCase(targetChar)) {
                result = regex + targetChar;
            } else {
                // A lower-case single letter matches either the lower-case form at the start of
                // the input or the upper-case form anywhere.
                result = addCharacter(regex, targetChar, true);
            }
        } else {
            // Symbols are quoted so regex metacharacters stay literal. A lone '*' matches
            // anything.
            result = regex + (targetChar == '*' ? anySymbol() : quotedSymbol(targetChar));
        }
        return result;
    }

    private static String addCharacter(String regex, char c, boolean caseSensitive) {
        if (Character.isLetter(c)) {
            regex += caseSensitive ? "(\\A" + Character.toLowerCase(c) + "|" + Character.toUpperCase(c) + ")" : c;
        } else if (Character.isDigit(c)) {
            regex += c;
        } else {
            regex += quotedSymbol(c);
        }
        return regex;
    }

    private static String anySymbol() {
        return ".*";
    }

    private static String quotedSymbol(char c) {
        // \Q...\E makes the char literal in the regex. A target containing "\E" would end the
        // quoting early.
        return "\\Q" + c + "\\E";
    }

    /*
     * @return regexp which select all possible refers to given characters, between it and previous match
     * after previous matching, all symbols, besides uppercase letters/digits is considered as next match
     */
    private static String noUppersBefore(String regex, char c) {
        String noUppers = Character.isDigit(c) ? "0-9" : "A-Z";
        // Example: "ICA" with no match-anywhere gives "^(\Ai|I)([^A-Z]*C)([^A-Z]*A)", which
        // matches "InterruptControlAgent". The gap before a letter hump may hold no upper-case
        // letters, and the gap before a digit may hold no digits.
        return regex + "([^" + noUppers + "]*" + (Character.isLetterOrDigit(c) ? c : quotedSymbol(c)) + ")";
    }
}
