/*
 * Writes the input properties to the launcher properties file from a process run through
 * UACProcess.launch. The file path arrives as one of the input properties and is taken out before
 * the rest are saved.
 */
package com.quadalin.winuac;

import com.quadalin.annotation.InternalApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SaveLauncherProperties
        extends UACProcess
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SaveLauncherProperties()
    {
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void execute(Properties input, Properties output)
            throws IOException
    {
        String launcherPropertiesFile = input.getProperty("launcher.properties.file");
        // Removed first so that the path of the target file is not saved as one of its own
        // properties.
        input.remove("launcher.properties.file");
        File propertiesFile = new File(launcherPropertiesFile);

        // Replaces any existing content of the file; try-with-resources flushes and closes the
        // stream even if store fails.
        try(OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(propertiesFile)))
        {
            // Properties.store writes keys in its own escaped text format, with no comment line
            // because null is passed.
            input.store(outputStream, null);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void main(String[] args)
    {
        // The first argument is the input properties file that launch reads.
        new SaveLauncherProperties().launch(args);
    }
}
