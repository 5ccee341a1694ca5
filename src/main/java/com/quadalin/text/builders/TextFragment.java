package com.quadalin.text.builders;

import java.awt.Color;

import javax.annotation.CheckForNull;

/**
 * Represents a text fragment with its color.
 */
class TextFragment {
    /**
     * Text and color are fixed at construction. Only resetColor changes later.
     */
    private String text;
    private @CheckForNull Color color;

    // Whether color must be reset after this fragment.
    private boolean resetColor;

    public TextFragment(String text, @CheckForNull Color color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public @CheckForNull Color getColor() {
        return color;
    }

    public boolean isResetColor() {
        return resetColor;
    }

    /**
     * Set by RawTextBuilder.setColor(null) on the last fragment.
     */
    public void setResetColor(boolean resetColor) {
        this.resetColor = resetColor;
    }
}
