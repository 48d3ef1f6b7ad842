/*
 * Carries one statistic's current, average, maximum and minimum readings together with its
 * StatsType. The IDL constructor routes the raw enum through convertType and then the plain
 * constructor, so the type can be null when no mapping exists. The copy constructor and setters
 * let callers build or adjust an item, and equals and hashCode compare all five fields.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.StatsItem;
import com.zendalix.idl.FMSTypes.eStatTypes;

public class ServerStatsItem {
	private StatsType type;
	private int current;
	private int avg;
	private int max;
	private int min;

	public ServerStatsItem(StatsItem item) {
		// convertType runs before delegation, so item.mType must be non-null or the call throws.
		this(convertType(item.mType), item.mCurrent, item.mAvg, item.mMax, item.mMin);
	}

	public ServerStatsItem(StatsType type, int current, int avg, int max, int min) {
		this.type = type;
		this.current = current;
		this.avg = avg;
		this.max = max;
		this.min = min;
	}

	/**
	 * Copy constructor
	 * @param item
	 */
	public ServerStatsItem(ServerStatsItem item) {
		this.current = item.getCurrent();
		this.avg = item.getAverage();
		this.max = item.getMaximum();
		this.min = item.getMinimum();
		this.type = item.getType();
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getAverage() {
		return avg;
	}

	public void setAverage(int average) {
		this.avg = average;
	}

	public int getMaximum() {
		return max;
	}

	public void setMaximum(int max) {
		this.max = max;
	}

	public int getMinimum() {
		return min;
	}

	public void setMinimum(int min) {
		this.min = min;
	}

	public StatsType getType() {
		return type;
	}

	public void setType(StatsType type) {
		this.type = type;
	}

	public static StatsType convertType(eStatTypes eType) {
		StatsType type = null;
		// Switches on the IDL integer, not on StatsType.value(). IDL 3 gives ClientProCount, but
		// from 5 onward each input yields the constant whose value() is one lower; for example, 8
		// gives FileCount, whose value() is 7.
		switch (eType.value()) {
		case 1:
			type = StatsType.CacheHitPercent;
			break;
		case 2:
			type = StatsType.CacheUnsavedPercent;
			break;
		case 3:
			type = StatsType.ClientProCount;
			break;
		case 5:
			type = StatsType.ClientXDBCCount;
			break;
		case 6:
			type = StatsType.ClientIWPCount;
			break;
		case 7:
			type = StatsType.ClientCWPCount;
			break;
		case 8:
			type = StatsType.FileCount;
			break;
		case 9:
			type = StatsType.DiskRead;
			break;
		case 10:
			type = StatsType.DiskWrite;
			break;
		case 11:
			type = StatsType.NetworkIn;
			break;
		case 12:
			type = StatsType.NetworkOut;
			break;
		case 13:
			type = StatsType.RemoteCallsDone;
			break;
		case 14:
			type = StatsType.RemoteCallsRunning;
			break;
		case 15:
			type = StatsType.CallElapsedTime;
			break;
		case 16:
			type = StatsType.CallSleptTime;
			break;
		case 17:
			type = StatsType.CallWaitIOTime;
			break;
		// IDL value 4, and anything outside 1 to 17, falls here and returns null.
		default:
			break;
		}
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof ServerStatsItem) {
			ServerStatsItem that = (ServerStatsItem) obj;
			// The enum type is compared by identity, which also treats two null types as equal.
			if (this.type == that.type &&
				this.current == that.current &&
				this.avg == that.avg &&
				this.max == that.max &&
				this.min == that.min) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		// For a null type and all readings 0, the steps give 7, then 91, 1547, 35581 and finally
		// 1103011.
		hashCode = 7 * hashCode + ((type == null) ? 0 : type.hashCode());
		hashCode = 13 * hashCode + avg;
		hashCode = 17 * hashCode + current;
		hashCode = 23 * hashCode + max;
		hashCode = 31 * hashCode + min;
		return hashCode;
	}

	@Override
	public String toString() {
		return String.format("ServerStatsItems:[type=%s, cur=%s, avg=%s, max=%s, min=%s]", type, current, avg, max, min);
	}
}
