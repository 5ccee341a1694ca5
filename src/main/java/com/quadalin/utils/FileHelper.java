package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.File;
import java.io.IOException;

/**
 * File name and copy helpers.
 */
@InternalApi
@Deprecated
public class FileHelper
{
    private static final String ILLEGAL_CHARACTERS = "\\/:*?\"<>|";

    private FileHelper()
    {
    }

    /**
     * Replaces each character that a file name can't hold (\ / : * ? " < > | and control
     * characters) with the given one.
     */
    @InternalApi
    @Deprecated
    public static String removeIllegalCharacters(String name, char replacement)
    {
        StringBuilder sb = new StringBuilder(name.length());
        for (char c : name.toCharArray())
        {
            sb.append(c < ' ' || ILLEGAL_CHARACTERS.indexOf(c) >= 0 ? replacement : c);
        }
        return sb.toString();
    }

    /**
     * Copies the file into the destination directory under the same name, overwriting a file there.
     */
    @InternalApi
    @Deprecated
    public static void copy(File source, File destinationDir) throws IOException
    {
        FileUtils.copyFile(source, new File(destinationDir, source.getName()));
    }
}
