/*
 * Caches one value per file and treats it as valid only while the file's last-modified time and
 * length still equal those read when it was put. get checks both against the live file, returns
 * the value on a match, and drops the entry otherwise, so a changed file costs one miss until it
 * is put again.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class FileCache<V>
{
	private Map<File, Value<V>> mMap;

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public FileCache()
	{
		mMap = new ConcurrentHashMap<>();
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	public V get(File file)
	{
		// Null is returned for no entry, a stale entry or a stored null value, and callers cannot
		// tell these apart.
		V result = null;
		Value<V> value = mMap.get(file);
		if (value != null)
		{
			if (value.modificationTime == file.lastModified() && value.fileSize == file.length())
			{
				result = value.value;
			}
			else
			{
				mMap.remove(file);
			}
		}
		return result;
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void put(File file, @CheckForNull V v)
	{
		// Wrapping v in Value lets a null V be cached, because ConcurrentHashMap itself refuses
		// null values.
		mMap.put(file, new Value<>(v, file.lastModified(), file.length()));
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void clear()
	{
		mMap.clear();
	}

	static private class Value<V>
	{
		private final V value;
		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		final long modificationTime;
		private long fileSize;

		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public Value(V value, long modificationTime, long fileSize)
		{
			this.value = value;
			this.modificationTime = modificationTime;
			this.fileSize = fileSize;
		}
	}
}
