/*
 * Checks two things about the service helper. Building a JavaNTService writes conf/java.conf,
 * whose maximum memory comes from the launcher properties. Named services are started and stopped
 * through the net command.
 */
package com.quadalin.utils;

import com.quadalin.utils.exec.ProcessOutput;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;

class JavaNTServiceTest
{
	/**
	 * Builds the lib, conf and bat folders under root and, when given, writes a launcher file and
	 * points launcher.properties.file at it. It then constructs the service and reads
	 * wrapper.java.maxmemory back. The property is cleared first and restored afterwards, so a
	 * missing file also means no inherited value.
	 */
	private static String maxMemory(File root, String launcherProperties) throws Exception
	{
		File lib = new File(root, "lib");
		lib.mkdirs();
		new File(root, "conf").mkdir();
		new File(root, "bat").mkdir();
		String old = System.clearProperty("launcher.properties.file");
		try
		{
			if (launcherProperties != null)
			{
				File launcher = new File(root, "launcher.properties");
				Files.writeString(launcher.toPath(), launcherProperties);
				System.setProperty("launcher.properties.file", launcher.getPath());
			}
			new JavaNTService(lib.getPath());
		}
		finally
		{
			if (old == null) System.clearProperty("launcher.properties.file"); else System.setProperty("launcher.properties.file", old);
		}
		Properties conf = new Properties();
		try (FileInputStream in = new FileInputStream(new File(root, "conf/java.conf")))
		{
			conf.load(in);
		}
		return conf.getProperty("wrapper.java.maxmemory");
	}

	@Test
	void maxMemoryIsReadInAnyCaseAndFallsBackTo400(@TempDir File root) throws Exception
	{
		// The upper-case -XMX512M is recognised and gives 512, not the later -Xmx2g. Without any
		// -Xmx, or without a launcher file, the value is 400. Each case uses its own subfolder.
		assertEquals("512", maxMemory(new File(root, "a"), "JAVA_ARGS=-XMX512M -Xmx2g"));
		assertEquals("400", maxMemory(new File(root, "b"), "JAVA_ARGS=-Xms512m"));
		assertEquals("400", maxMemory(new File(root, "c"), null));
	}

	@Test
	void namedServiceIsStartedAndStoppedThroughNet() throws Exception
	{
		for (Callable<ProcessOutput> task : new Callable[]{() -> JavaNTService.startNTService("NoSuchService"),
				() -> JavaNTService.stopNTService("NoSuchService")})
		{
			try
			{
				// Either the command runs and fails for the unknown service, or it cannot be
				// started at all.
				assertNotEquals(0, task.call().exit);
			}
			catch (IOException e)
			{
				// no net command on this machine
				assertTrue(e.getMessage().contains("\"net\""), e.getMessage());
			}
		}
	}
}
