package com.quadalin.text.rich.document;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.rich.ColorFragment;
import com.quadalin.text.rich.ReferenceFragment;
import com.quadalin.text.rich.RichTextFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Incremental collector of fragments read from document. Collected fragments are merged if they are adjacent and
 * the styling is identical.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class FragmentCollector
{
	/**
	 * Fragments are kept in insertion order. getFragments hands out a copy of this list, but the
	 * fragment objects are shared.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	List<RichTextFragment> fragments = new ArrayList<>();

	/**
	 * Creates empty new instance.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public FragmentCollector()
	{
	}

	/**
	 * Adds fragment to the internal list. If an already collected fragment of the same type and style ends where the
	 * given fragment starts then the given fragment is merged into it.
	 *
	 * @param fragment the fragment to add to list.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	void addFragment(RichTextFragment fragment)
	{
		boolean merged = false;
		for (RichTextFragment richTextFragment : fragments)
		{
			// A collected fragment is a merge candidate only if it ends exactly where the new one
			// starts and has the very same class; subclasses do not match. For example, red [0,5)
			// followed by red [5,9) becomes one red [0,9).
			if (richTextFragment.getTo() == fragment.getFrom()
				&& richTextFragment.getClass().equals(fragment.getClass()))
			{
				// Fragments of any other type never merge and are always appended.
				if (richTextFragment instanceof ColorFragment)
				{
					merged = mergeColorFragment((ColorFragment) richTextFragment, (ColorFragment) fragment);
				}
				else if (richTextFragment instanceof ReferenceFragment)
				{
					merged = mergeReferenceFragment((ReferenceFragment) richTextFragment, (ReferenceFragment) fragment);
				}
			}
			if (merged)
			{
				// Stops at the first merge, so a fragment is absorbed at most once.
				break;
			}
		}
		if (!merged)
		{
			fragments.add(fragment);
		}
	}

	/**
	 * Gets the list of fragments with adjacent fragments of the same formatting merged.
	 *
	 * @return a copy of the list of collected rich text fragments.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public List<RichTextFragment> getFragments()
	{
		return new ArrayList<>(fragments);
	}

	private static boolean mergeColorFragment(ColorFragment from, ColorFragment fragment)
	{
		return mergeFragments(from, fragment, ColorFragment::getColor);
	}

	private static boolean mergeReferenceFragment(ReferenceFragment from, ReferenceFragment fragment)
	{
		return mergeFragments(from, fragment, ReferenceFragment::getReferenceAttributes, ReferenceFragment::getLink);
	}

	/**
	 * Merges only when every mapped property is equal by Objects.equals, with two nulls counted as
	 * equal. Merging extends the earlier fragment in place, so fragments passed in are modified.
	 */
	@SafeVarargs
	private static <F extends RichTextFragment> boolean mergeFragments(F from, F fragment,
			Function<F, Object>... mappers)
	{
		for (Function<F, Object> mapper : mappers)
		{
			if (!Objects.equals(mapper.apply(from), mapper.apply(fragment)))
			{
				return false;
			}
		}
		from.setTo(fragment.getTo());
		return true;
	}
}
