package com.zendalix.adminserver.logs;

import java.util.Date;

/**
 * <p>A simple container class for each Date.</p>
 * 
 */
public class LogIndexNode {

	/**
	 * Date of the log message.
	 */
	private Date date;
	
	/**
	 * FileName is the full path and name of the current log file along with its extension.
	 */
	private String file = null;
	
	/**
	 * Pointer is the pointer/offset of _this_ log message relative to the start of the log file.
	 */
	private long ptr;
	
	/**
	 * Constructs a LogIndexNode for the current date with an empty file name and zero offset.
	 */
	public LogIndexNode() {
		// Placeholder node stamped with the current time, with an empty file name and offset 0, so
		// it names no readable file.
		this( new Date(), "", 0 );
	}
	
	/**
	 * Constructs a LogIndexNode object given the search index fields.  
	 * 
	 * @param <code>d</code> = Date
	 * @param <code>f</code> = filename
	 * @param <code>p</code> = file pointer (or offset)
	 */
	public LogIndexNode(Date d, String f, long p) {
		date	= d;
		file	= f;
		ptr		= p;
	}
	
	public void setDate(Date d) {
		date = d;
	}
	
	public void setFile(String f) {
		file = f;
	}
	
	public void setPtr(long p) {
		ptr = p;
	}
	
	public Date getDate() {
		return date;
	}

	public String getFile() {
		return file;
	}
	
	public long getPtr() {
		return ptr;
	}
	
	/**
	 * <p>String representation of the indexing members of any instantiated LogIndexNode.</p>
	 *
	 * @return String of pointer, file and date
	 */
	public String toString() {
		// Prints the date both readably and as epoch milliseconds; date must be non-null here.
		return "{" + ptr + ", " + file + ", (" + date.toString() + ", " + date.getTime() + ")}";
	}
}
