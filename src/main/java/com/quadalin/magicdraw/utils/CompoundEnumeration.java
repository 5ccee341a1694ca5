/*
 * Enumerates the elements of several enumerations in array order as if they were one. The index
 * field marks the current source; next() moves it past null or exhausted sources and stops on one
 * that still has elements, so hasMoreElements and nextElement share that position.
 */
package com.quadalin.magicdraw.utils;

import com.quadalin.annotation.InternalApi;

import java.util.Enumeration;
import java.util.NoSuchElementException;

@Deprecated
@InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
/**
 * For internal use only! Can change without any notice!
 * 
 */
public final class CompoundEnumeration<E> implements Enumeration<E>
{
    /**
     * Stored as given; null entries are allowed and skipped.
     */
    private final Enumeration<E>[] enums;
    private int index;

    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    /**
     *for internal use only! can change without notice
     */
    public CompoundEnumeration(Enumeration<E>[] enums)
    {
        this.enums = enums;
    }

    private boolean next()
    {
        while (index < this.enums.length)
        {
            if (enums[this.index] != null && enums[this.index].hasMoreElements())
            {
                return true;
            }

            this.index++;
        }

        return false;
    }

    @Override
    public boolean hasMoreElements()
    {
        return next();
    }

    @Override
    public E nextElement()
    {
        if (next())
        {
            return this.enums[this.index].nextElement();
        }
        else
        {
            // Thrown once every remaining source is null or exhausted, including for an empty
            // array.
            throw new NoSuchElementException();
        }
    }
}
