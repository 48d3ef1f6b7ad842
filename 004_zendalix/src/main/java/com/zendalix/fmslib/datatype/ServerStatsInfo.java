/*
 * Holds one snapshot of server statistics. The constructor converts the bundle's time stamp to a
 * Calendar and feeds its items through set into a map keyed by StatsType. Lookups then read that
 * map, and equals and hashCode both rest on the time stamp and the map together.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.StatsBundle;
import com.zendalix.idl.FMSTypes.StatsItem;
import com.zendalix.util.DataConverter;
import com.zendalix.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStatsInfo {
	private Map<StatsType, ServerStatsItem> statMap;
	private Calendar timeStamp;

	public ServerStatsInfo(StatsBundle bundle) {
		statMap = new HashMap<StatsType, ServerStatsItem>(bundle.mData.length);
		timeStamp = DataConverter.dateTimeToCalendar(bundle.mTimeStamp);
		this.set(bundle.mData);
	}

	public ServerStatsItem get(StatsType sType) {
		return statMap.get(sType);
	}

	public int getCurrentValue(StatsType type) {
		ServerStatsItem item = this.get(type);
		// A type that is absent from the snapshot reads as 0 rather than null.
		if (item != null) {
			return item.getCurrent();
		} else {
			return 0;
		}
	}

	public List<ServerStatsItem> getList(StatsType[] types) {
		List<ServerStatsItem> result = new ArrayList<ServerStatsItem>(types.length);
		for (StatsType t : types) {
			// A requested type with no entry adds null, so the list keeps one slot per requested
			// type, in request order.
			result.add(statMap.get(t));
		}
		return result;
	}

	public List<ServerStatsItem> getList() {
		return new ArrayList<ServerStatsItem>(statMap.values());
	}

	public Calendar getTimeStamp() {
		return timeStamp;
	}

	private void set(StatsItem[] list) {
		for (StatsItem item : list) {
			ServerStatsItem ssi = new ServerStatsItem(item);
			StatsType type = ssi.getType();
			// Items whose IDL type maps to no StatsType are dropped. If two items share a type,
			// the later one replaces the earlier.
			if (type != null) {
				statMap.put(type, ssi);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		boolean result = false;
		if (obj instanceof ServerStatsInfo) {
			ServerStatsInfo that = (ServerStatsInfo) obj;
			if (timeStamp.equals(that.timeStamp)) {
				if (statMap != null && statMap.equals(that.statMap)) {
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		// With both fields null the result is 31 * 17 = 527.
		int hashCode = 17;
		hashCode = 31 * hashCode +
			((timeStamp == null) ? 0 : timeStamp.hashCode()) +
			((statMap == null) ? 0 : statMap.hashCode());
		return hashCode;
	}

	@Override
	public String toString() {
		return String.format("ServerStatsInfo:[time=%s, stats=%s]", DateUtils.calendarToString(timeStamp), statMap);
	}
}
