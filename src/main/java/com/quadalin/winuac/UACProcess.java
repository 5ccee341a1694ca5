/*
 * Runs one operation as a separate process and reports back through files. launch captures stdout
 * and stderr in memory, loads input properties from the file named by the first argument and calls
 * execute. Afterwards it writes output properties holding the captured text and a result code to a
 * file named after the subclass. getOutput lets the caller read that file back from a given
 * directory and optionally delete it.
 */
package com.quadalin.winuac;

import com.quadalin.annotation.InternalApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.annotation.CheckForNull;
import javax.swing.JOptionPane;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class UACProcess
{
  /**
   * Keys of the output file; launch writes the same values as literals.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ERR = "err";
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String OUT = "out";
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String RESULT = "result";

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public UACProcess()
  {
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected abstract void execute(Properties input, Properties output)
          throws IOException;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected void launch(String[] args)
  {
    // Stays -1 unless loading the input and execute both complete without throwing.
    int result = -1;

    ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
    ByteArrayOutputStream errBuffer = new ByteArrayOutputStream();
    PrintStream outStream = new PrintStream(createStream(outBuffer));
    PrintStream errStream = new PrintStream(createStream(errBuffer));
    // Redirected before any other work, so stack traces printed later are captured into the output
    // file rather than lost.
    System.setOut(outStream);
    System.setErr(errStream);
    debug(getClass().getSimpleName());
    // This runs outside the try, so a missing first argument throws before the finally block and
    // no output file is written.
    File inputFile = new File(args[0]);

    Properties output = new Properties();
    try
    {
      Properties input = new Properties();
      try (InputStream inputStream = createStream(new FileInputStream(inputFile)))
      {
        input.load(inputStream);
      }
      execute(input, output);
      result = 0;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      debug(e.getMessage());
    }
    finally
    {
      // Closing flushes the buffered streams, so the byte buffers hold every captured line before
      // they are converted to text.
      errStream.close();
      outStream.close();

      // toString decodes the captured bytes with the platform default charset.
      output.setProperty("err", errBuffer.toString());
      output.setProperty("out", outBuffer.toString());
      output.setProperty("result", Integer.toString(result));
      // The name is relative, so the file lands in the process's working directory; getOutput must
      // be given that same directory.
      try (OutputStream outputStream = createStream(new FileOutputStream(getOutputFileName(getClass()))))
      {
        output.store(outputStream, null);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        debug(e.getMessage());
      }
    }
  }

  /**
   * For example, LaunchApp gives com.quadalin.winuac.LaunchApp_output.properties.
   */
  private static String getOutputFileName(Class<? extends UACProcess> clazz)
  {
    // For example, LaunchApp writes com.quadalin.winuac.LaunchApp_output.properties.
    return clazz.getName() + "_output.properties";
  }

  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Properties getOutput(File parentFile, Class<? extends UACProcess> clazz, boolean removeAfterGetting)
          throws IOException
  {
    File outputFile = new File(parentFile, getOutputFileName(clazz));
    // Null means the process has not written an output file yet.
    if (!outputFile.exists()) {
      return null;
    }
    try {
      try(InputStream inputStream = createStream(new FileInputStream(outputFile)))
      {
        Properties output = new Properties();
        output.load(inputStream);
        return output;
      }
    }
    finally {
      // Deletes even when loading failed, so a broken output file is not read again; a failed
      // delete is only printed.
      if (removeAfterGetting) {
        boolean result = outputFile.delete();
        if (!result) System.out.println("UACProcess.getOutput cannot delete " + outputFile);
      }
    }
  }

  private static BufferedOutputStream createStream(OutputStream stream)
  {
    return new BufferedOutputStream(stream);
  }

  private static InputStream createStream(InputStream inputStream)
  {
    return new BufferedInputStream(inputStream);
  }

  private static void debug(String msg)
  {
    // Shows a dialog only when the system property uac.debug is "true"; otherwise messages are
    // dropped silently.
    if (Boolean.getBoolean("uac.debug"))
      JOptionPane.showMessageDialog(null, msg);
  }
}
