/*
 * Holds logging and statistics options in plain fields. Every setter carries a ServerProperty
 * annotation that names a dbs property, the DBS manager and the value type. Each setter stores the
 * value exactly as passed, with no range check.
 */
package com.zendalix.admin.data;

import com.zendalix.fal.cache.StatisticsCache;
import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;

public class LoggingSettings {
	private int interval;
	private boolean logStats;
	private int logSize;
	private boolean accessLog;
	private boolean topCallsLog;
	private boolean clientStatisticsLog;
	/**
	 * Takes its value from StatisticsCache.MAXIMUM_POINTS, so the two stay equal and it cannot
	 * differ per instance.
	 */
	public static final int MIN_POINTS = StatisticsCache.MAXIMUM_POINTS;

	public int getCollectionInterval() {
		return interval;
	}

	/**
	 * The frequency is stored unchanged, so zero or negative values are accepted here.
	 */
	@ServerProperty(property = "dbs.log-stats-frequency", manager = ManagerType.DBS, type = Integer.class)
	public void setCollectionInterval(int interval) {
		this.interval = interval;
	}

	public boolean isLogStats() {
		return logStats;
	}

	@ServerProperty(property = "dbs.log-stats", manager = ManagerType.DBS, type = Boolean.class)
	public void setLogStats(boolean logStats) {
		this.logStats = logStats;
	}

	public int getLogSize() {
		return logSize;
	}

	@ServerProperty(property = "dbs.max-log-size", manager = ManagerType.DBS, type = Integer.class)
	public void setLogSize(int logSize) {
		this.logSize = logSize;
	}

	public boolean isAccessLog() {
		return accessLog;
	}

	@ServerProperty(property = "dbs.use-access-log", manager = ManagerType.DBS, type = Boolean.class)
	public void setAccessLog(boolean accessLog) {
		this.accessLog = accessLog;
	}

	@ServerProperty(property = "dbs.use-top-call-statistics", manager = ManagerType.DBS, type = Boolean.class)
	public void setTopCallsLog(boolean topCallsLog) {
		this.topCallsLog = topCallsLog;
	}

	@ServerProperty(property = "dbs.use-client-statistics", manager = ManagerType.DBS, type = Boolean.class)
	public void setClientStatisticsLog(boolean clientStatisticsLog) {
		this.clientStatisticsLog = clientStatisticsLog;
	}
}
