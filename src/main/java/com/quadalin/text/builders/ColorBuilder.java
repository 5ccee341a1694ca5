package com.quadalin.text.builders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.RichTextStringUtils;

import java.awt.Color;

import javax.annotation.CheckForNull;

/**
 * Represents common color settings and color applicator for text builders.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class ColorBuilder {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    ColorBuilder() {
    }

    /**
     * lastSetColor is the color last requested. colorToSet is that color while its start tag is
     * still waiting for the next non-empty append.
     */
    private Color lastSetColor;
    private Color colorToSet;

    // If resetColor and text was added after the color was set, then color must be reset.
    private boolean resetColor;
    /**
     * True while a color tag has been opened and not yet closed.
     */
    private boolean textAdded;

    /**
     * Sets new color
     * @param color
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setColor(@CheckForNull Color color) {
        // Colors are compared by reference, so an equal but distinct Color instance counts as a
        // change. Setting the same instance again emits nothing. resetColor is set only when
        // switching to null.
        if (lastSetColor != color) {
            resetColor = color == null;
            lastSetColor = color;
            colorToSet = lastSetColor;
        }
    }

    /**
     * Appends new color to given text if needed
     * 
     * @param text
     * @return text
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String appendColor(String text) {
        // Empty text gets no tags, and a pending color stays pending for the next non-empty text.
        if (text.isEmpty()) {
            return text;
        }
        String colored = "";
        // An open color is closed before a new one is opened, and also when null was requested.
        if (textAdded && (resetColor || colorToSet != null)) {
            colored = RichTextStringUtils.closeColor(colored);
            resetColor = false;
            textAdded = false;
        }
        if (colorToSet != null) {
            colored = RichTextStringUtils.startColor(colored, colorToSet);
            textAdded = true;
            colorToSet = null;
        }
        return colored + text;
    }

    /**
     * Prepends new color to given text if needed
     * 
     * @param text
     * @return colored text
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String prependColor(String text) {
        if (text.isEmpty()) {
            return text;
        }
        if (lastSetColor != null) {
            // Prepended text gets its own start and close pair in the latest color. It leaves the
            // pending and open state of the appended stream untouched.
            text = RichTextStringUtils.closeColor(RichTextStringUtils.startColor("", lastSetColor) + text);            
        }
        return text;
    }

    /**
     * Returns color reset string, if it is needed
     * @return
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String colorToReset() {
        // The closing tag is returned only once. A second call returns null until another color is
        // opened.
        if (resetColor && textAdded) {
            resetColor = false;
            textAdded = false;
            return RichTextStringUtils.closeColor("");
        }
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void reset() {
        colorToSet = null;
        lastSetColor = null;
        resetColor = false;
        textAdded = false;
    }
}
