package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.List;

/**
 * Compares elements based on their index in another collection. Element's index is retrieved by using indexOf(element)
 * method on a collection returned from method getList().
 */
@Deprecated
public abstract class ListOrderComparator<T1> extends OrderComparator<T1>
{
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ListOrderComparator()
	{
	}

	/**
	 * Returns collection in which indexes of elements are looked for.
	 *
	 * @return Collection in which indexes are looked for.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected abstract List getList();

	/**
	 * Gets index of an element in list.
	 *
	 * Any element which is NOT a part of the collection gets greatest index (Integer.MAX_VALUE).
	 *
	 * @param element Element to get index on.
	 * @return Position index of the element in collection, or maximum integer value if element
	 * does not exist on a collection.
	 */
	@Override
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected Integer indexOf(Object element)
	{
		// Raw list, called on every lookup; indexOf matches using equals and scans linearly.
		List list = getList();
		int idx = list.indexOf(element);

		if (idx != -1)
		{
			// The int is autoboxed to Integer.
			return idx;
		}
		else
		{
			// A missing element gets the greatest value an index can take.
			return Integer.MAX_VALUE;
		}
	}
}
