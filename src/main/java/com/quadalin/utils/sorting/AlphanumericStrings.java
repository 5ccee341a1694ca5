/*
 * Compares strings in "natural" order by splitting both into chunks and comparing them pairwise.
 * Chunks that start with digits compare as numbers; all others are padded to equal length and
 * compared with a collator that ranks space and hyphen before underscore. If every paired chunk
 * ties, the shorter string sorts first. The chunk objects and padding come from a per-thread
 * context that is reused on every call.
 */
package com.quadalin.utils.sorting;

import com.quadalin.annotation.InternalApi;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;

import javax.annotation.Nonnull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class AlphanumericStrings
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AlphanumericStrings()
    {
    }

    /**
     * Each thread gets its own context, so the two chunk instances reused by every compare call
     * are never shared between threads.
     */
    private static final ThreadLocal<AlphanumericSortContext> CONTEXT
        = ThreadLocal.withInitial(AlphanumericSortContext::new);

    private final static Collator COLLATOR
        = makeCollator();

    /**
     * Builds the collator once from the default locale's rules; if the edited rules fail to parse,
     * the trace is printed and the unmodified default collator is used instead.
     */
    private static Collator makeCollator()
    {
        Collator collator = Collator.getInstance();
        // The cast requires the default locale's collator to be a RuleBasedCollator.
        String rules = ((RuleBasedCollator)collator).getRules();
        // Make space and hyphen primary differences, ordered before underscore.
        String modifiedRules = rules.replaceAll("<'_'", "<' '<'-'<'_'");
        try
        {
            RuleBasedCollator modifiedCollator = new RuleBasedCollator(modifiedRules);
            // With no decomposition, accented characters are compared as written rather than
            // normalized first.
            modifiedCollator.setDecomposition(Collator.NO_DECOMPOSITION);
            collator = modifiedCollator;
        }
        catch(ParseException ex)
        {
            ex.printStackTrace();
        }
        return collator;
    }

    /**
     * @deprecated Use compare(String, String) instead.
     * @param x The 1st string.
     * @param y The 2nd string.
     * @param context Ignored.
     * @return The comparison result.
     */
    @Deprecated
    public static int compare(@Nonnull final String x, @Nonnull final String y, @Nonnull AlphanumericSortContext context)
    {
        return compare(x, y);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int compare(@Nonnull final String x, @Nonnull final String y)
    {
        AlphanumericSortContext context = CONTEXT.get();
        AlphanumericStringChunks xStringChunks = context.firstInstance;
        AlphanumericStringChunks yStringChunks = context.secondInstance;

        xStringChunks.init(x);
        yStringChunks.init(y);
        // Stops as soon as either string runs out of chunks, so trailing chunks of the longer
        // string never reach the collator.
        while (xStringChunks.hasMoreChunks() && yStringChunks.hasMoreChunks())
        {
            int result = compareStringChunk(xStringChunks.getNext(), yStringChunks.getNext(), context);
            if(result != 0)
                return result;
        }

        // Tie-break on full length: "abc" against "abc1" ties on chunk "abc", then x has no more
        // chunks, so the result is 3 - 4 = -1.
        return x.length() - y.length();
    }

    private static int compareStringChunk(final String xChunk, final String yChunk, final AlphanumericSortContext context)
    {
        // Reads the first character of each chunk, so chunks must never be empty.
        if (AlphanumericStringChunks.isDigit(xChunk.charAt(0)) && AlphanumericStringChunks.isDigit(yChunk.charAt(0)))
            return compareAsNumbers(xChunk, yChunk);
        return equalizeAndCompare(xChunk, yChunk, context);
    }

    private static int equalizeAndCompare(String x, String y, AlphanumericSortContext context)
    {
        // The shorter chunk is lengthened by exactly the difference through its own chunk
        // instance's extendBy, so the collator always compares strings of equal length.
        int lengthDifference = x.length() - y.length();
        if (lengthDifference > 0)
            y = context.secondInstance.extendBy(y, lengthDifference);
        else if (lengthDifference < 0)
            x = context.firstInstance.extendBy(x, -lengthDifference);
        return COLLATOR.compare(x, y);
    }

    /**
     * Digit strings of different length order by length first; for example "9" against "10" gives
     * 1 - 2 = -1, so 9 sorts before 10.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int compareAsNumbers(String x, String y)
    {
        int chunkLength = x.length();
        int result = chunkLength - y.length();
        // Runs only when the lengths match, and stops at the first differing digit: "12" against
        // "15" gives '2' - '5' = -3.
        for (int index = 0; index < chunkLength && result == 0; ++index)
            result = x.charAt(index) - y.charAt(index);
        return result;
    }
}
