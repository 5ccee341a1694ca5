/*
 * Checks the process-wide cache singleton. After init, its disk store lies in the test's temporary
 * folder, and caches made by CacheFactory hold values. reportException shows the error and
 * replaces the cache manager. The singleton may already exist from an earlier test, and reInit
 * then moves it.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;
import net.sf.ehcache.store.MemoryStoreEvictionPolicy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheSingletonTest
{
	@TempDir
	static File configDir;

	@Test
	void diskCacheAfterInit()
	{
		TemporaryCacheFolder.init(configDir);
		CacheSingleton singleton = CacheSingleton.getInstance();
		File current = new File(System.getProperty("ehcache.disk.store.dir"));
		if (!current.getPath().startsWith(configDir.getPath()))
		{
			// Made earlier by another test with a folder of its own; the machine's temp folder
			// itself is never cleaned.
			assertNotEquals(new File(Utilities.getTempDir()).getAbsolutePath(), current.getAbsolutePath());
			singleton.reInit(new IllegalStateException("moving the cache to this test's folder"));
		}
		// The cache must live in the test's own folder before anything may clean it.
		assertTrue(System.getProperty("ehcache.disk.store.dir").startsWith(configDir.getPath()));
		assertTrue(singleton.isAlive());

		CacheManager manager = singleton.getManager();
		manager.addCache(CacheFactory.createCache("test-cache", MemoryStoreEvictionPolicy.LFU, 600, 60));
		manager.getCache("test-cache").put(new Element("key", "value"));
		assertEquals("value", manager.getCache("test-cache").get("key").getObjectValue());

		List<String> shown = new ArrayList<>();
		// The callback receives frame, title and content; only the content is kept, to check that
		// it carries the exception message.
		singleton.reportException(new IllegalStateException("disk full"), (frame, title, content) -> shown.add(content));
		assertTrue(shown.get(0).contains("disk full"), shown.toString());
		assertTrue(singleton.isAlive());
		// After a report the singleton holds a new manager, so a manager reference taken earlier
		// is stale and callers must fetch getManager again.
		assertNotSame(manager, singleton.getManager());
	}
}
