/*
 * Tests text against wildcard patterns in which '?' stands for one character and '*' for any run
 * of characters. It does this either by a direct character scan with backtracking or by turning
 * the pattern into a java.util.regex expression. The scan compares characters exactly, so callers
 * lowercase both sides when they want case folding.
 */
package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Class matcher find match string defined by pattern. Pattern can contain wildcards (? and *).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class WildCardMatcher {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public WildCardMatcher() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean matches(String pattern, String testText) {
        // Empty text never matches, even against the pattern "*".
        if (testText.isEmpty()) {
            return false;
        }
        int p = 0;
        int t = 0;
        int plen = pattern.length();
        int tlen = testText.length();
        while (p < plen && t < tlen) {
            if (pattern.charAt(p) == '?') {
                p++;
                t++;
                continue;
            }
            // A run of '*' and '?' is read as one block in which each '?' still uses up one
            // character; if the pattern ends after the run, whatever text is left matches.
            if (pattern.charAt(p) == '*') {
                while (p < plen && (pattern.charAt(p) == '*' || pattern.charAt(p) == '?')) {
                    if (pattern.charAt(p) == '?') {
                        if (t == tlen) {
                            return false;
                        }
                        t++;
                    }
                    p++;
                }
                if (p == plen) {
                    return true;
                }
                // Backtracking: each later position whose character equals the next literal is
                // tried by matching the rest recursively. For "a*c" against "abc", position 1
                // ('b') fails and position 2 matches "c" against "c".
                for (; t < tlen; t++) {
                    if (testText.charAt(t) == pattern.charAt(p) &&
                            matches(pattern.substring(p), testText.substring(t, tlen))) {
                        return true;
                    }
                }
                return false;
            }
            if (testText.charAt(t) != pattern.charAt(p)) {
                return false;
            }

            p++;
            t++;
        }

        // The text is used up but the pattern is not: it still matches when the rest of the
        // pattern is a run starting with '*'. For example, "ab*" against "ab" leaves p at 3, the
        // pattern length.
        if (t == tlen && p < pattern.length()) {
            if (pattern.charAt(p) == '*') {
                while (p < plen && (pattern.charAt(p) == '*' || pattern.charAt(p) == '?')) {
                        p++;
                }
            }
            return p == pattern.length();
        }
        // Reached when the pattern is used up, so any text still left means no match.
        return t == tlen;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean matchesRegex(String pattern, String testText) {
        final Pattern compile = Pattern.compile(getRegexPattern(pattern));
        // The whole text must match, and the pattern is compiled again on every call.
        return compile.matcher(testText).matches();
    }

    /**
     * Each find returns either a run of literal characters, a single '*' (group 1) or a single '?'
     * (group 2).
     */
    private static Pattern wildcardToRegexPattern = Pattern.compile("[^*?]+|(\\*)|(\\?)");

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getRegexPattern(String pattern) {
        Matcher matcher = wildcardToRegexPattern.matcher(pattern);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                matcher.appendReplacement(sb, ".*");
            } else if (matcher.group(2) != null) {
                matcher.appendReplacement(sb, ".");
            } else {
                String quotedAndNotPatternWildCard = matcher.group(0);
                if (quotedAndNotPatternWildCard != null) {
                    String replacement = Matcher.quoteReplacement(quotedAndNotPatternWildCard);
                    try {
                        // Literal runs are wrapped in \Q…\E; quoteReplacement and the doubled
                        // backslashes stop appendReplacement from reading '$' or '\' as group
                        // references. For example, "a*b?" becomes \Qa\E.*\Qb\E.
                        matcher.appendReplacement(sb, "\\\\Q" + replacement + "\\\\E");
                    } catch (Exception e) {
                        // Logs the failing replacement and rethrows the same exception.
                        Logger.getLogger("Utilities").error("Error replacing text:" + replacement);
                        throw (e);
                    }

                }
            }
        }
        matcher.appendTail(sb);

        return sb.toString();
    }
}
