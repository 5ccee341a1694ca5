package com.quadalin.utils;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Provides some collection oriented utility methods.
 *
 */
@OpenApiAll
public class CollectionUtils {

	private static final int HASH_SET_THRESHOLD = 20;

	/**
	 * Iterates over {@code srcCollection} add new objects that are computed using given
	 * {@code converter}. Note also a returned {@code Collection} is {@code dstCollection},
	 * which was passed as parameter.
	 * @param srcCollection    sourece objects
	 * @param dstCollection    destination collection
	 * @param converter        converter
	 * @return {@code dstCollection}
	 */
	public static <S, T, C extends Collection<T>> C convert(Collection<S> srcCollection, C dstCollection, Converter<? super S, ? extends T> converter) {
		for (S srcObj : srcCollection) {
			dstCollection.add(converter.convert(srcObj));
		}
		return dstCollection;
	}

	/** Adds collection (new objects into destCollection) */
	public static <T> Collection<T> append(Collection<T> destCollection, Collection<? extends T> src, boolean duplicatesAllowed) {
		return append(destCollection, src.iterator(), duplicatesAllowed);
	}

	/** Adds collection (new objects into destCollection) */
	public static <T> Collection<T> append(Collection<T> destCollection, Iterator<? extends T> src, boolean duplicatesAllowed) {
		return append(destCollection, src, duplicatesAllowed, true);
	}

	/** Adds collection (new objects into destCollection) */
	public static <T> Collection<T> append(Collection<T> destCollection, Iterator<? extends T> src, boolean duplicatesAllowed, boolean nullAllowed) {
		for (; src.hasNext(); ) {
			T val = src.next();
			// Nulls are dropped only when nullAllowed is false. The duplicate check calls contains
			// once per element, which is linear for lists.
			if (val == null && !nullAllowed) { continue; };
			if (duplicatesAllowed || !destCollection.contains(val)) {
				destCollection.add(val);
			}
		}
		return destCollection;
	}

	/** Adds array (new objects into destCollection) */
	public static <T> Collection<T> append(Collection<T> destCollection, T[] src, boolean duplicatesAllowed) {
		// Unlike the iterator variant, nulls are never filtered here.
		for (T srcObj : src) {
			if (duplicatesAllowed || !destCollection.contains(srcObj)) {
				destCollection.add(srcObj);
			}
		}
		return destCollection;
	}

	/** Returns true if and only if AT LEAST ONE object in collection is equal (compared with 'equals' method) to searchedObject */
	public static boolean contains(Iterator it, Object searchedObject) {
		for ( ; it.hasNext( ); ) {
			Object element = it.next();
			// Null elements are compared null-aware, so a null element matches only a null searchedObject.
			if (Objects.equals(element, searchedObject)) return true;
		}
		return false;
	}

