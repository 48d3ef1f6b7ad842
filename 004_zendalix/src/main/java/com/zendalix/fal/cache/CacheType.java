package com.zendalix.fal.cache;

/**
 * Sources of data stored by the caches.
 */
public enum CacheType {
	/**
	 * Each cache reports one of these through getCacheType and toString.
	 */
	DATABASES,
	CLIENTS,
	FOLDERS,
	SCHEDULES, 
	SERVER_INFO,
	SERVER_STATS,
	CLIENT_STATS,
	PLUGINS,
	WPE_WORKERS
}
