package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.Comparator;

/**
 * Compares elements based on their index. Element's index is retrieved by using indexOf(element) method.
 *
 * If elements' indexes are equal, than result of this.compare(elem1, elem2) is the same as
 * compareSameIndex(elem1, elem2).
 *
 * Comparator should be used when ordering elements in a collection, but order is determined by position of elements
 * in some other collection.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public abstract class IndexComparator<T,R> implements Comparator<T>
{
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public IndexComparator()
	{
	}

	/**
	 * Gets index of an element in collection.
	 *
	 * If element does not exist in the collection.
	 * Integer.MAX_VALUE should be returned.
	 *
	 * @param element Element to get index on.
	 * @return Position index of the element in collection.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected abstract int indexOf(R element);

	/**
	 * Resolves object to an element to determine its index.
	 *
	 * @param o Object to resolve.
	 * @return Resolved element.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected R resolveObject(T o)
	{
		// Unchecked cast. Subclasses whose R differs from T must override this.
		return (R)o;
	}

	/**
	 * Indexes are compared rather than subtracted, so Integer.MAX_VALUE for a missing element
	 * cannot overflow into a wrong sign.
	 */
	@Override
	public int compare(T o1, T o2)
	{
		int idx1 = indexOf(resolveObject(o1));
		int idx2 = indexOf(resolveObject(o2));
		if (idx1 < idx2)
		{
			return -1;
		}
		else if (idx1 == idx2)
		{
			// Elements missing from the collection all share Integer.MAX_VALUE and are ordered
			// only here. The default 0 keeps them tied, so a stable sort leaves them in input
			// order.
			return compareSameIndex(o1, o2);
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Compares elements o1 and o2 if their index in collection is the same.
	 *
	 * Method is called only if index of o1 and o2 is the same.
	 *
	 * Default implementation always returns 0.
	 *
	 * @param o1 One element to compare.
	 * @param o2 Other element to compare.
	 * @return Negative integer if o1 is placed before o2, zero if o1 is the same as o2,
	 *  positive integer if o2 is placed before o1.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected int compareSameIndex(T o1, T o2)
	{
		// Zero keeps same-index elements tied.
		return 0;
	}
}
