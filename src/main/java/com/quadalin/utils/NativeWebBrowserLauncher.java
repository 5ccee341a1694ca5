package com.quadalin.utils;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;

@OpenApiAll
public class NativeWebBrowserLauncher
{

    /**
     * Open a web page in the native browser.
     * This is done by running a native command line.
     *
     * @param url web address
     * @throws IOException
     */
    public static void openURL(final String url) throws IOException
    {
        // Behaves exactly as NativeBrowserLauncher.openURL, including silently ignoring disallowed
        // URLs.
        NativeBrowserLauncher.openURL(url);
    }
}
