/*
 * Lists the server statistics, each with an integer id, a locale unit key and a locale label key,
 * and keeps a static map from id to constant for reverse lookup through fromValue. The map is
 * filled in a static block, which Java runs after every constant is built, so the constants' value
 * fields are already set when they are read.
 */
package com.zendalix.fmslib.datatype;

import java.util.HashMap;

/**
 * User-friendly wrapper for eStatTypes
 *
 */
public enum StatsType {
	CacheHitPercent(1,"Admin_Stats_Units_%", "Admin_Stats_Cache_Hit"),
	CacheUnsavedPercent(2,"Admin_Stats_Units_%", "Admin_Stats_Cache_Unsaved"),
	ClientProCount(3,"Admin_Stats_Units_int","Admin_Stats_Clients"),
	ClientXDBCCount(4,"Admin_Stats_Units_int","Admin_Stats_Xdbc"),
	ClientIWPCount(5,"Admin_Stats_Units_int","Admin_Stats_Iwp"),
	ClientCWPCount(6,"Admin_Stats_Units_int","Admin_Stats_Cwp"),
	FileCount(7,"Admin_Stats_Units_int","Admin_Stats_Files"),
	DiskRead(8,"Admin_Stats_Units_KB","Admin_Stats_Disk_Read"),
	DiskWrite(9,"Admin_Stats_Units_KB","Admin_Stats_Disk_Write"),
	NetworkIn(10,"Admin_Stats_Units_KB","Admin_Stats_Network_In"),
	NetworkOut(11,"Admin_Stats_Units_KB","Admin_Stats_Network_Out"),
	RemoteCallsDone(12,"Admin_Stats_Units_int","Admin_Stats_Remote_Calls_Done"),
	RemoteCallsRunning(13,"Admin_Stats_Units_int","Admin_Stats_Remote_Calls_Running"),
	CallElapsedTime(14,"Admin_Stats_Units_msec","Admin_Stats_Elapsed"),
	CallSleptTime(15,"Admin_Stats_Units_msec","Admin_Stats_Slept"),
	CallWaitIOTime(16,"Admin_Stats_Units_msec","Admin_Stats_WaitIO");

	// int id of this stat type
	private int value;
	/**
	 * Locale key for the unit shown with the statistic, shared by constants of the same kind; for
	 * example, the four disk and network statistics use the KB key.
	 */
	private String unitKey;
	private String labelKey;
	/**
	 * Filled once at class load and only read by fromValue.
	 */
	private static HashMap<Integer, StatsType> objMap;

	static {
		objMap = new HashMap<Integer, StatsType>();
		// Each constant is entered by hand, so a constant added without a line here cannot be
		// found by fromValue.
		objMap.put(CacheHitPercent.value, CacheHitPercent);
		objMap.put(CacheUnsavedPercent.value, CacheUnsavedPercent);
		objMap.put(ClientProCount.value, ClientProCount);
		objMap.put(ClientXDBCCount.value,ClientXDBCCount);
		objMap.put(ClientIWPCount.value,ClientIWPCount);
		objMap.put(ClientCWPCount.value,ClientCWPCount);
		objMap.put(FileCount.value,FileCount);
		objMap.put(DiskRead.value,DiskRead);
		objMap.put(DiskWrite.value,DiskWrite);
		objMap.put(NetworkIn.value,NetworkIn);
		objMap.put(NetworkOut.value,NetworkOut);
		objMap.put(RemoteCallsDone.value,RemoteCallsDone);
		objMap.put(RemoteCallsRunning.value,RemoteCallsRunning);
		objMap.put(CallElapsedTime.value,CallElapsedTime);
		objMap.put(CallSleptTime.value,CallSleptTime);
		objMap.put(CallWaitIOTime.value,CallWaitIOTime);
	}

	private StatsType(int value, String unit, String key) {
		this.value = value;
		this.unitKey = unit;
		this.labelKey = key;
	}

	/**
	 * return the int id of this stat type
	 * @return
	 */
	public int value() {
		return value;
	}

	/**
	 * return the string key for locale
	 * @return
	 */
	public String getLabelKey() {
		return labelKey;
	}

	/**
	 * return units to use
	 * @return
	 */
	public String getUnitKey() {
		return unitKey;
	}

	/**
	 * Declared on an instance, so it is called through any constant. An id with no constant, such
	 * as 0 or 17, returns null.
	 */
	public StatsType fromValue(int val) {
		return objMap.get(val);
	}
}
