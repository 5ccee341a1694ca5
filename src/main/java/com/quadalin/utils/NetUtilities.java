package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Local host address utilities.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NetUtilities
{
    /**
     * Logger helper method.
     * <p>
     * Tolerate optional logger specifying.
     *
     * @param logger
     * @param pLevel
     * @param pMessage
     */
    private static void log(Logger logger, Priority pLevel, final String pMessage)
    {
        // A null logger turns logging off, so callers may pass null.
        if (logger != null)
        {
            logger.log(pLevel, pMessage);
        }
    }

    /**
     * Initialisation.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NetUtilities()
    {
        // NOP.
    }

    /**
     * Returns null when the host cannot be resolved or resolves only to a loopback address, so
     * callers must check for null.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static InetAddress getLocalHostInetAddress(Logger logger)
    {
        // Get "local" host InetAddress.
        try
        {
            final InetAddress localHost = InetAddress.getLocalHost();
            if (!localHost.isLoopbackAddress()) {
                return localHost;
            }
            log(logger, Priority.DEBUG, "Local host loopback address.");
        }
        catch (final UnknownHostException e)
        {
            log(logger, Priority.ERROR, "Local host address resolving error: " + e);
        }

        return null;
    }

    /**
     * Returns main IP address.
     *
     * @return IP address as text or empty string if it cannot be resolved or is a loopback address.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getLocalHostAddress(Logger logger)
    {
        // The result is an empty string, not null, when no non-loopback address is found.
        String result = "";
        // get "local" host InetAddress
        final InetAddress localHost = getLocalHostInetAddress(logger);

        if (localHost != null)
        {
            result = localHost.getHostAddress();
            log(logger, Priority.DEBUG, "Host address: " + result);
        }

        return result;
    }

    /**
     * Returns main machine name.
     *
     * @return host name or empty string if it cannot be resolved or is a loopback address.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getLocalHostName(Logger logger)
    {
        // Same fallback as getLocalHostAddress: an empty string when no non-loopback address is
        // found.
        String result = "";

        // get "local" host InetAddress
        final InetAddress localHost = getLocalHostInetAddress(logger);

        if (localHost != null)
        {
            result = localHost.getHostName();
            log(logger, Priority.DEBUG, "Host name: " + result);
        }

        return result;
    }
}
