package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.InputStream;

/**
 * Empty input stream returning -1 by all reads.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class EmptyInputStream extends InputStream {
  /**
   * Creates input stream that returns EOF.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public EmptyInputStream() {
  }

  @Override
  public int read() throws IOException {
    // Every read reports end of stream, so an mdp URL that no handler claims reads as zero bytes
    // instead of failing.
    return -1;
  }
}
