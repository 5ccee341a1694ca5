/*
 * Looks up a remote object in the RMI registry at the host and port given by a ServiceAddress. The
 * connection uses the caller's client socket factory, and the registry stub and lookup are made
 * through that factory. The found stub is then optionally handed, with the host and port, to a
 * StubHostInspector.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RMISSLUtils
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RMISSLUtils()
    {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Remote lookup(final ServiceAddress serviceAddress, final String serviceName, final RMIClientSocketFactory socketFactory, final StubHostInspector stubHostInspector) throws Exception
    {
        final String host = serviceAddress.getHost();
        final int port = serviceAddress.getPort();

        // This only creates a registry stub. Network contact happens in the lookup on the next
        // line, which throws when the name is not bound or the registry cannot be reached.
        final Registry registry = LocateRegistry.getRegistry(host, port, socketFactory);
        final Remote remote = registry.lookup(serviceName);
        // When the inspector is null, the stub is returned without any host check.
        if (stubHostInspector != null)
        {
            stubHostInspector.checkStubHost(host, port, remote);
        }
        return remote;
    }
}
