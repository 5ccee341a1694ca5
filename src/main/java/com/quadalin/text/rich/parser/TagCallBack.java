/*
 * Extracts the fragment that one parsed html tag describes. The html parser calls handleStartTag
 * for each start tag, which passes span, font and a tags to handlers that build a color or
 * reference fragment from the tag's attributes. One instance is shared through getInstance, so a
 * caller must reset it, run the parser and then read getFragment, as tagToFragment does. Fragments
 * are built starting at 0, and the caller sets their real start.
 */
package com.quadalin.text.rich.parser;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.ColorFragment;
import com.quadalin.text.rich.ReferenceFragment;
import com.quadalin.text.rich.RichTextFragment;

import java.awt.Color;

import javax.annotation.CheckForNull;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Used for parsing tags from html-like plain text.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class TagCallBack extends HTMLEditorKit.ParserCallback
{
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static TagCallBack instance = null;

	/**
	 * Holds the result of the last handled start tag. Each accepted tag overwrites it, while a
	 * rejected font tag or a tag without href leaves an older value, which is why reset must come
	 * first.
	 */
	private RichTextFragment fragment;

	private TagCallBack()
	{
		//Nothing to do.
	}

	static TagCallBack getInstance()
	{
		if (instance == null)
		{
			instance = new TagCallBack();
		}

		return instance;
	}

	void reset()
	{
		fragment = null;
	}

	@Override
	public void handleStartTag(final HTML.Tag tag, final MutableAttributeSet a, final int pos)
	{
		// Tags other than span, font and a are ignored and leave fragment as it is.
		switch (tag.toString())
		{
			case "span":
				handleSpanTag(a);
				break;
			case "font":
				handleFontTagStart(a);
				break;
			case "a":
				handleReferenceTag(a);
				break;
			default:
				break;
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void handleSpanTag(final AttributeSet attrs)
	{
		Object value = attrs.getAttribute(HTML.Attribute.STYLE);
		if (value instanceof String)
		{
			// A style whose color the helper does not recognize sets fragment to null, clearing
			// any earlier value.
			fragment = RichTextParseUtils.getColorFromStyleTag((String)value)
					.map(c -> (RichTextFragment)new ColorFragment(0, c))
					.orElse(null);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void handleFontTagStart(final AttributeSet attrs)
	{
		Object colorValue = attrs.getAttribute(HTML.Attribute.COLOR);

		if (colorValue instanceof String)
		{
			try
			{
				// Color.decode accepts numeric forms such as "#FF0000" or "0xFF0000"; a named
				// color such as "red" throws and leaves fragment unchanged.
				Color color = Color.decode((String)colorValue);
				fragment = new ColorFragment(0, color);
			}
			catch (NumberFormatException e)
			{
				//Do nothing... Color is not recognized
			}
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void handleReferenceTag(final MutableAttributeSet attrs)
	{
		Object value = attrs.getAttribute(HTML.Attribute.HREF);
		// An anchor without href adds no fragment and keeps any earlier one.
		if (value != null)
		{
			// The copy keeps every attribute except href, so the reference carries the anchor's
			// other attributes, such as style, while the link target is passed separately.
			MutableAttributeSet styleAttributes = new SimpleAttributeSet(attrs);
			styleAttributes.removeAttribute(HTML.Attribute.HREF);
			fragment = new ReferenceFragment(0, styleAttributes, value.toString());
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	@Deprecated
	public RichTextFragment getFragment()
	{
		return fragment;
	}
}
