/*
 * Runs StartUpdate in a separate JVM with this JVM's java binary and class path, and with errors
 * merged into the output. It expects exit code 1 and a message that echoes the arguments.
 */
package com.quadalin.update;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class StartUpdateTest
{
	@Test
	void updaterReportsThatNoUpdateServiceCanBeReached() throws Exception
	{
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), StartUpdate.class.getName(), "--check", "2026.1")
				.redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so a full pipe cannot stall the child.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(1, process.exitValue());
		assertTrue(output.contains("No update service can be reached") && output.contains("[--check, 2026.1]"), output);
	}
}
