/*
 * Tests the server launcher base through a subclass whose hooks return null or false and whose
 * version manager refuses. One test starts that subclass in a child JVM and expects the refused
 * check to end the process with code 0 before any window opens. The other test constructs it with
 * a launcher properties file and a native directory. It then checks the Windows service files
 * written during construction.
 */
package com.quadalin.ui;

import com.quadalin.b.g;
import com.quadalin.license.RefusingLicenseManager;
import com.quadalin.license.h;
import com.quadalin.license.k;
import com.quadalin.utils.JavaNTService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;

import static org.junit.jupiter.api.Assertions.*;

class BaseServerGUITest
{
	/** The host part of a server launcher, handing in the refusing licence manager. */
	static class Host extends BaseServerGUI
	{
		/**
		 * Static so the test can set it before the constructor runs; the service is created while
		 * the launcher is being built.
		 */
		private static String sNativeExecDir;

		Host()
		{
			super(3579, "Test Server");
		}

		public String getInstallationDirectory() { return null; }
		public k createVersionManager(Frame frame) { return new RefusingLicenseManager(); }
		protected g getAutoUpdateManager() { return null; }
		protected JComponent createAboutComponent(h info) { return null; }
		/**
		 * Without a directory no service object is made.
		 */
		protected JavaNTService createJavaNTService() { return sNativeExecDir == null ? null : new JavaNTService(sNativeExecDir); }
		protected boolean startServer(JFrame frame) { return false; }
		protected boolean isGodMode() { return false; }

		/** Exits with 3 should graphicsEnvironment() ever come back with a window. */
		public static void main(String[] args)
		{
			new Host().graphicsEnvironment();
			// Reached only if graphicsEnvironment returns; code 3 marks that case, while the test
			// expects exit code 0.
			System.exit(3);
		}
	}

	@Test
	void refusedKeyCheckEndsTheLauncherBeforeAnyWindow() throws Exception
	{
		assertTrue(BaseServerGUI.isGraphicsEnvironment());
		// Runs the same java binary with the test class path, so the child finds Host and its
		// dependencies.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), Host.class.getName()).inheritIO().start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
	}

	@Test
	void windowsServiceIsSetUpFromTheLauncherMemoryAndItsCommandsReportTheirError(@TempDir File root) throws Exception
	{
		File lib = new File(root, "lib");
		assertTrue(lib.mkdir() && new File(root, "conf").mkdir() && new File(root, "bat").mkdir());
		File launcher = new File(root, "launcher.properties");
		Files.writeString(launcher.toPath(), "JAVA_ARGS=-Xms64m -Xmx2g\n");
		// Points the launcher at the temporary properties file; the old value is put back in the
		// finally block even if construction fails.
		String old = System.setProperty("launcher.properties.file", launcher.getPath());
		Host.sNativeExecDir = lib.getPath();
		Host host;
		try
		{
			host = new Host();
		}
		finally
		{
			// Cleared right after construction, so other Host instances in this JVM create no
			// service.
			Host.sNativeExecDir = null;
			if (old == null) System.clearProperty("launcher.properties.file"); else System.setProperty("launcher.properties.file", old);
		}
		Properties conf = new Properties();
		try (FileInputStream in = new FileInputStream(new File(root, "conf/java.conf")))
		{
			conf.load(in);
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// -Xmx2g is converted to megabytes: 2 × 1024 = 2048.
		assertEquals("2048", conf.getProperty("wrapper.java.maxmemory"));
		assertEquals(java, conf.getProperty("wrapper.java.command"));
		// The windowed variant is the java command with "w" appended.
		assertEquals("set java_exe=\"" + java + "\"\nset javaw_exe=\"" + java + "w\"",
				Files.readString(new File(root, "bat/setjava.bat").toPath()));
		// the batch files can't run on this machine: each action reports the error instead of success
		assertTrue(host.addNTService().contains("installService.bat"));
		assertTrue(host.removeNTService().contains("uninstallService.bat"));
	}
}
