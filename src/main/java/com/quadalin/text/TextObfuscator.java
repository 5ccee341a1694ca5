package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

import java.util.List;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class TextObfuscator {

    /**
     * createParticipants runs during this field initializer, before any subclass constructor body
     * or field initializer, so an override must not depend on subclass instance state.
     */
    private final List<TextObfuscationParticipant> textObfuscationParticipants = createParticipants();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TextObfuscator() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract List<TextObfuscationParticipant> createParticipants();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String obfuscateTags(String text) {
        for (TextObfuscationParticipant textObfuscationParticipant : textObfuscationParticipants) {
            text = textObfuscationParticipant.obfuscate(text);
        }
        return text;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String restoreTags(String text) {
        // participants are restored in reverse order
        for (int i = textObfuscationParticipants.size() - 1; i >= 0; i--) {
            TextObfuscationParticipant participant = textObfuscationParticipants.get(i);
            // Reverse order means the last participant's names are restored first, which is needed
            // when its hidden spans contain names made by earlier participants.
            text = participant.restore(text);
        }
        return text;
    }
}
