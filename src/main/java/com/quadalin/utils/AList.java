package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * A simple array based list.
 *
 * This list also provides by default a method to return the internal array
 * and a method to clone the list. This helps implementing a safe iteration of
 * the elements of the list where we want to enable users to remove elements from the list during the iteration.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class AList<T> implements Serializable {
	/**
	 * Slots 0 to elementCount-1 hold the elements and every slot past them is null, because remove
	 * and clear null them out and growth copies only the used part.
	 */
	private Object elementData[];
	private int elementCount;
	/**
	 * Zero or less means the backing array doubles when it grows.
	 */
	private int capacityIncrement;
	private boolean mRememberCloned;
	/**
	 * This is a snapshot taken at the first modification while mRememberCloned is true, and it
	 * stays null otherwise.
	 */
	private Object[] mCloned;

	/**
	 * Constructs an empty AList with the specified initial capacity and capacity increment.  If the
	 * capacity increment is less than or equal to zero, the capacity of the backing array is
	 * doubled each time it must be increased.
	 *
	 * @param initialCapacity the initial storage capacity of the AList
	 * @param capacityIncrement the quantity by which the backing store is
	 * increased.
	 * @exception IllegalArgumentException if the specified initial capacity is negative
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public AList(int initialCapacity, int capacityIncrement) {
		super();
		if (initialCapacity < 0)
			throw new IllegalArgumentException("Illegal Capacity: "+
                                               initialCapacity);
	    this.elementData = new Object[initialCapacity];
	    this.capacityIncrement = capacityIncrement;
	}


	/**
	 * Constructs an empty AList with the specified initial capacity.
	 *
	 * @param   initialCapacity   the initial storage capacity of the AList
	 * @exception IllegalArgumentException if the specified initial capacity is negative
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public AList(int initialCapacity) {
		this(initialCapacity, 0);
	}


	/**
	 * Constructs an empty AList.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public AList() {
		this(10);
	}


	/**
	 * Creates a list with the elements in the given collection. Note that the elements are not
	 * cloned, the same elements are used by this list.
	 *
	 * @param list list with original elements.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public AList(AList list) {
		// toArray sizes the copy exactly, so an empty source gives a zero-length array. The first
		// add then grows it to 1, since 0 * 2 = 0 is below the minimum.
		this.elementCount = list.size();
		// capacityIncrement stays 0 and remembering stays off, whatever the source had.
		this.elementData = list.toArray();
	}


	private void ensureCapacityHelper(int minCapacity) {
	    int oldCapacity = elementData.length;
	    if (minCapacity > oldCapacity) {
			Object[] oldData = elementData;
			// For example, capacity 10 grows to 20 with increment 0, or to 15 with increment 5.
			int newCapacity = (capacityIncrement > 0) ?
				(oldCapacity + capacityIncrement) : (oldCapacity * 2);
	    	// This is needed when doubling cannot reach the minimum, e.g. from capacity 0.
	    	if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
	    	}
			elementData = new Object[newCapacity];
			// Only used slots are copied, so the new tail stays null.
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}
	}


	/**
	 * Returns the number of elements in this list.
	 *
	 * @return  the number of elements in this list.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized int size() {
	    return elementCount;
	}


	/**
	 * Tests if this list has no elements.
	 *
	 * @return  <code>true</code> if this list has no elements;
	 *          <code>false</code> otherwise.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized boolean isEmpty() {
	    return elementCount == 0;
	}


	/**
	 * Returns <tt>true</tt> if this list contains the specified element.
	 * More formally, returns <tt>true</tt> if and only if this list contains
	 * at least one element <tt>e</tt> such that (o==null ? e==null : o.equals(e)).
	 *
	 * @param o element whose presence in this AList is to be tested.
	 * @return <tt>true</tt> if this list contains the specified element.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean contains(T o) {
	    return indexOf(o, 0) >= 0;
	}


	/**
	 * Returns the index of the first occurrence of the specified element in
	 * this list, or -1 if this list does not contain the element.
	 * More formally, returns the lowest index <tt>i</tt> such that (o==null ?
	 * get(i)==null : o.equals(get(i))),or -1 if there is no such index.
	 *
	 * @param o element to search for
	 * @return the index of the first occurrence of the specified element in
	 * this list, or -1 if this list does not contain the element.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public int indexOf(T o) {
	    return indexOf(o, 0);
	}


	/**
	 * Searches for the first occurence of the given argument, beginning
	 * the search at <code>index</code>, and testing for equality using
	 * the <code>equals</code> method.
	 *
	 * @param elem  an object.
	 * @param index the non-negative index to start searching from.
	 * @return  the index of the first occurrence of the object argument in
	 *          this list at position <code>index</code> or later in the
	 *          list; returns <code>-1</code> if the object is not found.
	 * @see     java.lang.Object#equals(java.lang.Object)
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized int indexOf(T elem, int index) {
	    if (elem == null) {
                for (int i = index ; i < elementCount ; i++) {
                    if (elementData[i]==null) {
                        return i;
                    }
                }
	    }
	    else {
                for (int i = index ; i < elementCount ; i++) {
                    if (elem.equals(elementData[i])) {
                        return i;
                    }
                }
	    }
	    return -1;
	}


	/**
	 * Returns an array containing all of the elements in this list
	 * in the correct order.
	 *
	 * @return an array containing all of the elements in this list
	 * in the correct order.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized Object[] toArray() {
        Object[] result = new Object[elementCount];
        System.arraycopy(elementData, 0, result, 0, elementCount);
        return result;
	}

	/**
	 * Returns the element at the specified position in this list.
	 *
	 * @param      index   index of element to return.
	 * @return     object at the specified position in this list.
	 * @exception  ArrayIndexOutOfBoundsException  index is out of range (index
	 *		   &lt; 0 || index &gt;= elementCount).
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized T get(int index) {
	    // Only the upper bound is checked here. A negative index fails at the array access itself.
	    if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index);
	    }
	    return (T) elementData[index];
	}
	
	/**
	 * Replaces the element at the specified position in this list with the
	 * specified element.
         *
         * @param      index   index of element to replace.
         * @param      element element to be stored at the specified position.
         * @return     the element previously at the specified position.

         * @exception  ArrayIndexOutOfBoundsException  index out of range
	 *		   (index &lt; 0 || index &gt;= size()).
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized Object set(int index, T element) {
        if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index);

		// The snapshot must be taken before the write so it keeps the old value.
		modify();
		Object oldValue = elementData[index];
		elementData[index] = element;
		return oldValue;
	}

	/**
	 * Appends the specified element to the end of this list.
	 *
	 * @param element element to be appended to this list.
	 * @return <tt>true</tt> (as per the general contract of Collection.add).
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized boolean add(T element) {
		// The snapshot is taken before the append, so it excludes the new element.
		modify();
		ensureCapacityHelper(elementCount + 1);
		elementData[elementCount++] = element;
		return true;
	}
	

	/**
	 * Removes the first occurrence of the specified element in this list. 
	 * If the list does not contain the element, it is unchanged. More formally,
	 * removes the element with the lowest index i such that 
	 * <code>(o==null ? get(i)==null :
	 * o.equals(get(i)))</code> (if such an element exists).
	 *
	 * @param o element to be removed from this list, if present.
	 * @return true if the list contained the specified element.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized boolean remove(T o) {
		// A snapshot is taken even if the element is absent. The nested remove(index) does not
		// retake it, since mCloned is already set.
		modify();
		int index = indexOf(o);
		if (index >= 0) {
			remove(index);
			return true;
		}
		return false;
	}

	/**
	 * Inserts the specified element at the specified position in this list.
	 * Shifts the element currently at that position (if any) and any
	 * subsequent elements to the right (adds one to their indices).
	 *
	 * @param index index at which the specified element is to be inserted.
	 * @param element element to be inserted.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void add(int index, T element) {
		// The snapshot is taken before the index check runs.
		modify();
		if (index > elementCount)
			throw new ArrayIndexOutOfBoundsException(index + " > "+ elementCount);

		ensureCapacityHelper(elementCount + 1);
		// System.arraycopy handles the overlapping ranges correctly. When index == elementCount
		// the length is 0 and this is a plain append.
		System.arraycopy(elementData, index, elementData, index + 1, elementCount - index);
		elementData[index] = element;
		elementCount++;
	}

	/**
	 * Removes the element at the specified position in this list.
	 * Shifts any subsequent elements to the left (subtracts one from their
	 * indices).  returns the element that was removed from the list.
	 *
	 * @param index the index of the element to removed.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized T remove(int index) {
		modify();
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index);

		Object oldValue = elementData[index];

		// For example, with 5 elements and index 1, the 3 elements at indices 2 to 4 shift left.
		int numMoved = elementCount - index - 1;
		if (numMoved > 0)
			System.arraycopy(elementData, index+1, elementData, index, numMoved);

		elementCount--;
		elementData[elementCount] = null; // Let gc do its work
		return (T) oldValue;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void clear() {
		modify();
		// Slots are nulled so the elements can be collected. The capacity is kept.
		for (int i = 0; i < elementCount; i++) {
			elementData[i] =null;
		}
		elementCount = 0;
	}

	/**
	 * mRememberCloned is a boolean flag used for remembering a clone of the list before any modification, so it would
	 * be possible to iterate through the list allowing modifications.
	 *
	 * @param trueOrFalse
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setRememberCloned(boolean trueOrFalse) {
		// Any old snapshot is dropped either way. When turning on, the next modification captures
		// fresh state. When turning off, getClonedArray returns the live array again.
		mCloned = null;
		mRememberCloned = trueOrFalse;
	}

	/**
	 * This method is run for every modifying operation on this list, and if mRememberCloned flag is true,
	 * the first change will trigger a clone of the list so it would be possible to iterate the list allowing
	 * modifications.
	 */
	private void modify() {
		// Only the first modification after enabling is captured, so the snapshot keeps the state
		// before any change.
		if (mRememberCloned) {
			if (mCloned == null) {
				mCloned = toArray();
			}
		}
	}

	/**
	 * If mRememberCloned is true and the list was modified, the returned array will be the clone of the
	 * original list and while any modifications will modify the list, the returned array will hold the
	 * original values. Otherwise the internal backing array is returned.
	 *
	 * @return
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Object[] getClonedArray() {
		// Without a snapshot this is the backing array itself. It can be longer than size(), with
		// null slots past elementCount, so read only getClonedSize() entries.
		if (mCloned != null) return mCloned;
		return this.elementData;
	}

	/**
	 * Number of valid elements in the array returned by getClonedArray().
	 */
	private int getClonedSize() {
		// The snapshot came from toArray, so its length equals the element count at snapshot time.
		if (mCloned != null) return mCloned.length;
		return this.elementCount;
	}


	/**
	 * mRememberCloned is a boolean flag used for remembering a clone of the list before any modification, so it would
	 * be possible to iterate through the list allowing modifications.
	 *
	 * @return
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isRememberCloned() {
		return this.mRememberCloned;
	}

	/**
	 * A modification in the list during the iteration will not cause an Exception (but may still cause
	 * unexpected behavior?).
	 *
	 * @param consumer
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void forEach(Consumer<T> consumer) { 
		// If remembering is already on, the loop runs over a copy. Otherwise setRememberCloned
		// below would drop this list's existing snapshot.
		AList list = this; 
		if (this.isRememberCloned()) { 
			list = new AList(this); 
		} 
		// Any change made by the consumer now triggers a snapshot of the state before that change.
		// The loop rereads size and array on every pass, so it visits exactly the elements present
		// at the start.
		list.setRememberCloned(true); 
		try { 
			for (int i = 0; i < list.getClonedSize(); i++) { 
				consumer.accept((T) list.getClonedArray()[i]); 
			} 
		} finally { 
			// This runs even if the consumer throws. It drops the snapshot and turns remembering
			// off, which is the state this list had when no copy was made.
			list.setRememberCloned(false); 
		} 
	 
	} 

}
