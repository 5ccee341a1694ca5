/*
 * Sorts objects by a position that subclasses supply. compare passes each argument through the
 * resolveObject hook, maps the result to an Integer with indexOf, and orders by those integers in
 * ascending order.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.Comparator;

@Deprecated
public abstract class OrderComparator<T> implements Comparator<T>
{
    /**
     * Contructor that can be called by public subclasses.
     *
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public OrderComparator()
    {
        // default subclass constructor.
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract Integer indexOf(final Object object);

    /** Hook method, allows preprocessing for compare's parameters */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Object resolveObject(Object object)
    {
        return object;
    }

    @Override
    public int compare(T o1, T o2)
    {
        Integer i1 = indexOf(resolveObject(o1));
        Integer i2 = indexOf(resolveObject(o2));
        // Example: indices 2 and 5 give a negative result, so the first object sorts first.
        // Objects with equal indices compare as 0.
        return i1.compareTo(i2);
    }
}
