/*
 * Checks that Bridge's static methods forward to whatever IBridge was installed with setBridge,
 * including error logging done through RuntimeEnvironment.logError. A dynamic proxy stands in for
 * the bridge and answers calls by method name. The previously installed bridge is put back in
 * finally, because the setting is static and shared with other tests.
 */
package com.quadalin.runtime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.StringWriter;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;

class BridgeTest
{
    @Test
    void forwardsToTheBridgeSetOnStartup()
    {
        StringWriter logged = new StringWriter();
        Logger log = Logger.getLogger("bridge");
        log.addAppender(new WriterAppender(new SimpleLayout(), logged));
        // A one-slot array lets the lambda, which can only capture effectively final locals, hand
        // back the argument passed to showHelp.
        Object[] help = new Object[1];
        IBridge bridge = (IBridge) Proxy.newProxyInstance(IBridge.class.getClassLoader(), new Class<?>[]{IBridge.class},
                (proxy, method, args) -> {
                    switch (method.getName())
                    {
                        case "getLog": return log;
                        case "getPreferredLookAndFeel": return "laf";
                        case "isSilentMode": return true;
                        case "showHelp": help[0] = args[0]; return null;
                        default: return null;
                    }
                });
        IBridge previous = Bridge.getBridge();
        Bridge.setBridge(bridge);
        try
        {
            assertSame(bridge, Bridge.getBridge());
            assertEquals("laf", Bridge.getPreferredLookAndFeel());
            assertTrue(Bridge.isSilentMode());
            Bridge.showHelp(new String[]{"topic"});
            assertArrayEquals(new String[]{"topic"}, (String[]) help[0]);
            RuntimeEnvironment.logError("cannot read", new Exception("x"));
            // SimpleLayout writes the level, a dash and the message, so the error must have
            // reached the "bridge" logger that the proxy returns from getLog.
            assertTrue(logged.toString().startsWith("ERROR - cannot read"));
        }
        finally
        {
            Bridge.setBridge(previous);
        }
    }
}
