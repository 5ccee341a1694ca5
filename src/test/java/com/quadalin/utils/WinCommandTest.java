package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WinCommandTest
{
	@Test
	void executeGivesExitCodeOutAndErr() throws Exception
	{
		WinCommand.Result result = WinCommand.execute(new String[]{"sh", "-c", "echo done; echo failed >&2; exit 2"});
		assertEquals(2, result.getExitCode());
		assertEquals("done\n", result.getStdOut());
		assertEquals("failed\n", result.getStdErr());
	}
}
