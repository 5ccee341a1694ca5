/*
 * Checks that ClassPath.getSystemClassPath, in a developer runtime, drops class path entries whose
 * files do not exist and still reports failIfPathNotFound as true. Both the class path property
 * and the runtime instance are JVM-wide, so the test restores them in a finally block.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassPathTest
{
	/** A developer runtime, in which a new ClassPath fails on missing paths. */
	static class DeveloperRuntime extends RuntimeEnvironment
	{
		@Override
		public boolean isDeveloper()
		{
			return true;
		}

		/**
		 * Swaps the protected static mInstance and returns the old value so the caller can put it
		 * back.
		 */
		static RuntimeEnvironment install(RuntimeEnvironment runtime)
		{
			RuntimeEnvironment previous = mInstance;
			mInstance = runtime;
			return previous;
		}
	}

	@Test
	void systemClassPathSkipsMissingEntriesInDeveloperRuntime(@TempDir File dir) throws Exception
	{
		File jar = new File(dir, "a.jar");
		assertTrue(jar.createNewFile());
		String saved = System.getProperty("java.class.path");
		RuntimeEnvironment previous = DeveloperRuntime.install(new DeveloperRuntime());
		try
		{
			System.setProperty("java.class.path", new File(dir, "missing.jar") + File.pathSeparator + jar);
			ClassPath classPath = ClassPath.getSystemClassPath();
			// Only the existing jar remains, given as an absolute path.
			assertEquals(jar.getAbsolutePath(), classPath.getAsString());
			assertTrue(classPath.isFailIfPathNotFound());
		}
		finally
		{
			System.setProperty("java.class.path", saved);
			DeveloperRuntime.install(previous);
		}
	}
}
