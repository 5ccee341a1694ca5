/*
 * Holds a host, a port and an IPv6 flag, converting between these and a "host[:port]" string.
 * `parse` splits the string: exactly one ':' means host and port, while several colons mean an
 * IPv6 literal, bracketed or not. `toURLForm` rebuilds the string, re-adding brackets for IPv6 and
 * omitting the port when it is negative. A port of -1 is the marker for "no port".
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ServiceAddress {

    private String mHost;
    /**
     * Negative means no port; `parse` stores -1 when none is given or it is not a number.
     */
    private int mPort;
    /**
     * When set, `toURLForm` wraps the host in brackets.
     */
    private boolean mIPv6Address;


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ServiceAddress(String host, int port, boolean ipV6Address) {
        setHost(host);
        setPort(port);
        setIPv6Address(ipV6Address);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getHost() {
        return mHost;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getPort() {
        return mPort;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setHost(String host) {
        mHost = host;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPort(int port) {
        mPort = port;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setIPv6Address(boolean ipV6Address) {
        mIPv6Address = ipV6Address;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String toURLForm() {
        String host = mHost;
        if (mIPv6Address) {
            // Brackets keep the colons of an IPv6 literal apart from the port separator.
            host = '[' + host + ']';
        }
        try {
            // Host "::1" as IPv6 with port 8080 gives "[::1]:8080"; with port -1 it gives "[::1]".
            if (mPort < 0) {
                return host;
            }
            return host + ':' + mPort;
        }
        catch (NumberFormatException exc) {
            throw exc;
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ServiceAddress parse(String serviceAddress) {
        try {
            String host;
            String portStr = null;

            // A null argument throws `NullPointerException` here.
            int columnPosition = serviceAddress.lastIndexOf(':');
            boolean ipV6Address = false;

            if (columnPosition < 0) {
                // no ':' found
                host = serviceAddress;
            } else {
                // First and last ':' coincide only when there is exactly one: "example:80" gives
                // host "example" and port text "80".
                if (columnPosition == serviceAddress.indexOf(':')) {
                    // one ':' found. Split host:port

                    host = serviceAddress.substring(0, columnPosition);
                    // "example:" leaves empty port text, which later fails to parse and becomes
                    // -1.
                    portStr = serviceAddress.substring(columnPosition + 1);
                } else {
                    // more than one ':' found. Distinguish IPv6 form ([<host>]:<port>) from IPv6 address
                    ipV6Address = true;
                    // For "[::1]:8080", "]:" sits at index 4, so the host is "::1" (indices 1 to
                    // 3) and the port text is "8080", taken from index 6.
                    columnPosition = serviceAddress.indexOf("]:");
                    // Without "]:" there is no port: "[::1]" loses its brackets, while an
                    // unbracketed "fe80::1:80" is kept whole as the host.
                    if (columnPosition < 0) {
                        // no IPv6 host and port (host:port) form. Check IPv6 host only (host) form.
                        if (serviceAddress.startsWith("[") && serviceAddress.endsWith("]")) {
                            // IPv6 host in the form: [uri]
                            host = serviceAddress.substring(1, serviceAddress.length() - 1);
                        } else {
                            // IPv6 address in the form: uri

                            host = serviceAddress;
                        }
                    } else {
                        // IPv6 host and port (host:port) form

                        host = serviceAddress.substring(1, columnPosition);
                        portStr = serviceAddress.substring(columnPosition + 2);
                    }
                }
            }

            // Non-numeric port text such as "host:abc" is swallowed and leaves -1, the same as no
            // port.
            int port = -1;
            if (portStr != null) {
                try {
                    port = Integer.parseInt(portStr);
                } catch (NumberFormatException ex) {
                    // insignificant exception
                }
            }

            return new ServiceAddress(host, port, ipV6Address);
        }
        catch (NumberFormatException exc) {
            throw exc;
        }
    }

}
