/*
 * Checks the version strings from RuntimeConstants and how VersionNumberMap and VersionComparator
 * order version names, including beta and service pack suffixes, unknown names and unknown dotted
 * numbers.
 */
package com.quadalin.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.license.VersionNumberMap;

import org.junit.jupiter.api.Test;

class VersionComparatorTest
{
    @Test
    void versionStringsAndComparison()
    {
        assertEquals("16.5 SP 4", RuntimeConstants.getFullVersion());
        // constructFullVersion appends the same " SP 4" suffix to any base version that
        // getFullVersion carries.
        assertEquals("19.0 SP 4", RuntimeConstants.constructFullVersion("19.0"));

        VersionNumberMap map = VersionNumberMap.getInstance();
        assertTrue(map.getInternalNumber("16.5") > map.getInternalNumber("16.5 beta 2"));
        // Spacing before a suffix letter makes no difference, and "3.0" gives -1 from the map.
        assertEquals(map.getInternalNumber("5.5 i"), map.getInternalNumber("5.5i"));
        assertEquals(-1, map.getInternalNumber("3.0"));
        assertTrue(map.isLaterVersionNumber("16.5", "16.0"));
        // A beta of a higher release number still counts as later than 16.5.
        assertTrue(map.isLaterVersionNumber("99 beta", "16.5"));
        assertFalse(map.isLaterVersionNumber("16.5", "99 beta"));

        assertEquals(16.5001, VersionComparator.translate("16.5"), 1e-9);
        assertEquals(19.00012, VersionComparator.translate("19.0 sp2"), 1e-9);
        // Suffixes only move the low decimal places: 16.5 gives 16.5001, 19.0 sp2 gives 19.00012
        // and 19.0 beta 3 gives 19.00003, so the beta sorts below the service pack of the same
        // release.
        assertEquals(19.00003, VersionComparator.translate("19.0beta3"), 1e-9);
        assertEquals(Double.MAX_VALUE, VersionComparator.translate("Higher"));
        assertEquals(1, VersionComparator.compareVersionNumber("16.5", "16.5 beta 1"));
        // A null version compares as lower than "4.0", and a trailing ".0" leaves a version equal.
        assertEquals(-1, VersionComparator.compareVersionNumber(null, "4.0"));
        assertEquals(0, new VersionComparator().compare("20.5", "20.5.0"));
    }

    @Test
    void unknownDottedVersionsCompareAsDecimalNumbers()
    {
        VersionNumberMap map = VersionNumberMap.getInstance();
        assertTrue(map.isLaterVersionNumber("20.5", "20.1"));
        assertTrue(map.isLaterVersionNumber("22.0", "21.0"));
        assertFalse(map.isLaterVersionNumber("20.1", "20.5"));
        assertTrue(map.isLaterVersionNumber("22", "21 beta"));
    }
}
