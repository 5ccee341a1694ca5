/*
 * Serves two in-memory images under sibling mdp paths that differ only by "@2x" before ".png". The
 * constructor takes a number from a shared counter to build both names, and getURL exposes the
 * normal-resolution one. Once this handler is added to Handler's list, openConnection matches a
 * requested URL's host and path against the two names.
 */
package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.CheckForNull;

/**
 * MultiResolution
 * <code><pre>
 * import java.net.URL;
 * ...
 * MultiResolutionImageHandler handler = new MultiResolutionImageHandler(smallImage, largeImage);
 * URL url = handler.getURL();
 * </pre></code>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultiResolutionImageHandler extends MdpURLStreamHandler {

  private static AtomicInteger counter = new AtomicInteger();

  private final SourceData small;
  private final SourceData large;

  /**
   * @param small image data at normal resolution
   * @param large image data at double resolution
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public MultiResolutionImageHandler(byte[] small, byte[] large) {
    String path = "/" + counter.incrementAndGet();
    this.small = new SourceData(path + ".png", small);
    this.large = new SourceData(path + "@2x.png", large);
  }

  private static final String MULTI_RESOLUTION_IMAGE = "multiResolutionImage";

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected URLConnection openConnection(URL url) {
    InputStream is = null;
    // Another host, or a path matching neither name, yields null, so Handler tries its next
    // registered handler.
    if (MULTI_RESOLUTION_IMAGE.equals(url.getHost())) {
      String path = url.getPath();
      // A matched name whose bytes are null also gives null, because createStream returns null
      // then.
      if (path.equals(small.getName())) {
        is = small.createStream();
      } else if (path.equals(large.getName())) {
        is = large.createStream();
      }
    }
    return is != null ? new InputStreamURLConnection(url, is) : null;
  }

  /**
   * @return URL of the normal resolution image.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public URL getURL() {
    try {
      return new URI(Handler.PROTOCOL, MULTI_RESOLUTION_IMAGE, small.getName(), null).toURL();
    } catch (Exception e) {
      // Checked failures, such as toURL finding no handler for the mdp scheme, are rethrown
      // unchecked.
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Name and image data pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  static final class SourceData {
    private final String name;
    private final byte[] source;

    private SourceData(String name, byte[] source) {
      this.name = name;
      this.source = source;
    }

    /**
     * @return Source name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getName() {
      return name;
    }

    /**
     * @return Input stream to read data, null if there is no data.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    InputStream createStream() {
      // A fresh stream on each call lets every connection read from the first byte.
      return source != null ? new ByteArrayInputStream(source) : null;
    }
  }
}
