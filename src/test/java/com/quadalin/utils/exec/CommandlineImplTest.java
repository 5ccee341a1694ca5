/*
 * Checks that CommandlineImpl runs a command array in the given working directory and returns its
 * exit code, stdout and stderr. It also checks that a single command string is split into words,
 * and that a limit given to the constructor ends a longer-running command with an IOException.
 */
package com.quadalin.utils.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandlineImplTest
{
	@Test
	void executeGivesExitCodeOutAndErr(@TempDir File dir) throws Exception
	{
		ProcessOutput output = new CommandlineImpl().execute(
				new String[]{"sh", "-c", "pwd; echo problem >&2; exit 3"}, null, dir);
		assertEquals(3, output.exit);
		// pwd prints the working directory, so the test compares it with the canonical path, in
		// which symbolic links are resolved.
		assertEquals(dir.getCanonicalPath() + "\n", output.out.toString());
		assertEquals("problem\n", output.err.toString());
		assertEquals("hello world\n", new CommandlineImpl().execute("echo hello world").out.toString());
	}

	@Test
	void runPastTimeoutThrows()
	{
		// The test expects the 200 given to the constructor to cut off the 5-second sleep with an
		// IOException.
		assertThrows(IOException.class, () -> new CommandlineImpl(200).execute(new String[]{"sleep", "5"}));
	}
}
