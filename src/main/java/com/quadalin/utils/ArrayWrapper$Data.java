package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

/**
 * This class is used to wrap array data: the array, the number of used elements
 * and the thread the data object belongs to.
 * <p>
 * See also the {@link ArrayWrapper} class whose methods use this class.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class ArrayWrapper$Data {

    /**
     * The number of used elements in the {@link #elementData} array.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public int size;

    /**
     * The wrapped array.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Object[] elementData;

    /**
     * The thread this data object belongs to; {@link ArrayWrapper#configureData(Object[], int)} reuses
     * the object only for the same thread.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Thread thread;

    /**
     * Leaves size 0, elementData null and thread null; configureData sets all three before the
     * object is returned.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public ArrayWrapper$Data() {
    }

}
