/*
 * Holds one parsed log record: module, date, severity, numeric event id and description. The
 * nested comparator orders records by event id. hashCode, and through it getPrimaryKey, uses only
 * module and date, so two records from one module at the same instant share a key.
 */
package com.zendalix.adminserver.logs;

import java.util.Comparator;
import java.util.Date;

/**
 *  Holds the parsed contents of a log entry.
 *  
 */
public class LogEntry {
	
	private LogViewerModule mModule;
	private Date mDate;
	private LogMessageType mType;
	private long mEventID;
	private String mDescription;
	
	/**
	 * Orders by event id ascending and returns 0 only for equal ids, so 5 vs 9 gives -1 and 9 vs 5
	 * gives 1.
	 */
	public static class LogEventComparator implements Comparator<LogEntry> {
		public int compare(LogEntry il0, LogEntry il1) {
			if( il0.getEventID() == il1.getEventID() ) {
				return 0;
			}
			else {
				return (il0.getEventID() > il1.getEventID() ? 1 : -1 );
			}
		}
	}
	
	/**
	 * Defaults to FMS_EVENT, the current time, type ALL, event id 0 and an empty description.
	 */
	public LogEntry() {
		this( LogViewerModule.FMS_EVENT, new Date(), LogMessageType.ALL, 0, "" );
	}
	
	public LogEntry(LogViewerModule module, Date date, LogMessageType type, long eventID, String description) {
		mModule = module;
		mDate = date;
		mType = type;
		mEventID = eventID;
		mDescription = description;
	}
	
	public LogEntry(LogViewerModule module, Date date, LogMessageType type, String description) {
		this( module, date, type, 0, description );
	}
	
	public Integer getPrimaryKey() {
		return this.hashCode();  
	}
	
	public int hashCode() {
		// Module and date must be non-null, or this throws NullPointerException.
		return mModule.hashCode() + mDate.hashCode();
	}
	
	public String toString() {
		return "{" + mDate + ", " + mModule + ", " + mType + ", " + mEventID + ", " + mDescription + "}";
	}
	
	public Date getDate() {
		return mDate;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	public LogViewerModule getModule() {
		return mModule;
	}
	
	public LogMessageType getType() {
		return mType;
	}
	
	public long getEventID() {
		return	mEventID;
	}
	
	public String getEvent() {
		return String.valueOf(mEventID);
	}

}
