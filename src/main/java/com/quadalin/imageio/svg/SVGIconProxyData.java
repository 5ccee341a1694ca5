/*
 * Holds one SVG source and turns it into a parsed SVGIcon, cached rasters, PNG bytes and the icon
 * size. The constructor decodes and normalizes the source, hashes it into sourceHashKey and keeps
 * it zipped until the first parse, which discards it. Rasters and sizes go through fromCache,
 * which checks a per-instance table, then a shared ehcache keyed by the source hash, and only then
 * computes the value through a cache object. Instances with identical normalized source therefore
 * share shared-cache entries.
 */
package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;
import com.quadalin.log.Logger;
import com.quadalin.log.SystemLogger;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.utils.ArrayTable;
import com.quadalin.utils.CacheSingleton;
import com.quadalin.utils.Utilities;
import com.quadalin.utils.ZippedString;
import com.quadalin.utils.CacheFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.annotation.CheckForNull;
import javax.swing.JOptionPane;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;
import net.sf.ehcache.store.MemoryStoreEvictionPolicy;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDocumentFactory;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
/*package*/ final class SVGIconProxyData
{
	/**
	 * Rasters are cached only when both sides lie between MIN_CACHED and MAX_CACHED inclusive;
	 * other sizes paint the vector icon.
	 */
	private static final int MAX_CACHED = 100;
	private static final int MIN_CACHED = 1;
	// name of the shared cache
	private static final String CACHE_NAME = "svg-icons";

	/**
	 * in-memory values by cache key
	 */

	private final ArrayTable cache = new ArrayTable();
	@CheckForNull
	private SVGIcon icon;
	@CheckForNull
	private ZippedString source;

	private final URI uri;

	private final Logger logger;

	/**
	 * Hash of the normalized source bytes in the platform default charset; it prefixes every cache
	 * key and stays 0 if the constructor fails.
	 */
	int sourceHashKey;

	/**
	 * Any failure is logged and leaves source null, so a later parse sees an empty document and
	 * logs its error instead of throwing here.
	 */
	private SVGIconProxyData(URI source, InputStream input, @CheckForNull Logger aLogger)
	{
		uri = source;
		logger = aLogger != null ? aLogger : new SystemLogger();
		try
		{
			byte[] buffer = toBytes(input);
			String original = SVGIconUtilities.fixSVGbyNewBatik(new StringBuffer(new String(buffer, getCharset(buffer, uri, logger))));
			sourceHashKey = Arrays.hashCode(original.getBytes());
			this.source = new ZippedString(original);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			logger.error(exception, "Can not create icon from " + uri);
		}
	}

	private static byte[] toBytes(InputStream is) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Utilities.copy(is, bos);
		return bos.toByteArray();
	}

	/**
	 * Takes the encoding from the XML declaration as the StAX reader reports it; a missing
	 * declaration, an unknown name or a parse failure yields UTF-8.
	 */
	private static Charset getCharset(byte [] byteBuffer, URI uri, Logger logger)
	{
		try (ByteArrayInputStream buffer = new ByteArrayInputStream(byteBuffer))
		{
			XMLInputFactory factory = XMLInputFactory.newInstance();
			XMLStreamReader reader = factory.createXMLStreamReader(buffer);
			String encoding = reader.getCharacterEncodingScheme();
			if (encoding != null && !encoding.isEmpty())
			{
				return Charset.forName(encoding);
			}
		}
		catch (Exception ex)
		{
			logger.error(ex, "Can not identify charset of " + uri);
		}
		return StandardCharsets.UTF_8;
	}

	private synchronized SVGIcon createIcon()
	{
		SVGIcon result = new SVGIcon();
		SVGDocumentFactory factory = new SAXSVGDocumentFactory(SVGIconUtilities.getSVGParserClassName());
		// The context class loader is switched to this class's loader for the parse and restored
		// in finally, so the calling thread gets its loader back even when parsing fails.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
		try
		{
			result.setSVGDocument(factory.createSVGDocument(uri.toString(), new StringReader(source == null ? "" : source.
				getString())));
		}
		catch (Exception ex)
		{
			logger.error(ex, ex.getMessage() + " at " + uri);
		}
		finally
		{
			// Messages the user agent collected during loading are logged as warnings and cleared
			// whether or not the parse succeeded; the icon is returned either way.
			SimpleSVGUserAgent agent = result.getUserAgent();
			String displayedMessage = agent.getDisplayedMessage();
			if (displayedMessage != null)
			{
				logger.warn("Message was logged while loading icon " + uri + "\n" + displayedMessage);
				agent.resetDisplayedMessage();
			}
			Thread.currentThread().setContextClassLoader(classLoader);
		}
		return result;
	}

	synchronized ResizableIcon getIcon(int width, int height, Graphics2D g)
	{
		// Example: 16x16 on a plain Graphics2D gets a cached raster, while 200x16, or any size on
		// NMSVGGraphics2D, gets the vector icon.
		if (isCachable(width, height, g))
		{
			return createScaledInstance(width, height);
		}
		else
		{
			return getSVGIcon(true);
		}
	}

	private synchronized boolean isCachable(int width, int height, Graphics2D g)
	{
		return !(g instanceof NMSVGGraphics2D) && width >= MIN_CACHED && width <= MAX_CACHED && height >= MIN_CACHED && height <= MAX_CACHED;
	}

	synchronized SVGIcon getSVGIcon(boolean autocreate)
	{
		// With autocreate false this returns null until some caller has parsed the icon.
		if (icon == null && autocreate)
		{
			icon = createIcon();
			//clear source because later it is not needed at all (it is needed only during SVG icon creation)
			source = null;
		}
		return icon;
	}

	synchronized byte[] toPng(int width, int height)
	{
		SVGIconProxyDataCacheIconObject obj = new SVGIconProxyDataCacheIconObject(this, width, height);
		// The local table is skipped here because a hit there would leave the object's PNG bytes
		// unset; only a shared-cache read or a fresh render fills them.
		fromCache(obj, false);
		return obj.getPng();
	}

	private synchronized ResizableIcon createScaledInstance(int width, int height)
	{
		SVGIconProxyDataCacheIconObject obj = new SVGIconProxyDataCacheIconObject(this, width, height);
		return fromCache(obj, true);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public synchronized Dimension getSVGIconSize()
	{
		SVGIconProxyDataCacheIconSizeObject obj = new SVGIconProxyDataCacheIconSizeObject(this,
																							null);
		Dimension result = fromCache(obj, true);
		// Taken directly from the parsed icon if the lookup gave nothing.
		if (result == null)
		{
			result = obj.toCacheObject();
		}
		return result;
	}

	private synchronized <MemoryObject, SerializedObject> MemoryObject fromCache(SVGIconProxyDataCacheObject<MemoryObject, SerializedObject> obj, boolean readLocalCached)
	{
		// Locks are taken in the order this instance, then the local table, then
		// SVGIconProxy.cache_lock; the shared cache is touched only under cache_lock.
		synchronized (cache)
		{
			MemoryObject result;
			String key = obj.getKey();
			MemoryObject value = (readLocalCached) ? (MemoryObject)cache.get(key) : null;
			if (value == null)
			{
				CacheSingleton singleton = CacheSingleton.getInstance();
				if (singleton.isAlive())
				{
					try
					{
						Cache cache;
						Element cacheEntry;
						synchronized (SVGIconProxy.cache_lock)
						{
							cache = getCache();
							cacheEntry = cache.get(key);
						}
						if (cacheEntry != null)
						{
							// A shared hit turns the stored value into the memory form without
							// parsing the SVG.
							obj.fromCache(cacheEntry.getObjectValue());
							value = obj.getMemoryObject();
						}
						if (value == null)
						{
							// On a miss the value is computed by toCacheObject and stored in the
							// shared cache, and its memory form is taken.
							synchronized (SVGIconProxy.cache_lock)
							{
								cache.put(new Element(key, obj.toCacheObject()));
								value = obj.getMemoryObject();
							}
						}
					}
					catch (RuntimeException exception)
					{
						// The thread-local flag marks a report in progress on this thread. The
						// first failure is reported plainly, while a failure raised on the same
						// thread during that report goes through the error dialog callback. The
						// flag is cleared before the exception is rethrown.
						if (mExceptionOccurred.get() == null)
						{
							mExceptionOccurred.set(Boolean.TRUE);
							singleton.reportException(exception);
						}
						else
						{
							singleton.reportException(exception, SVGIconProxyData::showError);
						}
						mExceptionOccurred.remove();
						throw exception;
					}
				}
				else
				{
					obj.toCacheObject();
					value = obj.getMemoryObject();
				}
				// The memory form is kept in the local table, so later reads of the same key in
				// this instance skip the shared cache.
				cache.put(key, value);
			}
			result = value;
			return result;
		}
	}

	private static void showError(Frame aParent, String aTitle, String aMessage)
	{
		JOptionPane.showMessageDialog(aParent, aMessage, aTitle, JOptionPane.ERROR_MESSAGE);
	}

	private static final ThreadLocal<Boolean> mExceptionOccurred = new ThreadLocal<>();

	/**
	 * Looks up the named cache and, on first use, creates it with LFU eviction and registers it;
	 * the only caller holds cache_lock, so two threads cannot both create it.
	 */
	private static Cache getCache()
	{
		CacheManager manager = CacheSingleton.getInstance().getManager();
		Cache cache = manager.getCache(CACHE_NAME);
		if (cache == null)
		{
			cache = CacheFactory.createCache(CACHE_NAME, MemoryStoreEvictionPolicy.LFU, 5184000, 1800);
			manager.addCache(cache);
		}
		return cache;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	SVGIconProxyData(URI source, InputStream input, Logger aLogger, SVGIconProxyAccess access)
	{
		this(source, input, aLogger);
	}
}
