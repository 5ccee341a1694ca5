/*
 * Wraps RMI name lookups. Unless StubHostHostDoctor.NO_STUB_FIXING is set, lookup first installs a
 * process-wide RMISocketFactory wrapper. That wrapper routes each client socket's host through
 * HOST_HOST_DOCTOR and sets a read timeout. After the lookup, the returned stub's host is checked
 * against the URL.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.server.RMISocketFactory;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RMIUtils
{
    /**
     * Shared by every wrapper instance and by lookup, so socket creation and stub checks go
     * through the same object.
     */
    static final StubHostHostDoctor HOST_HOST_DOCTOR = new StubHostHostDoctor("plain");

    /**
     * Wrapper RMISocketFactory - adds read timeout (default: 5 minutes) and host fixing.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static class RMISocketFactoryWrapper extends RMISocketFactory
    {
        /**
         * The system property is given in seconds and converted to milliseconds. The default "300"
         * gives 300000 ms, and so.timeout=60 gives 60000 ms. A non-integer value makes parseInt
         * throw while the class initializes.
         */
        private static final int SO_TIMEOUT = 1000 * // seconds -> msecs
            Integer.parseInt(System.getProperty("so.timeout", "300"));

        private final RMISocketFactory mSocketFactory;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public RMISocketFactoryWrapper(final RMISocketFactory pSocketFactory)
        {
            // Fallback to the default.
            mSocketFactory = pSocketFactory != null ? pSocketFactory : getDefaultSocketFactory();
        }

        @Override
        public ServerSocket createServerSocket(final int pPort) throws IOException
        {
            return mSocketFactory.createServerSocket(pPort);
        }

        @Override
        public Socket createSocket(final String pHost, final int pPort) throws IOException
        {
            // The host is replaced by whatever HOST_HOST_DOCTOR returns for this host and port.
            // The port is passed unchanged.
            Socket result = mSocketFactory.createSocket(HOST_HOST_DOCTOR.getFixedHost(pHost, pPort), pPort);
            // set the read timeout to be able to break the reading
            result.setSoTimeout(SO_TIMEOUT);
            return result;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Remote lookup(String pServiceName)
        throws IOException, NotBoundException
    {
        if (!StubHostHostDoctor.NO_STUB_FIXING)
        {
            RMISocketFactory socketFactory = RMISocketFactory.getSocketFactory();
            // Skipping an existing wrapper keeps repeated lookups from nesting wrappers around
            // wrappers. setSocketFactory is global for the JVM, so this affects all later RMI
            // client sockets.
            if (!(socketFactory instanceof RMISocketFactoryWrapper))
            {
                RMISocketFactory.setSocketFactory(new RMISocketFactoryWrapper(socketFactory));
            }
            try
            {
                final URI uri = new URI(pServiceName);
                final Remote result = Naming.lookup(pServiceName);
                HOST_HOST_DOCTOR.checkStubHost(uri.getHost(), uri.getPort(), result);
                return result;
            }
            catch (URISyntaxException e)
            {
                // The URISyntaxException is rethrown as the IOException subtype
                // MalformedURLException, which fits the declared throws clause, and the original
                // stays attached as the cause.
                MalformedURLException exception = new MalformedURLException("invalid URL string: " + pServiceName);
                exception.initCause(e);
                throw exception;
            }
        }
        else
        {
            // With stub fixing turned off, neither the socket factory nor the stub is touched.
            return Naming.lookup(pServiceName);
        }
    }
}
