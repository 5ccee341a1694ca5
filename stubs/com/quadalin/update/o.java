package com.quadalin.update;

import java.util.Arrays;

/**
 * Stand-in for the client of the maker's update service, which can't be reached here: it says so,
 * naming the arguments it was asked with, and ends the program with status 1.
 */
public class o
{
	public static void a(String[] args)
	{
		System.err.println("No update service can be reached; asked to update with " + Arrays.toString(args));
		System.exit(1);
	}
}