	/** Returns true if and only if destCollection contains at least one object from srcCollection. */
	@SuppressWarnings("unchecked")
	public static boolean containsAny(Collection destCollection, Collection srcCollection) {
		for (Object obj : srcCollection) {
			if (destCollection.contains(obj)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Iterates over {@code srcCollection} and add all of its elements into a new collection of type
	 * {@code collectionType}.
	 * @param collectionType   type of the resulting collection
	 * @param srcCollection    source elements
	 * @return                 new {@code collectionType} object; it contains the same elements as
	 *                         {@code srcCollection}
	 */
	public static <C extends Collection<E>, E> C createCollection(Class<C> collectionType, Iterator<E> srcCollection) {
		C dstCollection = null;
		try {
			// The type needs an accessible no-argument constructor. If instantiation fails, null
			// is returned; if adding fails, the partly filled collection is returned.
			dstCollection = collectionType.newInstance();
			try {
				for ( ; srcCollection.hasNext(); ) {
					dstCollection.add(srcCollection.next());
				}
			} catch (Exception e) {
				throw asIs(e);
			}

		} catch (Exception ie) {
			ie.printStackTrace();
		}
		return dstCollection;
	}

	/**
	 * Creates {@code ArrayList} with very same content as {@code origCollection} but without duplicit objects.
	 */
	public static <T> Collection<T> notDuplicatedList(Collection<T> origCollection) {
		// Collections smaller than 2 are returned as the same instance, not as a new ArrayList.
		// Larger ones are deduplicated with a linear contains per element, keeping the first
		// occurrence.
		if (origCollection.size() < 2) {
			return origCollection;
		}

		List<T> result = new ArrayList<T>(origCollection.size());
		for (T origObj : origCollection) {
			if (!result.contains(origObj)) {
				result.add(origObj);
			}
		}
		return result;
	}

	/**
	 * @deprecated {@link #notDuplicatedList(Collection)}
	 */
	@Deprecated
	public static <T> Collection<T> notDublicatedList(Collection<T> origCollection) {
		return notDuplicatedList(origCollection);
	}

	/**
	 * Creates character separated string representation of all elements from given collection.
	 *
	 * @param c            collection
	 * @param delim        delimiter which separates string representations of two consecutive elements
	 * @param converter    converter used for converting collection elements to strings
	 * @return             character separated string representation of all elements from given collection
	 */
	public static <T> String createStringRepresentation(Collection<T> c, String delim, Converter<T, String> converter) {

		StringBuilder out = new StringBuilder();
		for (Iterator<T> i = c.iterator(); i.hasNext(); ) {
			T obj = i.next();
			out.append(converter.convert(obj));
			if (i.hasNext()) {
				out.append(delim);
			}
		}
		return out.toString();
	}

	/**
	 * Iterates over character separated string representation of collection and collects
	 * parsed elements into a new collection.
	 *
	 * @param rep          string representation
	 * @param delim        characters used as delimiters between elements
	 * @param converter    converter used for parsing collection elements
	 * @return             collection with parsed elements
	 */
	public static <T> Collection<T> createFromStringRepresentation(String rep, String delim, Converter<String, T> converter) {

		Collection<T> collection = new ArrayList<T>();
		// Every character of delim acts as a delimiter and empty tokens are dropped, so "a,,b"
		// with "," gives two elements.
		StringTokenizer st = new StringTokenizer(rep, delim, false);
		for ( ; st.hasMoreTokens(); ) {
			collection.add(converter.convert(st.nextToken()));
		}
		return collection;
	}

	/**
	 * Iterate over given list and leave the first certain number of elements in it.
	 */
	public static void leaveElements(final List data, final int leave) {

		// For example, size 5 with leave 2 removes the last 3 elements. A negative leave removes
		// every element.
		if (data.size() > leave) {
			int elementCount = 0;
			for (Iterator i = data.iterator(); i.hasNext(); ) {
				i.next();
				elementCount++;
				if (elementCount > leave) {
					i.remove();
				}
			}
		}
	}

	/** Maps a map of String key -> String value to string. */
	@Nonnull
	public static String mapToString(@Nonnull Map<String, String> map) {
		return StringMapFormat.format(map);
	}

	/** Creates a map from its string representation. */
	@Nonnull
	public static Map<String, String> stringToMap(@Nonnull String str) {
		return StringMapFormat.parse(str);
	}

	public static <T> List<T> filterByClassType(Collection<?> itemc, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Object o : itemc) {
			// Null elements never match, because isInstance(null) is false.
			if (type.isInstance(o)) {
				list.add(type.cast(o));
			}
		}
		return list;
	}

	public static <T> void setSingleValue(Collection<T> collection, T value) {
		if (collection.isEmpty()) {
			collection.add(value);
		} else if (!(collection.size() == 1 && collection.iterator().next().equals(value))) {
			collection.clear();
			collection.add(value);
		}
	}

	public static <T> void setFirstValue(Collection<T> collection, @CheckForNull  T value) {
		// The copy gives index access to the first element. A null value removes the current first
		// element instead of replacing it.
		List<T> ts = new ArrayList<>(collection);
		if (ts.isEmpty()) {
			if (value != null) {
				ts.add(value);
			}
		} else {
			if (value != null) {
				ts.set(0, value);
			} else {
				ts.remove(0);
			}
		}
		collection.clear();
		collection.addAll(ts);
	}

	public static <T> Collection<T>  toOptimizedContainsCollection(Collection<T> collection){
		Collection<T> optimized;
		if (collection instanceof Set) {
			optimized = collection;
		} else {
			// replace collection with HashSet if the collection size is more than {HASH_SET_THRESHOLD} elements
			optimized = collection.size() > HASH_SET_THRESHOLD ? new HashSet<>(collection) : collection;
		}
		return optimized;
	}

	public static boolean equals(Collection<?> first, Collection<?> second) {
		if (first.size() != second.size()) {
			return false;
		}
		Iterator<?> fi = first.iterator();
		Iterator<?> si = second.iterator();
		while (fi.hasNext()) {
			// Sizes are equal here, so si.next() cannot run out. The comparison is positional and
			// null-aware.
			if (!Objects.equals(fi.next(), si.next())) {
				return false;
			}
		}
		return true;
	}

	private static Exception asIs(Exception ex) {
		return (Exception) ex;
	}

}
