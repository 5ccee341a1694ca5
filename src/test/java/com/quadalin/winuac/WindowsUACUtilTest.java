/*
 * Tests the UAC helpers that need no elevation. createJarClassPath must write a jar whose manifest
 * holds only a Class-Path. runHelper starts a UACProcess subclass in a separate JVM, passes it a
 * properties file and reads its output back with UACProcess.getOutput. launch must fail with a
 * message naming the Elevate program in the folder set by a system property.
 */
package com.quadalin.winuac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindowsUACUtilTest
{
    // Runs a helper program in its own JVM, working in dir, where it leaves its output file.
    private static Properties runHelper(File dir, Class<? extends UACProcess> helper, Properties input) throws Exception
    {
        // The input is stored as a properties file whose path is the helper's only argument.
        File inputFile = new File(dir, "input.properties");
        try (OutputStream out = new FileOutputStream(inputFile))
        {
            input.store(out, null);
        }
        // The same java executable and class path as the test JVM let the helper class load.
        // inheritIO sends the helper's output to the test log.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                                             System.getProperty("java.class.path"), helper.getName(), inputFile.getPath())
                .directory(dir).inheritIO().start();
        // waitFor returns false if the helper is still running after 60 seconds, which fails the
        // test.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        Properties output = UACProcess.getOutput(dir, helper, true);
        // The test expects a read with true to consume the output, so a second read finds none.
        assertNull(UACProcess.getOutput(dir, helper, true));
        return output;
    }

    @Test
    void createsManifestOnlyClassPathJar(@TempDir File dir) throws Exception
    {
        File jar = new File(dir, "cp.jar");
        WindowsUACUtil.createJarClassPath(jar, List.of(new URL("file:/a/x.jar"), new URL("file:/b/y.jar")));
        try (JarFile file = new JarFile(jar))
        {
            // The URLs' paths are joined with single spaces.
            assertEquals("/a/x.jar /b/y.jar", file.getManifest().getMainAttributes().getValue("Class-Path"));
        }
    }

    @Test
    void saveLauncherPropertiesReportsResult(@TempDir File dir) throws Exception
    {
        File launcherFile = new File(dir, "launcher.properties");
        Properties input = new Properties();
        input.setProperty("launcher.properties.file", launcherFile.getPath());
        input.setProperty("JAVA_HOME", "/opt/jdk");
        // A result of "0" means success. The saved file must hold only JAVA_HOME, not the
        // launcher.properties.file entry that names it.
        assertEquals("0", runHelper(dir, SaveLauncherProperties.class, input).getProperty(UACProcess.RESULT));
        Properties saved = new Properties();
        saved.load(new java.io.FileInputStream(launcherFile));
        assertEquals(1, saved.size());
        assertEquals("/opt/jdk", saved.getProperty("JAVA_HOME"));
    }

    @Test
    void launchAppEndsInTheErrorItReports(@TempDir File dir) throws Exception
    {
        Properties input = new Properties();
        input.setProperty("launcher.properties.file", new File(dir, "missing.properties").getPath());
        input.setProperty("install.root", dir.getPath());
        Properties output = runHelper(dir, LaunchApp.class, input);
        // The launcher properties file does not exist. The helper must report -1 with an error
        // naming bin/java.exe.
        assertEquals("-1", output.getProperty(UACProcess.RESULT));
        assertTrue(output.getProperty(UACProcess.ERR).contains("bin/java.exe"));
    }

    @Test
    void launchIsFollowedToTheElevateHelper(@TempDir File dir) throws Exception
    {
        // Points the Elevate lookup at the empty temporary folder, so launch throws an IOException
        // naming that path. The property is cleared in finally so later tests don't see it.
        System.setProperty("md.uac.elevate.util.path", dir.getPath());
        try
        {
            IOException e = assertThrows(IOException.class, () -> WindowsUACUtil.launch(
                    dir, dir, false, SaveLauncherProperties.class, new Properties(), new RuntimeEnvironment(), null));
            assertTrue(e.getMessage().contains(new File(dir, "Elevate").getPath()));
        }
        finally
        {
            System.clearProperty("md.uac.elevate.util.path");
        }
    }
}
