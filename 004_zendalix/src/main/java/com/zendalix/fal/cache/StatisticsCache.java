/*
 * Collects ServerStatsInfo samples in a list-backed cache with a point limit, which is 150 by
 * default. Each successful STATS_SERVER notification is decoded from the event parameter and
 * appended.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.datatype.ServerStatsInfo;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.StatsBundleHelper;
import com.zendalix.util.FMSError;

import java.util.List;

import org.omg.CORBA.Any;

public class StatisticsCache extends AbstractCacheList<ServerStatsInfo> {

	/**
	 * Read only by the one-argument constructor. Because the field is public and not final,
	 * changing it affects caches constructed after the change.
	 */
	public static int MAXIMUM_POINTS = 150;

	public StatisticsCache(Connection connection) {
		this(connection, MAXIMUM_POINTS);
	}

	public StatisticsCache(Connection connection, int limit) {
		super(connection, CacheType.SERVER_STATS, limit);
	}

	@Override
	protected List<DBSNotification> createEventSubscriptions() {
		List<DBSNotification> notes = super.createEventSubscriptions();
		notes.add(DBSNotification.STATS_SERVER);
		return notes;
	}

	@Override
	public FMSError handleResponse(Event event) {
		FMSError result = super.handleResponse(event);
		if (!result.ok()) {
			return result;
		}

		// Other notifications return the base result without adding a sample.
		if (DBSNotification.STATS_SERVER.isNotification(event)) {
			Any param = event.mParameter;
			ServerStatsInfo statsInfo = new ServerStatsInfo(StatsBundleHelper.extract(param));
			addObject(statsInfo);
		}
		
		return result;
	}
}
