package com.quadalin.runtime;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 
 * This class saves (loads) state of an application
 */
public abstract class ApplicationPersistentState {


    
    private static final String FILE_NAME = "applicationstate.properties";

    /**
     * Loads state properties.
     *
     * @return properties object (might be empty).
     */
    public Properties load() {
        // A missing or unreadable file yields empty properties; load never throws IOException.
        Properties result = new Properties();

        // The read and write paths come from separate methods, so a save is not necessarily what
        // load reads back.
        try (FileInputStream inputStream = new FileInputStream(getReadFile(FILE_NAME))) {
            result.load(inputStream);
        } catch (IOException e) {
            //don't throw any exception
        }

        return result;
    }


    /**
     * Saves the properties.
     *
     * @param properties - properties to save.
     */
    public void save(Properties properties) {

        // Write failures are dropped silently; store adds no comment, only its date line.
        try (FileOutputStream outputStream = new FileOutputStream(getWriteFile(FILE_NAME))) {
            properties.store(outputStream, null);
        } catch (IOException e) {
            //don't throw any exception
        }

    }
    
    
    /**
     * Gets the file to write the properties.
     *
     * @param pathToFile - file name, e.g. test.properties
     * @return full file name
     */
    protected abstract String getWriteFile(String pathToFile);

    /**
     * Gets the file to read the properties.
     *
     * @param pathToFile - file name, e.g. test.properties
     * @return full file name
     */
    protected abstract String getReadFile(String pathToFile);
    
}
