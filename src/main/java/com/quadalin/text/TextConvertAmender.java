package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Serve as hook to add amendments
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public enum TextConvertAmender {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    FROM_FULL_TO_LIGHT_HTML {
        // This one list is shared by every caller of the enum constant. A plain ArrayList keeps
        // registration order and allows duplicates.
        private final List<Function<String, String>> fullToLightHtmlAmendments = new ArrayList<>();

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        protected Collection<Function<String, String>> getAmendmentCollection() {
            return fullToLightHtmlAmendments;
        }
    };

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract Collection<Function<String, String>> getAmendmentCollection();

    /**
     * Accepts an amendment and adds it to the collection so that it is executed once
     * the conversion is done.
     *
     * @param oneAmendment any function that receives a String as input and returns
     *                     a String as output.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void registerAmendment(Function<String, String> oneAmendment) {
        // Registering the same function twice makes it run twice.
        getAmendmentCollection().add(oneAmendment);
    }

    /**
     * Accepts an amendment and removes it so that it is no longer executed once
     * the conversion is done.
     *
     * @param oneAmendment any function that receives a String as input and returns
     *                     a String as output.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void unregisterAmendment(Function<String, String> oneAmendment) {
        // Removes only the first entry equal to the argument. A lambda usually matches only the
        // same instance that was registered. An absent one changes nothing.
        getAmendmentCollection().remove(oneAmendment);
    }

    /**
     * Performs all amendments (functions) that were previously registered in the amendment collection.
     * The registered amendments are left unchanged. Functions are composed one after another to have one
     * resultant function.
     *
     * @param toAmend The string to process
     * @return the string result after applying each function in turn
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String amend(String toAmend) {
        // Amendments run in registration order, each on the previous one's output: with [f, g] the
        // result is g(f(s)). With no amendments, identity returns the input unchanged. A null
        // entry makes this throw NullPointerException once the composed function is applied.
        return getAmendmentCollection().stream()
                .reduce(Function.identity(),
                        (left, right) -> (s) -> right.apply(left.apply(s))
                ).apply(toAmend);
    }
}
