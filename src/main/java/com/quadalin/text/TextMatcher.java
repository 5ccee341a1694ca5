package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class implements matcher supporting both CamelCase and wildcards (respects ?,* symbols) such as:
 * - "ICA*" - will match "InterruptControlAgent"
 * Case Insensitive mode is not supported for CamelCase mode
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TextMatcher {

    /**
     * Matches any whitespace char and also the no-break space U+00A0. Both pattern and text are
     * normalised through it so they compare consistently.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s|\\xA0");

    private String matchedText;
    /**
     * Case Insensitive mode is not supported for CamelCase mode.
     */
    private boolean caseSensitive;

    private String pattern;
    private Pattern patternForTextRange;

    private boolean matchAnywhere;
    private CamelCaseMatcher camelCaseMatcher;

    /**
     * Constructs <code>TextMatcher</code> with case insensive mode
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TextMatcher(String matchedText) {
        this(matchedText, false, true);
    }

    /**
     * Constructs <code>TextMatcher</code> with given text to be matched, case sensitivy and matching anywhere
     *
     * @param matchedText Reference text to be matched
     * @param caseSensitive set to <code>true</code> if case sensitive mode is necessary
     * @param matchAnywhere set to <code>true</code> if matching anywhere is required
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TextMatcher(String matchedText, boolean caseSensitive, boolean matchAnywhere) {
        this.matchedText = matchedText;
        this.caseSensitive = caseSensitive;
        this.matchAnywhere = matchAnywhere;
        // The camel-case matcher is built eagerly from the raw text. The wildcard patterns are
        // built lazily on first use.
        this.camelCaseMatcher = new CamelCaseMatcher(matchedText, matchAnywhere);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String prepareTextPattern(String textPattern, boolean caseSensitive, boolean matchAnywhere) {
        String str = replaceWhitespaceToSpace(textPattern);
        // case insensitive pattern
        String pattern = caseSensitive ? str : str.toLowerCase();
        // add closing symbol
        pattern += '*';
        // A leading run of stars collapses to one. Each pass drops the first char while the second
        // is '*', e.g. "**ab*" becomes "*ab*".
        if (pattern.startsWith("*")) {
            int index = 1;
            while (pattern.length() > index && pattern.charAt(index) == '*') {
                pattern = pattern.substring(index);
            }
        } else if (matchAnywhere) {
            pattern = "*" + pattern;
        }
        return pattern;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean matches(String text) {
        if (pattern == null) {
            // Prepared once and cached. The settings are fixed after construction, so the cache
            // never goes stale.
            pattern = prepareTextPattern(matchedText, caseSensitive, matchAnywhere);
        }
        text = replaceWhitespaceToSpace(text);

        // The wildcard check gets the case-adjusted text. The camel-case check gets the original
        // case, because humps depend on upper-case letters.
        return WildCardMatcher.matches(pattern, getByCaseSensitivity(text)) || camelCaseMatcher.matches(text);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getMatchedText() {
        return matchedText;
    }

    private String getByCaseSensitivity(String str) {
        return caseSensitive ? str : str.toLowerCase();
    }

    /**
     * Extracts list of starting and end positions in the input text to be matched by WildCard Matcher or Camel Case
     * Matcher
     *
     * @param text input text which need to be matched
     * @return list of positions
     * @see WildCardMatcher
     * @see CamelCaseMatcher
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<? extends TextRange> findMatchingTextRanges(String text) {
        return findMatchingTextRanges(text, false);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<? extends TextRange> findFirstMatchingTextRange(String text) {
        return findMatchingTextRanges(text, true);
    }

    private List<? extends TextRange> findMatchingTextRanges(String text, boolean isSingle) {
        String preparedText = replaceWhitespaceToSpace(text);
        if (patternForTextRange == null) {
            // Unlike prepareTextPattern, no trailing or leading star is added, so each range
            // covers just the matched part of the text.
            patternForTextRange = Pattern.compile(
                    WildCardMatcher.getRegexPattern(
                            getByCaseSensitivity(replaceWhitespaceToSpace(matchedText))
                    )
            );
        }

        List<SimpleTextRange> matchList = new ArrayList<>(isSingle ? 1 : 2);
        findRanges(preparedText, matchList, isSingle);

        // Wildcard ranges are added before camel-case ranges, so the list is sorted by start
        // offset here.
        matchList.sort(Comparator.comparingInt(SimpleTextRange::getStart));

        return matchList;
    }

    /**
     * Wildcard ranges are collected first. A camel-case range is kept only if it overlaps none
     * already collected. With callOnce, the first accepted range ends the search.
     */
    private void findRanges(String text, Collection<SimpleTextRange> wildCardMatches, boolean callOnce) {
        Matcher matcher = patternForTextRange.matcher(getByCaseSensitivity(text));
        while (matcher.find()) {
            if (isAcceptableRange(matcher)) {
                wildCardMatches.add(new SimpleTextRange(matcher.start(), matcher.end()));

                if (callOnce) {
                    return;
                }
            }
        }

        matcher = camelCaseMatcher.getMatcher(text);
        while (matcher.find()) {
            SimpleTextRange camelCaseMatch = new SimpleTextRange(matcher.start(), matcher.end());

            if (isAcceptableRange(matcher) && wildCardMatches.stream().noneMatch(p -> p.intersects(camelCaseMatch))) {
                wildCardMatches.add(camelCaseMatch);
                if (callOnce) {
                    return;
                }
            }
        }
    }

    private boolean isAcceptableRange(MatchResult matchResult) {
        int end = matchResult.end();
        int start = matchResult.start();
        // Empty matches are rejected. Without matchAnywhere, only ranges starting at offset 0 are
        // accepted.
        return end > 0 && end > start && (matchAnywhere || start == 0);
    }

    private static String replaceWhitespaceToSpace(String text) {
        CharSequence charSequence = text;
        return WHITESPACE_PATTERN.matcher(charSequence).replaceAll(" ");
    }
}
