package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;

/**
 * Abstract text builder. It may be used to create classes which append/prepend, convert, modify appended text contents.
 */
@OpenApiAll
public abstract class AbstractTextBuilder<T extends AbstractTextBuilder> implements TextBuilder<T> {

    private StringBuilder builder = new StringBuilder();
    private boolean textAdded;

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#isTextAdded()
     */
    @Override
    public boolean isTextAdded() {
        return textAdded;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#append(java.lang.CharSequence)
     */
    @Override
    public T append(CharSequence text) {
        // Conversion runs before coloring, so color markup is never seen or escaped by
        // toAppendableText. Passing null throws NullPointerException from text.toString().
        appendToText(appendColor(toAppendableText(text.toString())));
        return (T) this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quadalin.text.builders.TextBuilder#prepend(java.lang.CharSequence)
     */
    @Override
    public T prepend(CharSequence text) {
        // Same order as append: convert first, then apply color. Each prepend goes in front of
        // everything added so far, including earlier prepends.
        prependToText(prependColor(toAppendableText(text.toString())));
        return (T) this;
    }

    /**
     * Applies color to text that is appended.
     * 
     * @param text Text to be appended.
     * @return Same text (default)
     */
    protected String appendColor(String text) {
        return text;
    }

    /**
     * Applies color to text that is prepended.
     * 
     * @param text Text to be prepended.
     * @return Same text (default)
     */
    protected String prependColor(String text) {
        return text;
    }

    @Override
    public void setText(CharSequence text) {
        // The buffer and flag are cleared before appending, so isTextAdded reflects only the new
        // text. Empty text leaves it false.
        builder = new StringBuilder();
        textAdded = false;
        append(text);
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    /**
     * Appends passed text to existing builder
     *
     * @param text
     */
    protected final void appendToText(String text) {
        // The flag only turns true on non-empty text. Only setText turns it back to false.
        textAdded = textAdded || !text.isEmpty();
        builder.append(text);
    }

    /**
     * Prepends passed text to existing builder
     *
     * @param text
     */
    protected final void prependToText(String text) {
        textAdded = textAdded || !text.isEmpty();
        builder.insert(0, text);
    }

    protected final int textLength() {
        return builder.length();
    }

    protected final void replaceText(String newText) {
        // The text counts as added even when newText is empty.
        textAdded = true;
        builder = new StringBuilder(newText);
    }

    /**
     * Converts text to be appended/prepended. It may be converted to plain text, html, etc or remove some invalid characters.
     */
    protected String toAppendableText(String text) {
        return text;
    }

}
