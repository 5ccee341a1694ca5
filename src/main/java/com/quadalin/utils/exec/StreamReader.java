package com.quadalin.utils.exec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Represents a stream from process (err or out) and data retrieved from this stream (string buffer)
 */
public class StreamReader extends Thread {

  /**
   * Constructor initializing stream and data buffer
   */
  public StreamReader(String name, StringBuffer buffer, InputStream stream) {
    super(name);
    mBuffer= buffer;
    mStream= stream;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Thread#run()
   */
  @Override
  public void run() {
    try {
      InputStream stream= new BufferedInputStream(mStream);
      int c;
      // Each byte becomes one char from 0 to 255, with no charset decoding. The loop ends when the
      // process closes its end.
      while ((c= stream.read()) != -1) {
        mBuffer.append((char) c);
      }
    }
    catch (IOException e) {
      // run cannot throw a checked exception, so the failure is kept for the caller to fetch after
      // join.
      mException= e;
    }
  }

  /**
   * Data buffer where output data is written
   */
  private StringBuffer mBuffer;

  /**
   * Stream from which data is read
   */
  private InputStream mStream;
  
  /**
   * Exception that occurs during run
   */
  private IOException mException= null;
  
  /**
   * Returns an exception occurred during run or <code>null</code>
   */
  public IOException getException() {
    return mException;
  }

}
