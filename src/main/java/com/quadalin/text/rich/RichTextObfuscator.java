package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextObfuscationParticipant;
import com.quadalin.text.TextObfuscator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.html.HTML;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextObfuscator extends TextObfuscator
{
    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichTextObfuscator()
    {}

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Override @InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
    protected List<TextObfuscationParticipant> createParticipants()
    {
        final List<TextObfuscationParticipant> participants = new ArrayList<>();
        participants.add(new RichTextTagObfuscationParticipant(HTML.Tag.A));
        participants.add(new RichTextTagObfuscationParticipant(HTML.Tag.FONT));
        return participants;
    }
}
