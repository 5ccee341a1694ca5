/*
 * Tests the mdp URL scheme: byte arrays, class path resources and multi-resolution images are
 * registered under mdp URLs and read back. Unregistered or unknown URLs read as empty. A second
 * copy of the handler, loaded by another class loader, still serves built-in resources.
 */
package com.quadalin.protocol.mdp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandler;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleReference;

class HandlerTest
{
    private static byte[] read(URL url) throws Exception
    {
        try (InputStream in = url.openStream())
        {
            return in.readAllBytes();
        }
    }

    @Test
    void mdpUrlsReachTheRegisteredHandlers() throws Exception
    {
        // Registers the scheme before any mdp URL is built.
        Handler.register();
        URL bytes = ByteArrayHandler.register(new byte[]{1, 2, 3}, ".bin");
        assertArrayEquals(new byte[]{1, 2, 3}, read(bytes));
        ByteArrayHandler.unregister(bytes);
        // After unregister the URL still opens but gives no bytes.
        assertEquals(0, read(bytes).length);

        URL resource = ResourceHandler.createURI("/com/quadalin/commonresources/messages.properties").toURL();
        assertArrayEquals(read(getClass().getResource("/com/quadalin/commonresources/messages.properties")), read(resource));

        MultiResolutionImageHandler images = new MultiResolutionImageHandler(new byte[]{4}, new byte[]{5, 5});
        Handler.addHandler(images);
        try
        {
            assertArrayEquals(new byte[]{4}, read(images.getURL()));
            // Replacing ".png" with "@2x.png" in the URL reaches the second image.
            assertArrayEquals(new byte[]{5, 5}, read(new URL(images.getURL().toString().replace(".png", "@2x.png"))));
        }
        finally
        {
            Handler.removeHandler(images);
        }
        // After removal the image URL reads as empty.
        assertEquals(0, read(images.getURL()).length);
        assertEquals(0, read(new URL("mdp://unknown/x")).length);
    }

    @Test
    void builtInHandlersServeWhenAnotherFactoryIsAlreadySet() throws Exception
    {
        Handler.register();
        // The new loader sees only the code sources of Handler and of the OSGi framework, over the
        // platform loader, so Handler is loaded again as a separate class.
        URL[] roots = {Handler.class.getProtectionDomain().getCodeSource().getLocation(),
                BundleReference.class.getProtectionDomain().getCodeSource().getLocation()};
        try (URLClassLoader loader = new URLClassLoader(roots, ClassLoader.getPlatformClassLoader()))
        {
            // A second copy of Handler finds the JVM's factory set by the first one.
            URLStreamHandler handler = (URLStreamHandler) loader.loadClass(Handler.class.getName()).getConstructor().newInstance();
            String name = "/com/quadalin/commonresources/messages.properties";
            // Passing the handler in directly makes this URL use the second copy rather than the
            // registered factory.
            URL resource = new URL(null, ResourceHandler.createURI(name).toString(), handler);
            assertArrayEquals(read(getClass().getResource(name)), read(resource));
        }
    }
}
