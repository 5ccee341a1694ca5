/*
 * Checks that joined enumerations yield their elements in array order and pass over null and empty
 * members. Once all elements are used, nextElement must throw NoSuchElementException.
 */
package com.quadalin.magicdraw.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class CompoundEnumerationTest
{
    @Test
    @SuppressWarnings("unchecked")
    void joinsEnumerationsSkippingNulls()
    {
        // A generic array cannot be created directly, hence the raw array and the unchecked
        // suppression; the null sits between the two non-empty members.
        CompoundEnumeration<String> all = new CompoundEnumeration<>(new Enumeration[]{
                Collections.enumeration(List.of("a", "b")), null, Collections.emptyEnumeration(),
                Collections.enumeration(List.of("c"))});
        assertEquals(List.of("a", "b", "c"), Collections.list(all));
        assertFalse(all.hasMoreElements());
        assertThrows(NoSuchElementException.class, all::nextElement);
    }
}
