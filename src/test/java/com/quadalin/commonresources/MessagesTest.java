/*
 * Checks the message lookup: known keys give their text, unknown keys come back wrapped in
 * exclamation marks, and arguments are filled into patterns. It also checks that a failed locale
 * switch throws and leaves the earlier messages in place.
 */
package com.quadalin.commonresources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class MessagesTest
{
    @Test
    void localizedMessages()
    {
        assertEquals("Cancel", Messages.getString("CANCEL"));
        assertEquals("!NO_SUCH_KEY!", Messages.getString("NO_SUCH_KEY"));
        assertEquals("Cache error: disk full. App will continue without the cache.",
                     Messages.getStringFor("CACHE_ERROR", "disk full", "App"));
        // Even with arguments, a missing key gives the same marked key and not a formatted
        // pattern.
        assertEquals("!NO_SUCH_KEY!", Messages.getStringFor("NO_SUCH_KEY", "x"));

        ClassLoader own = Messages.class.getClassLoader();
        try
        {
            Messages.setLocale(Locale.GERMAN, own);
            assertEquals("Cancel", Messages.getString("CANCEL"));
            // A loader with no URLs and no parent finds no bundle, so the switch must fail with
            // MissingResourceException.
            assertThrows(MissingResourceException.class,
                         () -> Messages.setLocale(Locale.FRENCH, new URLClassLoader(new URL[0], null)));
            assertEquals("Cancel", Messages.getString("CANCEL"));
        }
        finally
        {
            // Sets the root locale again so later tests see the default messages.
            Messages.setLocale(Locale.ROOT, own);
        }
    }
}
