package com.quadalin.text.rich.document;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextUtils;
import com.quadalin.text.rich.ColorFragment;
import com.quadalin.text.rich.ReferenceFragment;
import com.quadalin.text.rich.RichText;
import com.quadalin.text.rich.RichTextFragment;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.CheckForNull;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;

/**
 * Writer of rich text to document. <br/>
 * Its responsibility is parse {@link RichText} object into attribute set that is stored in rich text document.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextToDocumentParser
{
	/**
	 * Creates new instance.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public RichTextToDocumentParser()
	{
	}

	/**
	 * Converts the given rich text to document object to support rich text editors.
	 *
	 * @param richText The rich text to insert to the document.
	 * @param document Rich text document model which is used by the extended editors.
	 * @param offset Start position of the converted rich text in the document.
	 * @param options options used while setting style. Use {@link DocumentRichTextOptions.Builder} to create it.
	 * @throws BadLocationException If the given position does not represent a valid location.
	 * @throws IOException If the text cannot be read into a non-styled document.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void insertToDocument(String richText, Document document, int offset,
			DocumentRichTextOptions options) throws BadLocationException, IOException
	{
		// options must be non-null for a StyledDocument, since both paths here read it. The other
		// branch never uses options.
		if (document instanceof StyledDocument)
		{
			//apply properties
			StyledDocument sDocument = (StyledDocument) document;
			if (TextUtils.isRichText(richText))
			{
				insertToDocument(
						RichText.toRichText(richText), sDocument, offset, options);
			}
			else
			{
				// Text that is not rich text is inserted as is, with the default style.
				sDocument.insertString(offset, richText, options.getDefaultStyle());
			}
		}
		else
		{
			// Documents without styles receive the text through StyledEditorKit, and all options
			// are ignored.
			StyledEditorKit kit = new StyledEditorKit();
			StringReader reader = new StringReader(richText);
			kit.read(reader, document, offset);
		}
	}

	private static void insertToDocument(RichText richText, StyledDocument sDocument, int offset,
			DocumentRichTextOptions options)
			throws BadLocationException
	{
		// Plain text goes in first. Fragment offsets are relative to the rich text, so each is
		// shifted by offset when styled.
		sDocument.insertString(offset, richText.getPlainText(), options.getDefaultStyle());
		FragmentCollector fragmentCollector = new FragmentCollector();
		// Adjacent fragments with equal styling are merged first, so each run gets a single
		// setCharacterAttributes call.
		richText.getFragments().forEach(fragmentCollector::addFragment);
		List<RichTextFragment> fragments = fragmentCollector.getFragments();
		// Colors are applied before references. With replace set to false each call merges into
		// the existing attributes, so a reference does not clear its color.
		applyAttributes(fragments, ColorFragment.class,
				fragment -> applyColorAttributes(
						sDocument, (ColorFragment) fragment, offset, options.getDynamicColorStyle()));
		// Without a mode, reference fragments leave no trace in the document.
		ReferenceAttributeMode mode = options.getReferenceAttributeMode();
		if (mode != null)
		{
			applyAttributes(fragments, ReferenceFragment.class,
					fragment -> applyReferenceAttributes(
							sDocument, (ReferenceFragment) fragment, offset, mode));
		}
	}

	/**
	 * Applies the given action to every fragment of the given type.
	 *
	 * @param fragments list of fragments to apply.
	 * @param type type of fragments to apply the action to.
	 * @param action action applied to each matching fragment.
	 */
	private static void applyAttributes(Collection<RichTextFragment> fragments,
			Class<? extends RichTextFragment> type,
			Consumer<RichTextFragment> action)
	{
		// isInstance also accepts subclasses of the given type.
		fragments.stream().filter(type::isInstance).forEach(action);
	}

	private static void applyColorAttributes(StyledDocument sDocument, ColorFragment fragment,
			int offset, @CheckForNull UnaryOperator<Color> dynamicColorStyle)
	{
		MutableAttributeSet attrs = new SimpleAttributeSet();
		Color color = fragment.getColor();
		if (dynamicColorStyle != null)
		{
			// The operator's result is used as is for every color fragment.
			color = dynamicColorStyle.apply(color);
		}
		StyleConstants.setForeground(attrs, color);
		// Marks the run as a FONT element.
		attrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.FONT);
		// The range is shifted by offset. For example, fragment [2,7) inserted at offset 10 styles
		// 5 characters starting at position 12.
		sDocument.setCharacterAttributes(offset + fragment.getFrom(), fragment.getTo() - fragment.getFrom(), attrs,
				false);
	}


	/**
	 * Writes rich text reference fragment attributes to document using the given mode.
	 *
	 * @param document Rich text document model which is used by the extended editor.
	 * @param fragment reference, or hyperlink element in the document.
	 * @param offset position of beginning of reference in rich text document.
	 * @param mode the action adding reference attributes.
	 */
	private static void applyReferenceAttributes(StyledDocument document, ReferenceFragment fragment, int offset,
			ReferenceAttributeMode mode)
	{
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		// The mode fills a fresh set, and only what it adds is merged into the document.
		mode.accept(attrs, fragment);
		document.setCharacterAttributes(offset + fragment.getFrom(), fragment.getTo() - fragment.getFrom(), attrs,
				false);

	}

	/**
	 * Action responsible for adding reference attributes to attribute set pointed to the provided fragment.
	 *
	 * @deprecated This API is deprecated.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public interface ReferenceAttributeMode extends BiConsumer<MutableAttributeSet, ReferenceFragment>
	{
	}

	/**
	 * {@link ReferenceAttributeMode} which sets reference attributes in form of
	 * <code>&lt;a href=&quot;link&quot;...&lt;/a&gt;</code>, this corresponds to {@code REFERENCE} element of rich
	 * text.
	 *
	 * @deprecated This API is deprecated.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class ReferenceMetaOnlyAttributeMode implements ReferenceAttributeMode
	{
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void accept(MutableAttributeSet attrs, ReferenceFragment fragment)
		{
			// HREF is always set on the run itself.
			attrs.addAttribute(HTML.Attribute.HREF, fragment.getLink());
			// The reference attributes must be a MutableAttributeSet or the cast throws. The
			// fragment's own set gains the HREF and is then nested under the A tag, matching how
			// RichTextDocumentParser reads it back.
			MutableAttributeSet set = (MutableAttributeSet) fragment.getReferenceAttributes();
			if (set != null)
			{
				set.addAttribute(HTML.Attribute.HREF, fragment.getLink());
				attrs.addAttribute(HTML.Tag.A, set);
			}
		}

	}

	/**
	 * {@link ReferenceAttributeMode} which sets reference attributes in {@code <u>text</u>} UI only.
	 *
	 * @deprecated This API is deprecated.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class ReferenceUIOnlyAttributeMode implements ReferenceAttributeMode
	{
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void accept(MutableAttributeSet attrs, ReferenceFragment fragment)
		{
			// Only underlines the run; no link attribute is written.
			StyleConstants.setUnderline(attrs, true);
		}
	}

	/**
	 * Mode which populates both {@code refs} and underline information to the document.
	 *
	 * @deprecated This API is deprecated.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class ReferenceFullAttributeMode implements ReferenceAttributeMode
	{
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void accept(MutableAttributeSet attrs, ReferenceFragment fragment)
		{
			// Underline is set first and the link attributes second, both into the same set.
			new ReferenceUIOnlyAttributeMode().
					andThen(new ReferenceMetaOnlyAttributeMode()).
					accept(attrs, fragment);
		}
	}

}
