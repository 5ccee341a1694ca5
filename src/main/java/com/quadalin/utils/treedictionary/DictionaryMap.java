/*
 * Declares a String-keyed map with extra lookups that scan a CharSequence from a given offset.
 * Some lookups return one value or null, one fills a caller-supplied collection, and one reports
 * matches to a callback that can ask the scan to stop. Several lookups take a Predicate on
 * characters that decides which characters count as word delimiters during the scan.
 */
package com.quadalin.utils.treedictionary;

import com.quadalin.annotation.InternalApi;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface DictionaryMap<E> extends Map<String, E>
{
    /**
     * Returns null when nothing is found.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    E findLongest(CharSequence cs);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    E findLongest(CharSequence cs, int offset);

    /**
     * The predicate is called per character to tell delimiters from word characters.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    E findLongest(CharSequence cs, int offset, Predicate<Character> wordDelimiterChecker);

    /**
     * Adds results to the caller's collection instead of returning them, so callers choose the
     * collection type and can gather results across several calls.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void searchAll(CharSequence cs, int offset, Predicate<Character> wordDelimiterChecker, Collection<E> foundPrefixes);

    /**
     * Results go to the iterator's onFound instead of being returned.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void find(String key, int keyOffset, int initialCount, DictionaryIterator<E> iterator);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public interface DictionaryIterator<E>
    {
        /**
         * Receives each match together with a size value supplied by the implementation.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        void onFound(E e, int size);

        /**
         * Lets the callback stop the search early.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        boolean isStopped();
    }
}
