package com.quadalin.text.builders;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Color;

import javax.annotation.CheckForNull;

/**
 * Text builder. It may be used to create text content without complicated conversion (plain text, html, rich text, etc). The
 * results are always of the same type.
 */
@OpenApiAll
public interface TextBuilder<T extends TextBuilder> {

    /**
     * Appends the string representation of given builder.
     * 
     * @param textBuilder
     * @return this object (for builder pattern)
     */
    default T append(TextBuilder textBuilder) {
        // Uses the other builder's toString output, which goes through this builder's own
        // conversion. Colors stored by a RawTextBuilder are lost here. RawTextBuilder.appendTo
        // keeps them.
        append(textBuilder.toString());
        return (T) this;
    }

    /**
     * Prepends the string representation of given builder.
     * 
     * @param textBuilder
     * @return this object (for builder pattern)
     */
    default T prepend(TextBuilder textBuilder) {
        prepend(textBuilder.toString());
        return (T) this;
    }

    /**
     * Prepends text without any wrapping of characters. For most cases prepend method acts the same.
     * 
     * @param text
     * @return this object (for builder pattern)
     */
    default T prependWithNoWrap(CharSequence text) {
        // By default this is the same as prepend.
        prepend(text);
        return (T) this;
    }

    /**
     * Appends text and ensures that nothing will be wrapped over this text in rendering.
     * 
     * @param text
     * @return this object (for builder pattern)
     */
    default T appendWithNoWrap(CharSequence text) {
        // By default this is the same as append.
        append(text);
        return (T) this;
    }

    /**
     * Replaces text with the string representation of given builder.
     * 
     * @param textBuilder
     * @return this object (for builder pattern)
     */
    default T setText(TextBuilder textBuilder) {
        // Uses the other builder's toString output as the new text.
        setText(textBuilder.toString());
        return (T) this;
    }

    /**
     * Appends text
     * 
     * @param text
     * @return this object (for builder pattern)
     */
    T append(CharSequence text);

    /**
     * Prepends text
     * 
     * @param text
     * @return this object (for builder pattern)
     */
    T prepend(CharSequence text);

    /**
     * Sets text color. To reset colored text appender should use {@code null} value.
     * 
     * @param color
     * @return this object (for builder pattern)
     */
    default T setColor(@CheckForNull Color color) {
        // By default the color is ignored. isColorSupported returns false in that case.
        return (T) this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    String toString();

    /**
     * @return plain representation of the text.
     */
    String toPlainText();

    /**
     * Checks if plain representation of the text is empty
     *
     * @return {@code true}, if plain text is empty(does not have any characters), otherwise - {@code false}
     */
    default boolean isPlainTextEmpty() {
        // By default a full plain conversion is done just to test for emptiness.
        return toPlainText().isEmpty();
    }

    /**
     * Erases all text and uses new one.
     * 
     * @param text new text.
     */
    void setText(CharSequence text);

    /**
     * Makes text shorter.
     * 
     * @param length approximately how long it should be
     */
    default void compress(int length) {
    }

    /**
     * @return true if text was already added.
     */
    boolean isTextAdded();

    /**
     * @return true if color should be applied to text
     */
    default boolean isColorSupported() {
        // Builders that apply colors override this to return true.
        return false;
    }
}
