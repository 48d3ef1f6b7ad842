/*
 * Lists file states with fixed numeric codes; fromValue turns a code back into a constant, and any
 * unknown code becomes Invalid.
 */
package com.zendalix.fmslib.datatype;

public enum FileStatus {
	Invalid(	0),
	Opening(	1),
	Normal(		2),
	Pausing(	3),
	Paused(		4),
	Resuming(	5),
	Closing(	6),
	Closed(		7),
	Exclusive(	8),
	Verifying(	9);

	/**
	 * These int copies exist because a switch case label must be a compile-time constant, which
	 * value() is not; each must stay equal to its constant's constructor argument.
	 */
	public static final int _Invalid   = 0;
	public static final int _Opening   = 1;
	public static final int _Normal    = 2;
	public static final int _Pausing   = 3;
	public static final int _Paused    = 4;
	public static final int _Resuming  = 5;
	public static final int _Closing   = 6;
	public static final int _Closed    = 7;
	public static final int _Exclusive = 8;
	public static final int _Verifying = 9;
	
	private int value;
	
	private FileStatus(int val) {
		value = val;
	}
	
	public int value() {
		return value;
	}
	
	public static FileStatus fromValue(int val) {
		switch (val) {
		case _Opening:
			return Opening;
		case _Normal:
			return Normal;
		case _Pausing:
			return Pausing;
		case _Paused:
			return Paused;
		case _Resuming:
			return Resuming;
		case _Closing:
			return Closing;
		case _Closed:
			return Closed;
		case _Exclusive:
			return Exclusive;
		case _Verifying:
			return Verifying;
		// Covers code 0 as well as any unknown code; for example both 10 and -1 give Invalid.
		default:
			return Invalid;
		}
	}
}
