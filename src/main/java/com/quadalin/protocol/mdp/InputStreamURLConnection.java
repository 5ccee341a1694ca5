/*
 * Presents a stream opened by one of this package's handlers as a URL connection; connect does
 * nothing, and getInputStream hands back that same stream.
 */
package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * URL connection reading from a given input stream.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InputStreamURLConnection extends URLConnection {
  private final InputStream mInputStream;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public InputStreamURLConnection(URL url, InputStream inputStream) {
    super(url);
    mInputStream = inputStream;
  }

  @Override
  public void connect() throws IOException {
  }

  @Override
  public InputStream getInputStream() throws IOException {
    // Every call returns the one stream, so data read once is consumed for later callers.
    return mInputStream;
  }
}
