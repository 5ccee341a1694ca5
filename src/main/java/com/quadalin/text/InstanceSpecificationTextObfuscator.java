package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides every "<...>" span, brackets included, behind a generated token so later text processing
 * leaves it untouched.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceSpecificationTextObfuscator extends TextObfuscator {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceSpecificationTextObfuscator() {
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<TextObfuscationParticipant> createParticipants() {
        List<TextObfuscationParticipant> list = new ArrayList<TextObfuscationParticipant>();
        // One participant only, so restoring in reverse order has nothing to reorder.
        list.add(new TextObfuscationParticipant("<", ">"));
        return list;
    }
}
