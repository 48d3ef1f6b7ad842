/*
 * Collects time-stamped snapshots of client statistics, one per STATS_CLIENT notification, in a
 * list cache. The client cache is held only through a weak reference and is passed along when the
 * statistic items are parsed.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.ClientStatsInfo;
import com.zendalix.fmslib.datatype.ClientStatsItem;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import org.omg.CORBA.Any;

/**
 * Client Statistics Cache.
 */
public class ClientStatisticsCache extends AbstractCacheList<ClientStatsInfo> {

	private WeakReference<Cache<Client>> cacheRef;

	/**
	 * Constructor
	 */
	public ClientStatisticsCache(Connection connection,
			Cache<Client> clientCache) {
		super(connection, CacheType.CLIENT_STATS,
				5 * 60);
		if (clientCache != null) {
			cacheRef = new WeakReference<Cache<Client>>(clientCache);
		}
	}

	@Override
	protected List<DBSNotification> createEventSubscriptions() {
		List<DBSNotification> notes = super.createEventSubscriptions();
		notes.add(DBSNotification.STATS_CLIENT);
		return notes;
	}

	@Override
	public FMSError handleResponse(Event event) {
		FMSError result = super.handleResponse(event);
		if (!result.ok()) {
			return result;
		}
		Any param = event.mParameter;
		if (DBSNotification.STATS_CLIENT.isNotification(event)) {
			List<ClientStatsItem> clientStats =
				ClientStatsInfo.getClientStatsItems(param, getClientCache());
			ClientStatsInfo statsInfo =
				new ClientStatsInfo(Calendar.getInstance(), clientStats);
			// Each snapshot carries the local time of receipt; one with no items is not stored.
			if (!statsInfo.getStatistics().isEmpty()) {
				addObject(statsInfo);
			}
		}
		return result;
	}

	/**
	 * Returns null when no client cache was given or it has been garbage collected, and
	 * getClientStatsItems then receives null.
	 */
	private Cache<Client> getClientCache() {
		if (cacheRef !=null && cacheRef.get() != null) {
			return cacheRef.get();
		}
		return null;
	}

}
