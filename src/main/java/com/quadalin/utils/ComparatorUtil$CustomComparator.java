/*
 * A Comparator that also declares isSupported, testing whether it accepts a given object.
 */
package com.quadalin.utils;

import java.util.Comparator;

public interface ComparatorUtil$CustomComparator extends Comparator
{
    public boolean isSupported( Object source );
}
