/*
 * Starts the launcher in a new JVM from a process run through UACProcess.launch. It reads the
 * launcher properties file and install root from the input properties, picks a Java home, builds a
 * java.exe command line for the launcher jar and starts it without waiting. Because execute
 * returns once the child has started, the result recorded by launch is 0 even if the launched VM
 * fails later.
 */
package com.quadalin.winuac;

import com.quadalin.annotation.InternalApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class LaunchApp
        extends UACProcess
{
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public LaunchApp()
  {
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void main(String[] args)
  {
    // The first argument is the input properties file that launch reads.
    new LaunchApp().launch(args);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected void execute(Properties input, Properties output)
          throws IOException
  {
    String launcherPropertiesFile = input.getProperty("launcher.properties.file");
    // Needs install.root in the input; if it is missing, new File(null) throws, and launch records
    // result -1.
    File installRoot = new File(input.getProperty("install.root"));
    String javaHome = loadProperties(launcherPropertiesFile).getProperty("JAVA_HOME");
    // A missing or blank JAVA_HOME in the launcher file falls back to the home of the JVM running
    // this code.
    if ((javaHome == null) || (javaHome.trim().length() == 0)) { javaHome = System.getProperty("java.home");
    }
    List arguments = new ArrayList();
    arguments.add(new File(javaHome, "bin/java.exe").getAbsolutePath());
    // Passes the same launcher properties file on to the new VM.
    arguments.add("-Dlauncher.properties.file=" + launcherPropertiesFile + "");
    arguments.add("-Dforce.new.vm=true");
    arguments.add("-cp");
    arguments.add(new File(installRoot, "lib/launcher.jar").getAbsolutePath());
    arguments.add("com.quadalin.launcher.Launcher");

    // A null environment makes the child inherit this process's environment, and its working
    // directory is the install root.
    Runtime.getRuntime().exec((String[])arguments.toArray(new String[0]), null, installRoot);
  }

  /**
   * Returns an empty Properties when the file cannot be read, so a bad path only loses JAVA_HOME
   * and is not reported as a failure.
   */
  private static Properties loadProperties(String fileName)
  {
    Properties properties = new Properties();

    InputStream inputStream = null;
    try
    {
      File propertiesFile = new File(fileName);
      inputStream = new BufferedInputStream(new FileInputStream(propertiesFile));
      properties.load(inputStream);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The stream is null when opening the file failed, so there is nothing to close.
      if (inputStream != null)
        try
        {
          inputStream.close();
        }
        catch (IOException ex) {
          ex.printStackTrace();
        }
    }
    return properties;
  }
}
