/*
 * Opens a URL by starting a native command chosen from the operating system. A static block
 * classifies the os.name property once, and locateBrowser picks and caches the command for that
 * class. openURL then builds the argument array for that class and starts the process. The
 * process's error and output streams are drained on background threads. URLs rejected by
 * UrlChecker.isAllowed return before any command is chosen or run.
 */
package com.quadalin.utils;

import com.quadalin.a.UrlChecker;
import com.quadalin.annotation.InternalApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class NativeBrowserLauncher {


    private NativeBrowserLauncher() {}

    /**
     * Holds the command chosen on the first locateBrowser call and keeps it for the life of the
     * class.
     */
    private static Object browser = null;

    private static final int MAC = 1;

    private static final int WINDOWS_NT = 2;

    private static final int WINDOWS_9x = 3;

    private static final int OTHER = -1;

    private static final String FIRST_WINDOWS_PARAMETER = "/c";

    private static final String SECOND_WINDOWS_PARAMETER = "start";

    static {
        // Examples: "Mac OS X" gives MAC, "Windows 98" and "Windows Me" give WINDOWS_9x, "Windows
        // 10" gives WINDOWS_NT, and "Linux" gives OTHER.
        final String operSystem = System.getProperty("os.name");
        // Any name containing "Mac" counts as MAC. Windows names starting with "Windows 9" or containing
        // "Me" use the 9x shell; other Windows names use cmd.exe.
        if (operSystem.contains("Mac")) {
            jvm = MAC;
        } else if (operSystem.startsWith("Windows")) {
            if (operSystem.startsWith("Windows 9")) {
                jvm = WINDOWS_9x;
            }
            else if (operSystem.contains("Me"))
            {
                jvm = WINDOWS_9x;
            }
            else {
                jvm = WINDOWS_NT;
            }
        } else {
            jvm = OTHER;
        }
    }

    private static int jvm;

    private static void locateBrowser() {
        if (browser != null) {
            return;
        }
        switch (jvm) {
            case WINDOWS_NT:
                browser = "cmd.exe";
                break;
            case WINDOWS_9x:
                browser = "command.com";
                break;
            case MAC:
                browser = "/usr/bin/open";
                break;
            default:
                // prefer the linux standard
                if (new File("/usr/bin/xdg-open").exists()) {
                    browser = "xdg-open";
                } else {
                    browser = "netscape";
                }
                break;
        }


    }

    /**
     * Open a web page in the native browser.
     * This is done by running a native command line.
     *
     * @param url web address
     * @throws IOException
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void openURL(final String url) throws IOException {
        if (!UrlChecker.isAllowed(url)) {
            return;
        }
        locateBrowser();
        Process process;
        switch (jvm) {
            case MAC:
                process = Runtime.getRuntime().exec(new String[]{(String) browser, url});
                break;
            case  WINDOWS_NT:
            case WINDOWS_9x:
                if (url.startsWith("file://"))
                {
                    final URL resource = new URL(url);
                    // Replacing "+" with "%2B" keeps a literal plus that URLDecoder would
                    // otherwise turn into a space. Example: getFile "/C:/a+b%20c.txt" becomes
                    // "/C:/a%2Bb%20c.txt" and decodes to "/C:/a+b c.txt".
                    String dir = URLDecoder.decode(resource.getFile().replace("+", "%2B"), "UTF-8");
                    File  file = new File(dir);
                    String[] cmd;
                    if (jvm == WINDOWS_NT) {
                        // cmd's start treats its first quoted argument as a window title, so the
                        // placeholder "title" stops a quoted path from being taken as the title.
                        cmd = new String[]{(String) browser, FIRST_WINDOWS_PARAMETER,SECOND_WINDOWS_PARAMETER, "\"title\"", file.getAbsolutePath()};
                    }
                    else
                    {
                        cmd = new String[]{(String) browser, FIRST_WINDOWS_PARAMETER,SECOND_WINDOWS_PARAMETER, file.getAbsolutePath()};
                    }
                    System.out.println("NativeBrowserLauncher.openURL" + Arrays.asList(cmd));
                    process = Runtime.getRuntime().exec(cmd);
                }
                else
                {
                    final String[] cmd = new String[]{(String) browser, FIRST_WINDOWS_PARAMETER,SECOND_WINDOWS_PARAMETER, jvm == WINDOWS_NT ? url.replaceAll("[&|<>^]", "^$0") : url};
                    System.out.println("NativeBrowserLauncher.openURL" + Arrays.asList(cmd));
                    process = Runtime.getRuntime().exec(cmd);
                }
                break;
            default:
                process = Runtime.getRuntime().exec(new String[]{(String) browser, url});
                break;
        }

        // Drain the process output streams in the background.
        if (process != null)
        {
            // Both streams are read to the end so that the child process cannot block on a full
            // pipe buffer.
            readFromStream(process.getErrorStream());
            readFromStream(process.getInputStream());
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void readFromStream(final InputStream pConnectionStream) {
       // Each call starts its own thread, which reads single bytes until read returns -1. An
       // IOException ends the thread silently.
       new Thread(() -> {
           try {
               int ch;
               do {
                   ch = pConnectionStream.read();
               } while (ch >= 0);
           } catch (IOException e) {
              // sink data, no reaction no logging
           }
       }).start();
    }
}
