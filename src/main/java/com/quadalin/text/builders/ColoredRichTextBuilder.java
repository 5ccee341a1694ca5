/*
 * Builds rich text in which color changes become markers, with the marker logic kept in one
 * ColorBuilder per instance. setColor only records the color, and the start or close marker is
 * written at the next non-empty append through appendColor. A close marker still owed after
 * setColor(null) is appended before toString reads the content or compress truncates it.
 */
package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Color;

import javax.annotation.CheckForNull;

/**
 * Creates colored rich text. Null is supported as argument to setColor method.
 */
@OpenApiAll
public class ColoredRichTextBuilder<T extends ColoredRichTextBuilder> extends RichTextBuilder<T> {

    private ColorBuilder colorBuilder = new ColorBuilder();

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#setColor(java.awt.Color)
     */
    @Override
    public T setColor(@CheckForNull Color color) {
        colorBuilder.setColor(color);
        return (T) this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.RichTextBuilder#compress(int)
     */
    @Override
    public void compress(int length) {
        // A close marker owed after setColor(null) is written before truncation, so the colored
        // span is closed in the text being shortened.
        String colorToReset = colorBuilder.colorToReset();
        if (colorToReset != null) {
            appendToText(colorToReset);
        }
        super.compress(length);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#appendColor(java.lang.String)
     */
    @Override
    protected String appendColor(String text) {
        return colorBuilder.appendColor(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#prependColor(java.lang.String)
     */
    @Override
    protected String prependColor(String text) {
        return colorBuilder.prependColor(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#setText(java.lang.CharSequence)
     */
    @Override
    public void setText(CharSequence text) {
        // The color state is cleared first because super.setText appends through appendColor,
        // which would otherwise put markers from the old state into the new text.
        colorBuilder.reset();
        super.setText(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.AbstractTextBuilder#toString()
     */
    @Override
    public String toString() {
        // The marker goes into the stored content, and colorToReset clears its flags, so repeated
        // calls add it once. Example: setColor(red), append("a"), setColor(null), toString gives
        // red start, "a", close.
        String colorToReset = colorBuilder.colorToReset();
        if (colorToReset != null) {
            appendToText(colorToReset);
        }
        return super.toString();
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

}
