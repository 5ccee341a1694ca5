package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.CheckForNull;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleReference;
import org.osgi.service.url.AbstractURLStreamHandlerService;
import org.osgi.service.url.URLConstants;
import org.osgi.service.url.URLStreamHandlerService;

/**
 * URL stream handler for the mdp protocol.
 * Delegates to the registered {@link MdpURLStreamHandler}s.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class Handler extends URLStreamHandler {

  /**
   * Protocol name. "mdp".
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PROTOCOL = "mdp";

  /**
   * Created lazily by addHandler. It is read and written only under the class lock.
   */
  private static List<MdpURLStreamHandler> mHandlers;

  private static MdpURLStreamHandlerFactory nonOsgiFactory;

  static {
    // This runs once, when the class loads. The built-in handlers are added first, so they serve
    // even if protocol registration throws. The error is printed and swallowed so that class
    // loading still succeeds.
    try {
      addHandler(new ResourceHandler());
      addHandler(new ByteArrayHandler());
      registerURLStreamHandler();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Force the Handler class to be loaded.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void register() {
  }

  /**
   * A handler already present by equals is ignored. Insertion order decides which handler is asked
   * first.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static synchronized void addHandler(MdpURLStreamHandler handler) {
    if (mHandlers == null) {
      mHandlers = new ArrayList<>();
    }
    if (!mHandlers.contains(handler)) {
      mHandlers.add(handler);
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static synchronized void removeHandler(MdpURLStreamHandler handler) {
    if (mHandlers != null) {
      mHandlers.remove(handler);
    }
  }

  /**
   * This returns a copy so that openConnection iterates without holding the class lock while
   * handlers are added or removed.
   */
  private static synchronized Collection<MdpURLStreamHandler> getHandlers() {
    return mHandlers != null ? new ArrayList<>(mHandlers) : Collections.<MdpURLStreamHandler>emptyList();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Handler() {
  }

  /**
   * The first handler returning a non-null connection wins, in the order handlers were added. If
   * none claims the URL, an empty stream is returned rather than an exception.
   */
  @Override
  public URLConnection openConnection(URL url) throws IOException {
    for (MdpURLStreamHandler handler : getHandlers()) {
      URLConnection conn = handler.openConnection(url);
      if (conn != null) {
        return conn;
      }
    }
    return new InputStreamURLConnection(url, new EmptyInputStream());
  }

  /**
   * Delegate to {@link #registerOsgiURLStreamHandlerService(BundleReference)} when this class is loaded from an
   * OSGi-compliant class loader. Otherwise, delegate to {@link #registerNonOsgiURLStreamHandlerFactory()}.
   */
  private static void registerURLStreamHandler() {
    ClassLoader classLoader = Handler.class.getClassLoader();
    // Under OSGi the bundle class loader implements BundleReference, and protocols are served
    // through registered URLStreamHandlerService instances.
    if (classLoader instanceof BundleReference) {
      registerOsgiURLStreamHandlerService((BundleReference) classLoader);
    } else {
      registerNonOsgiURLStreamHandlerFactory();
    }
  }

  /**
   * Register this class as an OSGi URLStreamHandlerService.
   *
   * @param bundleReference the owning bundle
   */
  private static void registerOsgiURLStreamHandlerService(BundleReference bundleReference) {
    Bundle bundle = bundleReference.getBundle();
    BundleContext bundleContext = bundle.getBundleContext();

    Dictionary<String, String[]> properties = new Hashtable<>(1);
    // This property tells the OSGi URL service which protocol this service handles.
    properties.put(URLConstants.URL_HANDLER_PROTOCOL, new String[]{PROTOCOL});

    bundleContext.registerService(URLStreamHandlerService.class.getName(), new MdpURLStreamHandlerService(new Handler()),
            properties);
  }

  /**
   * Register a non-OSGI URLStreamHandlerFactory.
   */
  private static void registerNonOsgiURLStreamHandlerFactory() {
    // register the URLStreamHandlerFactory only once
    if (null == nonOsgiFactory) {
      // For example, "com.quadalin.protocol.mdp" becomes "com.quadalin.protocol". The JDK then looks
      // for "com.quadalin.protocol.mdp.Handler", which is this class.
      String pkgName = Handler.class.getPackage().getName();
      int pointPos = pkgName.lastIndexOf('.');
      if (pointPos > -1) {
        // the parent package is the handler package prefix, the protocol name is the last package segment
        pkgName = pkgName.substring(0, pointPos);
        String pkgsName = "java.protocol.handler.pkgs";
        String pkgs = System.getProperty(pkgsName, "");
        // A '|' separator is added only when entries already exist, so the list never starts with
        // a bar.
        if (!pkgs.isEmpty()) {
          pkgs += '|';
        }
        pkgs += pkgName;
        System.setProperty(pkgsName, pkgs);
      }
      nonOsgiFactory = new MdpURLStreamHandlerFactory();
      // URL.setURLStreamHandlerFactory may be called only once per JVM. If another factory is
      // already set, the Error it throws reaches the static block. The package property set above
      // still lets the JDK locate this Handler.
      URL.setURLStreamHandlerFactory(nonOsgiFactory);
    }
  }

  /**
   * A {@link java.net.URLStreamHandlerFactory} to be registered with {@link java.net.URL#setURLStreamHandlerFactory(java.net.URLStreamHandlerFactory)}
   * from a non-OSGI runtime to register our {@link Handler} for the mdp protocol.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  static final class MdpURLStreamHandlerFactory implements URLStreamHandlerFactory {

    /**
     * @deprecated private, not for public use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private MdpURLStreamHandlerFactory() {
    }

    @Override
    @CheckForNull
    public URLStreamHandler createURLStreamHandler(String protocol) {
      // Every Handler created here shares the same static handler list.
      if (Handler.PROTOCOL.equals(protocol)) {
        return new Handler();
      } else {
        // return null means "fall back to default behaviour of URL loading"
        // or more precisely: just proceed to invoke the next registered URLStreamHandlerFactory
        return null;
      }
    }

  }

  /**
   * URLStreamHandlerService used to register the mdp protocol in an OSGi environment.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  static final class MdpURLStreamHandlerService extends AbstractURLStreamHandlerService {
    private final Handler mHandler;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MdpURLStreamHandlerService(Handler handler) {
      mHandler = handler;
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
      return mHandler.openConnection(url);
    }
  }
}
