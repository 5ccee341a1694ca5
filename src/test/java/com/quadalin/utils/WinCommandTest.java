/*
 * Runs shell commands through WinCommand.execute and checks the exit code and the separately
 * captured stdout and stderr. The second command fills stderr before writing stdout, so it can
 * finish only if both streams are drained while the process runs. The preemptive 30-second timeout
 * turns a hang into a failure.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class WinCommandTest
{
	@Test
	void executeGivesExitCodeOutAndErr() throws Exception
	{
		// Each echo ends in a newline, which is why the expected text ends in "\n".
		WinCommand.Result result = WinCommand.execute(new String[]{"sh", "-c", "echo done; echo failed >&2; exit 2"});
		assertEquals(2, result.getExitCode());
		assertEquals("done\n", result.getStdOut());
		assertEquals("failed\n", result.getStdErr());

		// More than a pipe buffer on stderr before anything on stdout.
		result = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> WinCommand.execute(
				new String[]{"sh", "-c", "head -c 200000 /dev/zero | tr '\\0' e >&2; echo done"}));
		assertEquals("done\n", result.getStdOut());
		assertEquals(200000, result.getStdErr().length());
	}
}
