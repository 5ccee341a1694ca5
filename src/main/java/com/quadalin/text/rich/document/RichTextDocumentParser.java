package com.quadalin.text.rich.document;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.ColorFragment;
import com.quadalin.text.rich.ReferenceFragment;
import com.quadalin.text.rich.RichText;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Reader of rich text document. <br/>
 * Its responsibility is to read document object and parse its style into ones that can be
 * stored in {@link RichText}.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RichTextDocumentParser
{
	/**
	 * Creates new instance.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public RichTextDocumentParser()
	{
	}

	/**
	 * Converts document to rich text.
	 *
	 * @param document the document to transform to rich text.
	 * @param ignoreColors should colors be ignored.
	 * @return rich text object containing converted rich text fragments.
	 * @throws BadLocationException if the document text cannot be read.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static RichText parseToRichText(Document document, boolean ignoreColors) throws BadLocationException
	{
		RichText richText = new RichText();
		List<Element> elements = new ArrayList<>();

		Element rootElement = document.getDefaultRootElement();
		getLeafElements(rootElement, elements);
		// Sorting by start offset lets FragmentCollector merge runs, because it only extends an
		// already collected fragment that ends where the next one begins.
		elements.sort(Comparator.comparingInt(Element::getStartOffset));

		int documentLength = document.getLength();
		String text = document.getText(0, documentLength);
		// The whole document text is appended once. Fragments only add styling over offsets of
		// this text.
		richText.appendToPlainText(text);

		FragmentCollector fragmentCollector = new FragmentCollector();

		// An element starting at or past getLength covers no document text and is skipped. An
		// example is one holding only the implied trailing newline.
		elements.stream().filter(
				(element) -> element.getStartOffset() < documentLength).forEach(
				(element) -> mapToFragment(element, fragmentCollector, ignoreColors));
		fragmentCollector.getFragments().forEach(richText::addFragment);

		return richText;
	}

	private static void mapToFragment(Element element, FragmentCollector fragmentCollector, boolean ignoreColors)
	{
		AttributeSet attributeSet = element.getAttributes();
		// Elements without attributes produce no fragments.
		if ((attributeSet != null) && (attributeSet.getAttributeCount() > 0))
		{
			if (!ignoreColors)
			{
				Color color = (Color) attributeSet.getAttribute(StyleConstants.Foreground);
				if (color != null)
				{
					// A fragment spans from the element's start offset to its end offset, capped at
					// the document length. The color and link of one element become two independent fragments.
					fragmentCollector.addFragment(new ColorFragment(element.getStartOffset(),
							Math.min(element.getEndOffset(), element.getDocument().getLength()), color));
				}
			}
			Object link = attributeSet.getAttribute(HTML.Attribute.HREF);
			if (link != null)
			{
				// The anchor's own attributes are stored as a nested attribute set under the A tag
				// key. If that set is absent, the reference fragment gets null attributes.
				Object referenceAttributeSet = attributeSet.getAttribute(HTML.Tag.A);
				AttributeSet refAttributeSet = referenceAttributeSet != null ?
						(AttributeSet) referenceAttributeSet : null;
				fragmentCollector.addFragment(
						new ReferenceFragment(
								element.getStartOffset(),
								Math.min(element.getEndOffset(), element.getDocument().getLength()),
								refAttributeSet,
								link.toString()));
			}
		}
	}

	/**
	 * Collects all leaf elements from the given element <strong>recursively</strong>. Found leaf elements
	 * are added to {@code attributeElements}.
	 *
	 * @param root element to begin search from.
	 * @param attributeElements list of found leaf elements, method always adds elements to this list.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void getLeafElements(Element root, List<Element> attributeElements)
	{
		// Traverses depth-first in child order. The root itself is never added, even when it is a
		// leaf.
		int elementCount = root.getElementCount();
		if (elementCount > 0)
		{
			for (int i = 0; i < elementCount; i++)
			{
				Element element = root.getElement(i);
				if (element.isLeaf())
				{
					attributeElements.add(element);
				}
				else
				{
					getLeafElements(element, attributeElements);
				}
			}
		}
	}
}
