package com.quadalin.text.rich.document;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.document.RichTextToDocumentParser.ReferenceAttributeMode;

import java.awt.Color;
import java.util.function.UnaryOperator;

import javax.annotation.CheckForNull;
import javax.swing.text.AttributeSet;

/**
 * Options used while exchanging rich text between document and {@link com.quadalin.text.rich.RichText} instance.
 * This class is immutable and can be created using {@link Builder}.
 *
 * @deprecated This API is deprecated.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DocumentRichTextOptions
{
	/**
	 * All three options are nullable, and null means the option is not set. They are assigned only
	 * in the constructor and there is no setter, so an instance does not change after creation.
	 */
	@CheckForNull
	private UnaryOperator<Color> dynamicColorStyle;
	@CheckForNull
	private AttributeSet defaultStyle;
	@CheckForNull
	private ReferenceAttributeMode referenceAttributeMode;

	/**
	 * Constructs the options object with the given options.
	 *
	 * @param dynamicColorStyle
	 * 		Limits color usage on the whole document that exchanges content with the rich text, for example whitens the
	 * 		colors of the links. Only affects colors of exchanged text fragments.
	 * @param defaultStyle default style used for plain (non-rich) text.
	 * @param referenceAttributeMode
	 * 		The action used to add reference attributes to the model, use
	 * 		{@link RichTextToDocumentParser.ReferenceUIOnlyAttributeMode
	 * 		ReferenceUIOnlyAttributeMode}/{@link RichTextToDocumentParser.ReferenceMetaOnlyAttributeMode
	 * 		ReferenceMetaOnlyAttributeMode}/
	 * 		{@link RichTextToDocumentParser.ReferenceFullAttributeMode
	 * 		ReferenceFullAttributeMode} or provide your own implementation.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DocumentRichTextOptions(@CheckForNull UnaryOperator<Color> dynamicColorStyle,
			@CheckForNull AttributeSet defaultStyle, @CheckForNull ReferenceAttributeMode referenceAttributeMode)
	{
		// References are stored as given, so later changes to a passed mutable AttributeSet show
		// through this object.
		this.dynamicColorStyle = dynamicColorStyle;
		this.defaultStyle = defaultStyle;
		this.referenceAttributeMode = referenceAttributeMode;
	}

	/**
	 * Returns the style limiting color of a link.
	 *
	 * @return unary operator returning color for a font in a link, or original color as provided.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public UnaryOperator<Color> getDynamicColorStyle()
	{
		// When this is null, RichTextToDocumentParser writes fragment colors unchanged.
		return this.dynamicColorStyle;
	}

	/**
	 * Returns the default attribute set to use for non-rich text blocks.
	 *
	 * @return the default text style, or {@code null} if no default value is specified.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public AttributeSet getDefaultStyle()
	{
		// This is passed unchanged as the attributes of inserted plain text, so null inserts the
		// text without a style.
		return this.defaultStyle;
	}

	/**
	 * Gets the way how {@link com.quadalin.text.rich.ReferenceFragment#getReferenceAttributes() reference attributes}
	 * are mapped to the document model.
	 *
	 * @return the mode or {@code null} if no mode is set.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ReferenceAttributeMode getReferenceAttributeMode()
	{
		// When this is null, RichTextToDocumentParser writes no reference attributes at all and
		// applies only colors.
		return this.referenceAttributeMode;
	}

	/**
	 * Builder of options object.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class Builder
	{
		/**
		 * Builder state mirrors the option fields and starts as null.
		 */
		@CheckForNull
		private UnaryOperator<Color> dynamicColorStyle;
		@CheckForNull
		private AttributeSet defaultStyle;
		@CheckForNull
		private ReferenceAttributeMode referenceAttributeMode;

		/**
		 * Constructs new builder. All properties of constructed object will be {@code null} unless set.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Builder()
		{
		}

		/**
		 * Sets dynamic color style, set to {@code null} by default.
		 *
		 * @param dynamicColorStyle
		 * 		Color and style of reference is also propagated to text elements mapped with this options object.
		 * 		Unary operator returning color for a font in a link, or original color as provided
		 *
		 * @return this builder for chaining.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Builder setDynamicColorStyle(@CheckForNull UnaryOperator<Color> dynamicColorStyle)
		{
			this.dynamicColorStyle = dynamicColorStyle;
			// Returns the same builder so that setters can be chained.
			return this;
		}

		/**
		 * Sets default style, set to {@code null} by default.
		 *
		 * @param defaultStyle the default text style to use or {@code null} to not specify default style.
		 * @return this builder for chaining.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Builder setDefaultStyle(@CheckForNull AttributeSet defaultStyle)
		{
			this.defaultStyle = defaultStyle;
			return this;
		}

		/**
		 * Sets the way how {@link com.quadalin.text.rich.ReferenceFragment#getReferenceAttributes() reference
		 * attributes} are mapped to the document model, set to {@code null} by default.
		 *
		 * @param referenceAttributeMode
		 * 		The action used to add reference attributes to the model.
		 * 		Use
		 * 		{@link RichTextToDocumentParser.ReferenceUIOnlyAttributeMode
		 * 		ReferenceUIOnlyAttributeMode}/{@link RichTextToDocumentParser.ReferenceMetaOnlyAttributeMode
		 * 		ReferenceMetaOnlyAttributeMode}/
		 * 		{@link RichTextToDocumentParser.ReferenceFullAttributeMode
		 * 		ReferenceFullAttributeMode} or provide your own implementation.
		 * @return this builder for chaining.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Builder setReferenceAttributeMode(@CheckForNull ReferenceAttributeMode referenceAttributeMode)
		{
			this.referenceAttributeMode = referenceAttributeMode;
			return this;
		}

		/**
		 * Creates the {@link DocumentRichTextOptions} based on given properties. The returned options object can be
		 * used multiple times and cannot be modified anymore.
		 *
		 * @return new options instance with the same attributes specified for this {@link Builder}.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public DocumentRichTextOptions create()
		{
			// Each call makes a new options object from the current values. The builder can be
			// reused, and later setter calls do not affect options created earlier.
			return new DocumentRichTextOptions(this.dynamicColorStyle, this.defaultStyle,
					this.referenceAttributeMode);
		}
	}
}
