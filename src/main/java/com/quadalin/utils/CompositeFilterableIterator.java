/*
 * Chains several iterators into one sequence, draining each in the order it was added and dropping
 * any element that a registered skip filter rejects. hasNext prefetches the first element lazily,
 * and next returns the prefetched value, records it in the iterated filter, then prefetches the
 * following one. Because of that filter, equal elements come out at most once, so [a, b] followed
 * by [b, c] yields a, b, c. add and clear throw ConcurrentModificationException once a source
 * iterator has been picked.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class to combine several iterators in one.
 * Each iterator will be iterated separately in the order they were added.
 * By default objects iterated only once but it is possible to skip elements and implement another approach.
 *
 * @param <T> the type of elements returned by this iterator
 */
@InternalApi
public class CompositeFilterableIterator<T> implements Iterator<T> {

	/**
	 * Sources in draining order, created lazily by the first add.
	 */
	private List<Iterator<? extends T>> iterators;
	private Iterator<? extends T> currentIterator;
	/**
	 * Stays -1 until a source is picked; hasNext uses it to start the first prefetch.
	 */
	private int currentIteratorIndex = -1;
	private DefaultSkipFilter<T> defaultSkipFilter;
	/**
	 * Element already fetched and waiting to be returned by next.
	 */
	private T value;
	/**
	 * Marks the end of all sources, so a null element is not mistaken for the end.
	 */
	private boolean valueUnspecified;
	private IteratedSkipFilter<T> iteratedSkipFilter;
	/**
	 * Checked on every fetched element; one match is enough to drop it.
	 */
	private List<SkipFilter<T>> skipFilters;

	@InternalApi
	public CompositeFilterableIterator() {
	}

	@InternalApi
	public void add(Iterator<? extends T> iterator) {
		checkIteration();
		if (iterators == null) {
			iterators = new ArrayList<>();
		}
		iterators.add(iterator);
	}

	@InternalApi
	public DefaultSkipFilter<T> defaultSkipFilter() {
		// Created and registered once, so every call returns the same filter and entries added to
		// it affect elements not yet fetched.
		if (defaultSkipFilter == null) {
			defaultSkipFilter = new DefaultSkipFilter<>();
			addFilter(defaultSkipFilter);
		}
		return defaultSkipFilter;
	}

	@InternalApi
	public void addFilter(SkipFilter<T> filter) {
		if (skipFilters == null) {
			skipFilters = new ArrayList<>();
		}
		skipFilters.add(filter);
	}

	@InternalApi
	public void clear() {
		checkIteration();
		if (iterators != null) {
			iterators.clear();
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		final T ret = value;
		// Recorded before prefetching so that an equal element directly behind it is skipped as
		// well.
		iteratedSkipFilter.addThis(ret);
		value = prepareNextObject();

		return ret;
	}

	@Override
	public boolean hasNext() {
		// If no iterator was ever added, the index stays -1 and each call repeats this check,
		// which still reports no elements.
		if (currentIteratorIndex == -1) {
			createIteratedFilter();
			value = prepareNextObject();
		}
		return !valueUnspecified;
	}

	private void createIteratedFilter() {
		if (iteratedSkipFilter == null) {
			iteratedSkipFilter = new IteratedSkipFilter<>();
			addFilter(iteratedSkipFilter);
		}
	}

	private T prepareNextObject() {
		while (true) {
			// Moves past a missing or exhausted source while a later one exists; on the first call
			// the current iterator is null, so the index goes from -1 to 0.
			while (iterators != null && iterators.size() > (currentIteratorIndex + 1) && isCurrentIteratorEmpty()) {
				currentIteratorIndex++;
				currentIterator = iterators.get(currentIteratorIndex);
			}

			// Reached only when the last source is exhausted too.
			if (isCurrentIteratorEmpty()) {
				valueUnspecified = true;
				return null;
			}

			T obj = currentIterator.next();
			valueUnspecified = false;

			// A skipped element restarts the loop, which may move on to the next source.
			if (!skip(obj)) {
				return obj;
			}
		}
	}

	private boolean skip(T object) {
		if (skipFilters == null) {
			return false;
		}
		return skipFilters.stream().anyMatch(f -> f.skip(object));
	}

	private boolean isCurrentIteratorEmpty() {
		return currentIterator == null || !currentIterator.hasNext();
	}

	private void checkIteration() {
		// The current iterator is set by the first prefetch, after which the source list must not
		// change.
		if (currentIterator != null) {
			throw new ConcurrentModificationException("Can not modify iterator. Iteration is started");
		}
	}

	@InternalApi
	@Deprecated
	public interface SkipFilter<T> {
		boolean skip(T object);
	}

	@InternalApi
	@Deprecated
	public static class DefaultSkipFilter<T> implements SkipFilter<T> {
		private Collection<Object> skipThese;

		@InternalApi
		public DefaultSkipFilter() {
			skipThese = new HashSet<>();
		}

		@InternalApi
		public void addThese(Collection<T> objects) {
			skipThese.addAll(objects);
		}

		@InternalApi
		public void addThis(T object) {
			skipThese.add(object);
		}

		@SuppressWarnings("SuspiciousMethodCalls")
		@Override
		@InternalApi
		public boolean skip(T object) {
			return skipThese.contains(object);
		}
	}

	private static class IteratedSkipFilter<T> implements SkipFilter<T> {
		private Collection<Object> iterated;

		private IteratedSkipFilter() {
			iterated = new HashSet<>();
		}

		@InternalApi
		public void addThis(T value) {
			iterated.add(value);
		}

		@SuppressWarnings("SuspiciousMethodCalls")
		@Override
		@InternalApi
		public boolean skip(T object) {
			return iterated.contains(object);
		}
	}
}
