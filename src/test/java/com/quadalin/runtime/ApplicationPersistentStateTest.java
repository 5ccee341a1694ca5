/*
 * Checks that ApplicationPersistentState round-trips a Properties set through a file. An anonymous
 * subclass points both the read and the write path into a JUnit temporary directory. A load before
 * any save finds nothing, and a save followed by a load returns equal properties.
 */
package com.quadalin.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationPersistentStateTest
{
    @Test
    void savedStateIsLoadedBack(@TempDir File dir)
    {
        ApplicationPersistentState state = new ApplicationPersistentState()
        {
            @Override
            protected String getWriteFile(String pathToFile)
            {
                return new File(dir, pathToFile).getPath();
            }

            @Override
            protected String getReadFile(String pathToFile)
            {
                // Reading from the same file that was written lets load see exactly what save
                // stored.
                return getWriteFile(pathToFile);
            }
        };
        assertEquals(0, state.load().size());
        Properties properties = new Properties();
        properties.setProperty("window.width", "800");
        state.save(properties);
        assertEquals(properties, state.load());
    }
}
