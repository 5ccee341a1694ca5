/*
 * Checks small collection helpers and several in-memory caches by asserting exact results on tiny
 * inputs. It covers conversion, merging, deduplication, string round trips, null handling,
 * eviction order, invalidation when a file changes, and time-based expiry.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CollectionsAndCachesTest
{
	@Test
	void collectionHelpers()
	{
		List<Object> lengths = CollectionUtils.convert(List.of("a", "bbb"), new ArrayList<>(), String::length);
		assertEquals(List.of(1, 3), lengths);
		// With false, the "a" already in the target is not added again, so only "b" is appended.
		assertEquals(List.of("a", "b"), CollectionUtils.append(new ArrayList<>(List.of("a")), List.of("a", "b"), false));
		// Duplicates are dropped, and first occurrences keep their order.
		assertEquals(List.of("x", "y"), CollectionUtils.notDuplicatedList(List.of("x", "y", "x")));
		String rep = CollectionUtils.createStringRepresentation(List.of(1, 2, 3), ",", String::valueOf);
		assertEquals("1,2,3", rep);
		assertEquals(List.of(1, 2, 3), CollectionUtils.createFromStringRepresentation(rep, ",", Integer::valueOf));
		// Both the null and the Integer are filtered out.
		assertEquals(List.of("s"), CollectionUtils.filterByClassType(Arrays.asList(1, "s", null), String.class));
		assertTrue(CollectionUtils.contains(Arrays.asList(null, "a").iterator(), "a"));

		Map<String, String> map = new LinkedHashMap<>();
		// Keys and values hold '=', ';' and a backslash, plus an empty pair, so mapToString must
		// escape these for stringToMap to restore the same map.
		map.put("a=b", "c;d\\e");
		map.put("", "");
		map.put("k", "v");
		assertEquals(map, CollectionUtils.stringToMap(CollectionUtils.mapToString(map)));
		assertTrue(CollectionUtils.stringToMap("").isEmpty());
	}

	@Test
	void memoryCaches(@TempDir File dir) throws IOException, InterruptedException
	{
		Cache<String, String> cache = Cache.createHashMapCache();
		// A key stored with a null value counts as present: checkKeyAndGet returns a non-null
		// holder with null inside, while an absent key gives null itself. getOrPut therefore
		// returns the stored null without calling the supplier.
		cache.put("n", null);
		assertNotNull(cache.checkKeyAndGet("n"));
		assertNull(cache.checkKeyAndGet("n").get());
		assertNull(cache.checkKeyAndGet("absent"));
		assertNull(cache.getOrPut("n", () -> "loaded"));
		assertEquals("loaded", cache.getOrPut("m", () -> "loaded"));
		assertNull(cache.remove("n"));
		// A null key is accepted by getOrPut and remove.
		assertEquals("null key", cache.getOrPut(null, () -> "null key"));
		assertEquals("null key", cache.remove(null));

		DisableableCache<String, String> disableable = DisableableCache.createDisableableHashMapCache();
		disableable.put("k", "v");
		assertEquals("v", disableable.checkKeyAndGet("k").get());
		// Disabling makes get return null, and the entries are gone after enabling again.
		disableable.setEnabled(false);
		assertNull(disableable.get("k"));
		disableable.setEnabled(true);
		assertTrue(disableable.isEmpty());

		LRUCacheMap<String, Integer> lru = new LRUCacheMap<>(2);
		lru.put("a", 1);
		lru.put("b", 2);
		// Reading "a" makes "b" the least recently used, so putting "c" into the two-entry map
		// evicts "b".
		lru.get("a");
		lru.put("c", 3);
		assertEquals(List.of("a", "c"), new ArrayList<>(lru.keySet()));

		File file = new File(dir, "f.txt");
		Files.writeString(file.toPath(), "one");
		FileCache<String> fileCache = new FileCache<>();
		fileCache.put(file, "parsed");
		assertEquals("parsed", fileCache.get(file));
		// Rewriting the file with different content drops the cached entry.
		Files.writeString(file.toPath(), "longer");
		assertNull(fileCache.get(file));

		TemporaryCollection<String> temporary = new TemporaryCollection<>(200);
		temporary.add("t");
		assertTrue(temporary.contains("t"));
		// The 300 ms wait is longer than the 200 given to the constructor, and after it the entry
		// has expired.
		Thread.sleep(300);
		assertFalse(temporary.contains("t"));
		assertTrue(temporary.getCopy().isEmpty());
	}
}
