package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Color;

import javax.annotation.CheckForNull;

/**
 * Creates colored html content.
 * Null is supported as argument to setColor method.
 * <p>
 * This builder is limited: text cannot be compressed.
 * 
 * @see PlainTextBuilder
 * @see HtmlTextBuilder
 * @see RichTextBuilder
 * 
 * @param <T> child builder, similar to builder pattern
 */
@OpenApiAll
public class ColoredHtmlTextBuilder<T extends ColoredHtmlTextBuilder> extends HtmlTextBuilder<T> {

    /**
     * Each builder keeps its own color state.
     */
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
        // Color state is reset before super.setText, because super.setText appends through
        // appendColor. Without the reset, a stale pending color would be applied to the new text.
        colorBuilder.reset();
        super.setText(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.HtmlTextBuilder#toString()
     */
    @Override
    public String toString() {
        // Any open color is closed in the buffer before super.toString adds the html wrapper, so
        // the closing tag ends up inside the body. This is a side effect, but it happens only
        // once.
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
    
    public static ColoredHtmlTextBuilder createColoredHtmlTextBuilderPreferLightHtml() {
        ColoredHtmlTextBuilder builder = new ColoredHtmlTextBuilder();
        // preferLightHtml sets the flag on the builder passed in.
        builder.preferLightHtml(builder);        
        return builder;
    }

}
