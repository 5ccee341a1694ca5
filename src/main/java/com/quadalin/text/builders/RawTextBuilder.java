package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Creates raw text. No conversion is done. Stores colors and plays them back when content is written back.
 * 
 * @param <T>
 */
@OpenApiAll
public class RawTextBuilder<T extends RawTextBuilder> implements TextBuilder<T> {

    /**
     * Fragments are kept in order, each with the color that was current when it was added.
     */
    private List<TextFragment> text = new ArrayList<>();
    private @CheckForNull Color color;

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#append(java.lang.CharSequence)
     */
    @Override
    public T append(CharSequence textFragment) {
        // Empty fragments are stored too, so isTextAdded is true after append("").
        text.add(new TextFragment(textFragment.toString(), color));
        return (T) this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#prepend(java.lang.CharSequence)
     */
    @Override
    public T prepend(CharSequence textFragment) {
        // A prepended fragment takes the current color, not the color of the text that follows it.
        text.add(0, new TextFragment(textFragment.toString(), color));
        return (T) this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#toString()
     */
    @Override
    public String toString() {
        return text.isEmpty() ? "" : text.stream().map(TextFragment::getText).collect(Collectors.joining());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#setText(java.lang.CharSequence)
     */
    @Override
    public void setText(CharSequence textFragment) {
        // The current color is kept, so the new fragment gets it.
        text.clear();
        append(textFragment);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#toPlainText()
     */
    @Override
    public String toPlainText() {
        return toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#setColor(java.awt.Color)
     */
    @Override
    public T setColor(@CheckForNull Color color) {
        this.color = color;
        // Mark to unset color in the last fragment.
        if (color == null && !text.isEmpty()) {
            text.get(text.size() - 1).setResetColor(true);
        }
        return (T) this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#isColorSupported()
     */
    @Override
    public boolean isColorSupported() {
        return true;
    }

    /**
     * Appends fragments of this builder, together with their colors, to given other TextBuilder
     * 
     * @param otherBuilder
     */
    public void appendTo(TextBuilder otherBuilder) {
        // Replays fragments and colors on otherBuilder. Colors are compared by reference. Example
        // with fragments red "a", null "b", blue "c": setColor(red), "a", setColor(null), "b",
        // setColor(null), setColor(blue), "c".
        Color lastColor = null;
        boolean resetColor = false;
        for (TextFragment textFragment : text) {
            Color fragmentColor = textFragment.getColor();
            if (lastColor != fragmentColor) {
                if (resetColor) {
                    otherBuilder.setColor(null);
                }
                otherBuilder.setColor(fragmentColor);
                // A reset is pending when switching from a color to no color.
                resetColor = lastColor != null && fragmentColor == null;
                lastColor = fragmentColor;
            }
            otherBuilder.append(textFragment.getText());
            if (textFragment.isResetColor()) {
                resetColor = true;
            }
        }
        // Reset color afterwards.
        if (resetColor) {
            // Closes the color if the last fragment was marked or a switch to null is still
            // pending.
            otherBuilder.setColor(null);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#isTextAdded()
     */
    @Override
    public boolean isTextAdded() {
        return !text.isEmpty();
    }
}
