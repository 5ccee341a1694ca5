package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.CheckForNull;

/**
 * ResourceHandler
 * <code><pre>
 * import org.junit.rules.TestName;
 * ...
 *
 * URI uri = ResourceHandler.createURI("/" + name.getMethodName() + ".png");
 * </pre></code>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ResourceHandler extends MdpURLStreamHandler {

  private static final String RESOURCE = "resource";

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ResourceHandler() {
  }

  /**
   * The anonymous class is loaded by ResourceHandler's own class loader, so the default searches
   * that loader only.
   */
  private static ClassLoadersProvider classLoadersProvider = new ClassLoadersProvider() {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Collection<ClassLoader> getClassLoaders() {
      return Collections.singleton(getClass().getClassLoader());
    }
  };

  /**
   * @return Class loaders provider to locate resources.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static ClassLoadersProvider getClassLoadersProvider() {
    return classLoadersProvider;
  }

  /**
   * Set class loaders provider to locate resources.
   * Default implementation returns the single class loader of this class.
   *
   * @param classLoadersProvider ClassLoadersProvider to set.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setClassLoadersProvider(ClassLoadersProvider classLoadersProvider) {
    // The replacement applies to every later lookup, including lookups through handlers that
    // already exist.
    ResourceHandler.classLoadersProvider = classLoadersProvider;
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected URLConnection openConnection(URL url) throws IOException {
    InputStream is = null;
    if (RESOURCE.equals(url.getHost())) {
      Collection<ClassLoader> classLoaders = classLoadersProvider.getClassLoaders();
      // The URL path arrives percent-encoded. For example, "/my%20icon.png" decodes to "/my
      // icon.png" and is then resolved to "my icon.png".
      String resource =  resolveName(URLDecoder.decode(url.getPath(), "UTF8"));
      // Loaders are tried in the provider's order, and the first one that finds the resource wins.
      for (ClassLoader cl : classLoaders) {
        if ((is = cl.getResourceAsStream(resource)) != null) {
          break;
        }
      }
    }
    // If the resource is not found or the host differs, null is returned so that Handler tries the
    // next handler.
    return is != null ? new InputStreamURLConnection(url, is) : null;
  }

  /**
   * @param path Path to resolve.
   * @return a resource name generated from the path.
   */
  @CheckForNull
  private String resolveName(String path) {
    String p = path;
    if (p == null) {
      return null;
    }
    // This drops the leading '/' because ClassLoader resource names are relative to the root;
    // "/icons/a.png" becomes "icons/a.png". An empty path throws StringIndexOutOfBoundsException.
    p = p.substring(1);
    return p;
  }

  /**
   * Creates an mdp URI for the specified resource path.
   *
   * @param resource Path to access using this ResourceHandler.
   * @return URI using this ResourceHandler.
   * @throws URISyntaxException if the URI creation is failed.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static URI createURI(String resource) throws URISyntaxException {
    // Because a host is given, the resource must be empty or start with '/', or the URI
    // constructor throws. Illegal characters are quoted here and decoded again in openConnection.
    return new URI(Handler.PROTOCOL, RESOURCE, resource, null);
  }

  /**
   * Provides the class loaders used to locate resources.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public interface ClassLoadersProvider {
    /**
     * @return classloaders to be used to locate resources.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Collection<ClassLoader> getClassLoaders();
  }
}
