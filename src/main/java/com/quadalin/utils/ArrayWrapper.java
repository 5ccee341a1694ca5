package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.lang.ref.SoftReference;

/**
 * This class is used to wrap array data into a {@link ArrayWrapper$Data} object
 * that is returned by {@link #configureData(Object[], int)} method.
 * All other methods accept this object as the first parameter.
 * <p>
 * The array is grown only if its length is less than required
 * by method {@link #add(ArrayWrapper$Data, Object)}; the new array is then stored
 * in <code>data.elementData</code>.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class ArrayWrapper {

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public ArrayWrapper() {
    }

    /**
     * Appends the specified element to the wrapped array, growing the array if necessary.
     * The size of <b>data</b> is increased by one.
     * @param data		{@link ArrayWrapper$Data a data} (array and its size)
     * @param o A new element to be added.
     * @return always <code>true</code>.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static boolean add(ArrayWrapper$Data data, Object o) {
        // The capacity must cover size + 1 before the write below, or the store at index size can
        // run past the array.
        ensureCapacity(data, data.size+1);
        // Post-increment writes at the old size, then grows size by one. The caller's own array
        // may have been replaced, so read data.elementData afterwards.
        data.elementData[data.size++] = o;
        return true;
    }

	/**
	 * Increases the capacity of <b>elementData</b> array if necessary, to ensure that
	 * it can hold at least the number of elements specified by the minimum
	 * capacity argument.
	 * New elements are <code>null</code> .
	 * @param data {@link ArrayWrapper$Data a data} (array and its size)
	 * @param minCapacity the desired minimum capacity
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
	public static void ensureCapacity(ArrayWrapper$Data data, int minCapacity) {
		// data.elementData must not be null here; the length is read unconditionally.
		int oldCapacity = data.elementData.length;
		if (minCapacity > oldCapacity) {
            // No more in-place array access because of resizing!
            Object oldData[] = data.elementData;
			// Grows by about half plus one, e.g. 10 -> 16, 0 -> 1.
			int newCapacity = (oldCapacity * 3)/2 + 1;
                // A large request wins over the growth step, e.g. capacity 2 grows to 4, but a
                // request for 10 gives exactly 10.
                if (newCapacity < minCapacity)
		    	newCapacity = minCapacity;
		    data.elementData = new Object[newCapacity];
		    // Only the first size elements are copied; all later slots of the new array are null.
		    System.arraycopy(oldData, 0, data.elementData, 0, data.size);
		}
	}

    /**
     * Returns the index of the first occurrence of the given element in the wrapped array, or -1 if
     * there is no such element. <code>null</code> is matched by identity, other values by <code>equals</code>.
     * @param data a {@link ArrayWrapper$Data a data} (array and its size)
     * @param o Value to search for.
     * @return Index of the wrapped array element or -1 if no such element.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static int indexOf(ArrayWrapper$Data data, Object o) {
		// A null search value is matched with == because equals cannot be called on null.
		if (o == null) {
	        for (int i=0; i<data.size; i++)
			    if (data.elementData[i]==null)
    		        return i;
	    } else {
	        // The search value's equals decides the match, so stored elements may be null.
	        for (int i=0; i<data.size; i++)
		        if (o.equals(data.elementData[i]))
			        return i;
	    }
	    // Also the result for an empty wrapper (size 0).
	    return -1;
    }
    
    /**
     * Removes the element at the specified position from this array.
     * Shifts any subsequent elements to the left (subtracts one from their indices).
     * @param data a {@link ArrayWrapper$Data a data} (array and its size)
	 * @param index the index of the element to removed.
     * @throws IndexOutOfBoundsException if index out of range (index < 0 ||
	 * index >= size()).
     * @return the element that was removed from the array.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static Object remove(ArrayWrapper$Data data, int index) {
        // Only the upper bound is checked; a negative index fails at the array access below with
        // ArrayIndexOutOfBoundsException.
        rangeCheck(data, index);
	    Object oldValue = data.elementData[index];
	    // Elements after index, e.g. size 5 and index 1 move 3 elements.
	    int numMoved = data.size - index - 1;
        try
        {
		// Removing the last element needs no shift.
		if (numMoved > 0) {
		System.arraycopy(data.elementData, index+1, data.elementData, index, numMoved);
        }
        }
        catch (IndexOutOfBoundsException pT)
        {
        // passThrough returns the same exception, so it is rethrown unchanged.
        throw passThrough(pT);
        }
	    // size shrinks first, then the vacated last slot is cleared so the array keeps no
	    // reference to the removed element.
	    data.elementData[--data.size] = null; // Let gc do its work
	    return oldValue;
    }
    
    /**
     * Checks if the given index is in range, and throws an exception if the value is equal to or higher than the size
     * of the wrapped data.
     * @param data a {@link ArrayWrapper$Data a data} (array and its size)
     * @param index index to check
     * @throws IndexOutOfBoundsException is thrown if the given index is equal to or higher than the size of the
     * wrapped data.
     */
    private static void rangeCheck(ArrayWrapper$Data data, int index) {
    try
    {
	    // Compared with size, not the array length, because slots at or past size are not in use.
	    if (index >= data.size)
		    throw new IndexOutOfBoundsException(
		    "Index: "+index+", Size: "+data.size);
        }
        catch (IndexOutOfBoundsException pT)
        {
        throw passThrough(pT);
        }
    }
    
    /**
     * Replaces the element at the specified position in this array with the specified element.
     * @param data a {@link ArrayWrapper$Data a data} (array and its size)
	 * @param index index of element to replace.
	 * @param element element to be stored at the specified position.
     * @throws IndexOutOfBoundsException if index out of range (index < 0 ||
	 * index >= size()).
     * @return the element previously at the specified position.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static Object set(ArrayWrapper$Data data, int index, Object element) {
        rangeCheck(data, index);
	    Object oldValue = data.elementData[index];
	    // size is unchanged; only an existing slot is overwritten.
	    data.elementData[index] = element;
	    return oldValue;
    }

    /**
     * The last created data object; it is reused only by the thread that created it.
     */
    private static SoftReference<ArrayWrapper$Data> cache = new SoftReference<ArrayWrapper$Data>(null);

    /**
     * Wraps the given array and its size into a data object and returns it.
     * The cached data object is reused if it belongs to the current thread.
     * @param array the specific array to wrap.
     * @param size the number of used elements in the array.
     * @return the specific {@link ArrayWrapper$Data a thread data}. A new {@link ArrayWrapper$Data} object is
     * created if the cached one belongs to a different thread than the caller's.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static ArrayWrapper$Data configureData(Object[] array, int size) {
        // The soft reference may have been cleared by the garbage collector, in which case a new
        // data object is made below.
        ArrayWrapper$Data data = cache.get();
        try
        {

        // A data object is never shared between threads; one cached for another thread is ignored.
        if (data != null && data.thread != Thread.currentThread()) {
            data = null;
        }
        }
        catch (IndexOutOfBoundsException pT)
        {
        throw passThrough(pT);
        }
        if (data == null) {
            data = new ArrayWrapper$Data();
            data.thread = Thread.currentThread();
            // Only the most recent data object is cached, so threads taking turns keep replacing
            // it.
            cache = new SoftReference<ArrayWrapper$Data>(data);
        }
        // The array is stored, not copied. A later configureData call on the same thread
        // overwrites these fields in the object returned earlier.
        data.elementData = array;
        data.size = size;
        return data;
    }

/**
 * Returns its argument unchanged.
 */
private static IndexOutOfBoundsException passThrough(IndexOutOfBoundsException pT)
{

                return pT;

}

}
