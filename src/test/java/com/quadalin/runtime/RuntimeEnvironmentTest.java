/*
 * Checks how RuntimeEnvironment detects the operating system, architecture and Java version, lays
 * out install and configuration folders, parses launcher arguments and redirects output, and also
 * checks JavaVersion comparisons and the AWT exception handler. Tests set system properties before
 * building a fresh RuntimeEnvironment. Properties and the standard streams are captured per test
 * instance and put back after each test, so no setting leaks into the next.
 */
package com.quadalin.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuntimeEnvironmentTest
{
    private static final String SEP = File.separator;
    /**
     * JUnit creates a new test instance for each test method, so this clone holds the properties
     * as they were before that test started.
     */
    private final Properties mSaved = (Properties) System.getProperties().clone();
    private final PrintStream mOut = System.out;
    private final PrintStream mErr = System.err;

    @AfterEach
    void restore()
    {
        System.setProperties(mSaved);
        System.setOut(mOut);
        System.setErr(mErr);
    }

    @Test
    void detectsEnvironment(@TempDir File root)
    {
        RuntimeEnvironment env = RuntimeEnvironment.getRuntime();
        assertSame(env, RuntimeEnvironment.getRuntime());
        assertEquals(System.getProperty("os.name").toLowerCase().contains("linux"), env.isLinux());
        assertEquals("64".equals(System.getProperty("sun.arch.data.model")), env.isArch64());
        assertTrue(env.isJVM1_5_0_11OrGreater() && env.isJVM1_6_0_01OrGreater() && env.isJVM1_7OrGreater()
                   && env.isJVM1_8OrGreater() && env.isJVM1_8_0_60OrGreater() && env.isJVM9OrGreater());
        System.setProperty("install.root", root.getPath());
        assertTrue(new RuntimeEnvironment().isInstallRootWritable());
    }

    @Test
    void osGroupsArchitectureAndVersions()
    {
        System.setProperty("os.name", "Windows 7");
        System.setProperty("sun.arch.data.model", "32");
        RuntimeEnvironment win = new RuntimeEnvironment();
        assertTrue(win.isWindows() && win.isWindows7() && win.isArch32() && !win.isLinux());
        System.setProperty("os.name", "Mac OS X");
        System.setProperty("os.version", "10.14.6");
        assertTrue(new RuntimeEnvironment().isMacOSMojaveGroup());
        System.setProperty("os.version", "10.6.8");
        assertTrue(new RuntimeEnvironment().isMacPreLionGroup());
        System.setProperty("os.version", "10.15");
        assertEquals(10.15, new RuntimeEnvironment().getOSVersion());

        System.setProperty("java.version", "1.8.0_60");
        // "1.8.0_60" compares as the four parts 1, 8, 0 and 60, so asking for update 61 must fail.
        assertTrue(new JavaVersion().isEqualOrGreater(1, 8, 0, 60));
        assertFalse(new JavaVersion().isEqualOrGreater(1, 8, 0, 61));
        System.setProperty("java.version", "17.0.15");
        // "17.0.15" fills three parts and the fourth compares as 0; a higher minor such as 17.1
        // must fail.
        assertTrue(new JavaVersion().isEqualOrGreater(17, 0, 15, 0));
        assertFalse(new JavaVersion().isEqualOrGreater(17, 1, 0, 0));
    }

    @Test
    void foldersAndConfigPaths(@TempDir File dir) throws Exception
    {
        System.setProperty("install.root", dir.getPath());
        System.setProperty("localconfig.location", new File(dir, "cfg").getPath());
        System.setProperty("LOCALCONFIG", "true");
        RuntimeEnvironment env = new RuntimeEnvironment();
        String root = dir.getPath() + SEP;
        assertEquals(root, env.getInstallRoot());
        assertEquals(root + "data" + SEP, env.getDataDirectory());
        assertEquals(root + "templates" + SEP, env.getTemplatesDirectory());
        assertEquals(root + "profiles" + SEP, env.getProfilesDirectory());
        assertEquals(new File(root + "lib"), env.getLibsDirectory()[0]);

        String cfg = dir.getPath() + SEP + "cfg" + SEP;
        // With LOCALCONFIG true, localconfig.location chooses the config folder, and after
        // getConfigDir(false) that folder still does not exist on disk.
        assertEquals(cfg, env.getConfigDir(false));
        assertFalse(new File(cfg).exists());
        // Reading falls back to the install root while the file is missing from the config folder,
        // whereas writing always targets the config folder.
        assertEquals(root + "a.xml", env.getConfigPathForReading("a.xml"));
        assertEquals(cfg + "a.xml", env.getConfigPathForWriting("a.xml"));
        Files.createFile(new File(cfg, "a.xml").toPath());
        assertEquals(new File(cfg, "a.xml").getAbsolutePath(), env.getConfigPathForReading("a.xml"));

        assertEquals(root, env.getCommonConfigDirPath());
        assertEquals("x" + SEP + env.getConfigDirName() + SEP + "sub" + SEP, env.getVersionConfigDir("x", "sub"));
    }

    @Test
    void userConfigDirFollowsRedirectFileAndLocalConfigSwitch(@TempDir File dir) throws Exception
    {
        System.setProperty("install.root", dir.getPath());
        System.setProperty("user.home", dir.getPath());
        System.clearProperty("localconfig.location");
        System.setProperty("LOCALCONFIG", "true");
        File userConfig = new File(dir, new RuntimeEnvironment().getConfigDirName());
        userConfig.mkdirs();
        // A REDIRECT file in the home config folder names another folder; its trailing newline is
        // dropped and a separator added.
        Files.writeString(new File(userConfig, RuntimeEnvironment.REDIRECT).toPath(), "/elsewhere\n");
        assertEquals("/elsewhere" + SEP, new RuntimeEnvironment().getConfigDir(false));

        System.setProperty("LOCALCONFIG", "false");
        // With LOCALCONFIG false the redirect is not followed, and the result is the temporary
        // directory, which here is both install root and home.
        assertEquals(dir.getPath() + SEP, new RuntimeEnvironment().getConfigDir(false));
    }

    @Test
    void parsesLauncherArguments(@TempDir File dir) throws Exception
    {
        System.clearProperty("DEVELOPER");
        System.clearProperty("TESTER");
        System.setProperty("install.root", dir.getPath() + SEP + "sub" + SEP + "..");
        System.setProperty("md.server", "host:1100");
        // The shared static instance is swapped for a fresh one and restored in finally, so parsed
        // flags do not stay on the instance that other tests get from getRuntime.
        RuntimeEnvironment previous = RuntimeEnvironment.mInstance;
        RuntimeEnvironment env = RuntimeEnvironment.mInstance = new RuntimeEnvironment();
        try
        {
            assertNull(env.getMagicDrawServer());
            // "-KEY: ABC" yields the key without the space after the colon, "SERVICE" sets service
            // mode, "-psn_0_1234" is not taken as the file, and the last plain argument is.
            env.parse(new String[]{"-KEY: ABC", "SERVICE", "-psn_0_1234", "model.mdzip"});
            assertEquals("ABC", env.getLicenseKey());
            assertTrue(env.isService());
            assertEquals("host:1100", env.getMagicDrawServer());
            assertEquals("model.mdzip", env.getFileNameToLoad());
            // Parsing also rewrites install.root in canonical form, resolving "sub/.." and ending
            // with a separator.
            assertEquals(dir.getCanonicalPath() + SEP, System.getProperty("install.root"));
            assertFalse(env.isDeveloper() || env.isVerbose());

            // A second parse clears the file name and license key from the first; the URL argument
            // becomes the URL to load, and "DEVELOPER" with "*" leaves both developer and verbose
            // mode on.
            env.parse(new String[]{"mdel://server/project", "DEVELOPER", "*"});
            assertEquals("mdel://server/project", env.getURLToLoad());
            assertNull(env.getFileNameToLoad());
            assertNull(env.getLicenseKey());
            assertTrue(env.isDeveloper() && env.isVerbose());
        }
        finally
        {
            RuntimeEnvironment.mInstance = previous;
        }
    }

    @Test
    void redirectsOutputIntoLogFile(@TempDir File dir) throws Exception
    {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped before the RuntimeEnvironment is built, so this capture is the
        // console that output() writes to and that restoreOriginalStreams returns to.
        System.setOut(new PrintStream(console, true));
        RuntimeEnvironment env = new RuntimeEnvironment();
        env.redirectOutputStreams(dir.getPath());
        System.err.println("to log");
        env.output("both");
        env.restoreOriginalStreams();
        System.out.println("console again");

        // The log in the given directory gets the System.err line and the output() text; the
        // console gets only output() text and, after restoring, System.out again.
        String log = Files.readString(new File(dir, env.getLogFileName()).toPath());
        assertTrue(log.contains("to log") && log.contains("both"));
        assertEquals("both" + System.lineSeparator() + "console again" + System.lineSeparator(), console.toString());

        // In verbose mode, redirection leaves System.err as it was and does not create the target
        // directory.
        env.setVerbose(true);
        env.redirectOutputStreams(new File(dir, "verbose").getPath());
        assertSame(System.err, mErr);
        assertFalse(new File(dir, "verbose").exists());
    }

    @Test
    void readsBuildInfo()
    {
        assertEquals("build 4242", new RuntimeEnvironment().getBuildInfo());
    }

    @Test
    void awtHandlerPrintsMarkerAndTrace()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        // handle prints a fixed marker to System.out and the stack trace, starting with the
        // exception's class and message, to System.err.
        new RuntimeEnvironment$AWTHandler().handle(new IllegalStateException("boom"));
        assertEquals("AWTHandler.handle", out.toString().trim());
        assertTrue(err.toString().startsWith("java.lang.IllegalStateException: boom"));
    }
}
