package com.quadalin.utils;

import net.sf.ehcache.Cache;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.store.MemoryStoreEvictionPolicy;

/**
 * Creates ehcache caches with the defaults of the {@link CacheSingleton} manager.
 */
public final class CacheFactory
{
	private CacheFactory()
	{
	}

	/**
	 * Creates a cache, not yet added to the manager.
	 * @param name              cache name
	 * @param policy            memory store eviction policy
	 * @param timeToLiveSeconds time to live of an element
	 * @param timeToIdleSeconds time to idle of an element
	 * @return the new cache
	 */
	public static Cache createCache(String name, MemoryStoreEvictionPolicy policy, int timeToLiveSeconds, int timeToIdleSeconds)
	{
		CacheConfiguration configuration = CacheSingleton.getInstance().getManager().getConfiguration()
				.getDefaultCacheConfiguration().clone();
		configuration.setName(name);
		configuration.setMemoryStoreEvictionPolicyFromObject(policy);
		configuration.setEternal(false);
		configuration.setTimeToLiveSeconds(timeToLiveSeconds);
		configuration.setTimeToIdleSeconds(timeToIdleSeconds);
		return new Cache(configuration);
	}
}
