package sferyx.administration.editors;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTMLDocument;

/**
 * Stand-in for the HTML document of a commercial HTML editor that no package registry serves.
 * It is the JDK's HTMLDocument with the one added call the code uses: setting the attributes of
 * any element, such as a table or a table cell.
 */
public class EditorHTMLDocument extends HTMLDocument
{
	/**
	 * Adds the given attributes to the element, first removing its own when replace is true, and
	 * tells the document's listeners of the change.
	 */
	public void setElementAttributes(Element element, AttributeSet attributes, boolean replace)
	{
		writeLock();
		try
		{
			int offset = element.getStartOffset();
			DefaultDocumentEvent change = new DefaultDocumentEvent(offset, element.getEndOffset() - offset,
				DocumentEvent.EventType.CHANGE);
			change.addEdit(new AttributeUndoableEdit(element, attributes.copyAttributes(), replace));
			MutableAttributeSet elementAttributes = (MutableAttributeSet)element.getAttributes();
			if (replace)
			{
				elementAttributes.removeAttributes(elementAttributes);
			}
			elementAttributes.addAttributes(attributes);
			change.end();
			fireChangedUpdate(change);
			fireUndoableEditUpdate(new UndoableEditEvent(this, change));
		}
		finally
		{
			writeUnlock();
		}
	}
}
