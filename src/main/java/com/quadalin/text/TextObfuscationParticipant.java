package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.LinkedHashMap;
import java.util.Map;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TextObfuscationParticipant {

    private final String startTag;
    private final String endTag;
    /**
     * Maps each generated name to the original span; LinkedHashMap keeps insertion order for
     * restore.
     */
    private final Map<String, String> vocabulary = new LinkedHashMap<String, String>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected TextObfuscationParticipant(String startTag, String endTag) {
        this.startTag = startTag;
        this.endTag = endTag;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String obfuscate(String text) {
        Map<String, String> vocabulary = getVocabulary();
        // Cleared first, so names from an earlier call can no longer be restored.
        vocabulary.clear();

        int i = text.indexOf(startTag);
        while (i > -1) {
            // The end tag is searched from the start tag's position; for "x <a> y" with "<" and
            // ">", i is 2, j is 4 and the span is "<a>".
            int j = text.indexOf(endTag, i);
            if (j > -1) {
                String substring = text.substring(i, j + endTag.length());
                String uniqueName = makeUniqueName();
                vocabulary.put(uniqueName, substring);
                text = text.substring(0, i) + uniqueName + text.substring(i + substring.length());
                // Searching restarts at index 0 because the text has just changed length.
                i = text.indexOf(startTag);
            } else {
                // A start tag with no later end tag stops the loop and leaves the rest of the text
                // as it is.
                i = -1;
            }
        }
        return text;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String restore(String text) {
        for (String uniqueId : vocabulary.keySet()) {
            // replace swaps every occurrence of the name, not only the first.
            text = text.replace(uniqueId, vocabulary.get(uniqueId));
        }
        return text;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Map<String, String> getVocabulary() {
        return vocabulary;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String makeUniqueName() {
        // Current milliseconds plus a random number up to 1,000,000, written as decimal digits;
        // subclasses may override it.
        return Long.toString(System.currentTimeMillis() + Math.round(Math.random() * 1000000));
    }
}
