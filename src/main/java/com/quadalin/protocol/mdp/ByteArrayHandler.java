package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.CheckForNull;

/**
 * URLStreamHandler to access byte arrays.
 * <code><pre>
 * byte[] bytes = ...;
 * URL url = ByteArrayHandler.register(bytes, ".png");
 * try {
 *   // use url to read data
 * } finally {
 *   ByteArrayHandler.unregister(url);
 * }
 * </pre></code>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ByteArrayHandler extends MdpURLStreamHandler {

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ByteArrayHandler() {
  }

  private static AtomicInteger counter = new AtomicInteger();
  private static final String BYTE_ARRAY = "byteArray";
  /**
   * The map is synchronized so concurrent register, unregister and lookup calls do not corrupt it.
   */
  private static Map<String, byte[]> bytes = Collections.synchronizedMap(new HashMap<>());

  /**
   * Register the specified bytes.
   *
   * @param bytes    byte[] to access.
   * @param mimeType Suffix appended to the generated path, e.g. a file extension.
   * @return the URL to access the byte array.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static URL register(@CheckForNull byte[] bytes, String mimeType) {
    // The shared counter gives every registration its own path, so registering the same bytes
    // twice yields two keys. For example, the third call with ".png" stores under "/3.png".
    String path = "/" + counter.incrementAndGet();
    String s = path + mimeType;
    // The key is the path plus suffix, which is what URL.getPath returns in openConnection and
    // unregister. Null bytes may be stored; such a URL is then treated as unclaimed.
    ByteArrayHandler.bytes.put(s, bytes);
    return getURL(s);
  }

  /**
   * Unregister the specified URL.
   *
   * @param url URL obtained with the call to register.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void unregister(URL url) {
    // This removes by path only. A URL that is unknown or already removed is a no-op.
    String path = url.getPath();
    bytes.remove(path);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected URLConnection openConnection(URL url) throws IOException {
    ByteArrayInputStream is = null;
    // URLs with any other host belong to other handlers. Returning null lets Handler try the next
    // one.
    if (BYTE_ARRAY.equals(url.getHost())) {
      String path = url.getPath();
      byte[] data = bytes.get(path);
      if (data != null) {
        is = new ByteArrayInputStream(data);
      }
    }
    return is != null ? new InputStreamURLConnection(url, is) : null;
  }

  /**
   * Create an mdp URL for the specified byte array path.
   *
   * @param path Path to access using this handler.
   * @return URL using this handler.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static URL getURL(String path) {
    try {
      return new URI(Handler.PROTOCOL, BYTE_ARRAY, path, null).toURL();
    } catch (Exception ex) {
      // URI and URL construction failures are rethrown unchecked.
      throw new IllegalArgumentException(ex);
    }
  }
}
