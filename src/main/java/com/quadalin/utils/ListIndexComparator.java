package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.List;

/**
 * Compares elements based on their index in some list. Element's index is retrieved by using indexOf(element)
 * method on a collection returned from method getList().
 *
 * If elements' indexes are equal, than result of this.compare(elem1, elem2) is the same as
 * compareSameIndex(elem1, elem2).
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public abstract class ListIndexComparator<T,R> extends IndexComparator<T,R>
{
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ListIndexComparator()
	{
	}

	/**
	 * Returns collection in which indexes of elements are looked for.
	 *
	 * @return Collection in which indexes are looked for.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected abstract List<? extends R> getList();

	/**
	 * Gets index of an element in list.
	 *
	 * Any element which is NOT a part of the collection gets greatest index (Integer.MAX_VALUE).
	 * If two elements do not exist on the collection, compareSameIndex is used to compare them.
	 *
	 * @param element Element to get index on.
	 * @return Position index of the element in collection, or maximum integer value if element
	 * does not exist on a collection.
	 */
	@Override
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected int indexOf(R element)
	{
		// getList is called on every lookup, twice per compare, and List.indexOf scans linearly
		// using equals.
		List<? extends R> list = getList();
		int idx = list.indexOf(element);
		if (idx != -1)
		{
			return idx;
		}
		// A missing element sorts after every listed one; two missing elements tie here and are
		// ordered by compareSameIndex.
		return Integer.MAX_VALUE;
	}
}
