package com.quadalin.text.rich.parser;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.RichTextFragment;

import java.io.IOException;
import java.io.StringReader;

import javax.annotation.CheckForNull;

import sferyx.administration.editors.parser.ParserDelegator;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class RichTextTagUtils
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	RichTextTagUtils()
	{
		//Do nothing.
	}

	/**
	 * Parses the given tag text and returns its fragment starting at the given position, or null.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	@Deprecated
	public static RichTextFragment tagToFragment(final String tag, final int position)
	{
		TagCallBack callback = TagCallBack.getInstance();
		// the shared callback must not keep the fragment of the previously parsed tag
		callback.reset();

		try (StringReader reader = new StringReader(tag))
		{
			new ParserDelegator().parse(reader, callback, true);

			// The callback builds the fragment at offset 0, so its start is moved to the tag's
			// position here.
			RichTextFragment fragment = callback.getFragment();

			if (fragment != null)
			{
				fragment.setFrom(position);
			}

			return fragment;
		}
		catch (IOException e)
		{
			// On a read failure null is returned, and the caller removes the tag without adding a
			// fragment.
			e.printStackTrace();
			return null;
		}
	}
}
