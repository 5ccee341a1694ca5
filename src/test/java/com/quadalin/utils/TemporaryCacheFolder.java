package com.quadalin.utils;

import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;

/**
 * Does what the host does before it uses the disk cache: hands CacheSingleton an environment,
 * here one whose config folder is a test's temporary folder.
 */
public final class TemporaryCacheFolder
{
	private TemporaryCacheFolder()
	{
	}

	public static void init(File configDir)
	{
		CacheSingleton.init("test", new RuntimeEnvironment()
		{
			@Override
			public synchronized String getConfigDir(boolean create)
			{
				return configDir.getPath() + File.separator;
			}
		});
	}
}
