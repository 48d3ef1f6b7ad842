/*
 * Models a closed set of eight options as singleton objects, each pairing a public int code from 0
 * to 7 with one shared public instance. from_int maps a code back to its instance, and toString
 * maps an instance to its constant name. readResolve sends Java deserialization through from_int,
 * so every live instance is one of the eight and instances can be compared with ==. Codes outside
 * 0 to 7 raise the CORBA BAD_PARAM exception in both from_int and toString.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

final public class eStartClientStats
	implements IDLEntity
{
	/**
	 * Always replaced by the constructor argument, so each public instance carries its own code
	 * from 0 to 7.
	 */
	private        int value = -1;

	public static final int _kOnlyReportClientStats = 0;
	public static final eStartClientStats kOnlyReportClientStats = new eStartClientStats(_kOnlyReportClientStats);
	public static final int _kReportAndLogClient = 1;
	public static final eStartClientStats kReportAndLogClient = new eStartClientStats(_kReportAndLogClient);
	public static final int _kReportTopCalls = 2;
	public static final eStartClientStats kReportTopCalls = new eStartClientStats(_kReportTopCalls);
	public static final int _kLogClientAndReportTop = 3;
	public static final eStartClientStats kLogClientAndReportTop = new eStartClientStats(_kLogClientAndReportTop);
	public static final int _kLogTopCalls = 4;
	public static final eStartClientStats kLogTopCalls = new eStartClientStats(_kLogTopCalls);
	public static final int _kLogClientAndTop_INVALID = 5;
	public static final eStartClientStats kLogClientAndTop_INVALID = new eStartClientStats(_kLogClientAndTop_INVALID);
	public static final int _kReportAndLogTop = 6;
	public static final eStartClientStats kReportAndLogTop = new eStartClientStats(_kReportAndLogTop);
	public static final int _kLogAndReportClientAndTop = 7;
	public static final eStartClientStats kLogAndReportClientAndTop = new eStartClientStats(_kLogAndReportClientAndTop);



	public int value()
	{
		return value;
	}

	/**
	 * Example: from_int(3) returns kLogClientAndReportTop, the same object on every call.
	 * from_int(8) or from_int(-1) falls through the switch and throws BAD_PARAM.
	 */
	public static eStartClientStats from_int(int value)
	{
		switch(value)
		{
			case _kOnlyReportClientStats:
				return kOnlyReportClientStats;
			case _kReportAndLogClient:
				return kReportAndLogClient;
			case _kReportTopCalls:
				return kReportTopCalls;
			case _kLogClientAndReportTop:
				return kLogClientAndReportTop;
			case _kLogTopCalls:
				return kLogTopCalls;
			case _kLogClientAndTop_INVALID:
				return kLogClientAndTop_INVALID;
			case _kReportAndLogTop:
				return kReportAndLogTop;
			case _kLogAndReportClientAndTop:
				return kLogAndReportClientAndTop;
		}
		throw new BAD_PARAM();
	}

	/**
	 * Gives the constant's name rather than its number, for example "kReportTopCalls" for code 2.
	 * A code outside the switch throws BAD_PARAM instead of returning text.
	 */
	@Override
	public String toString()
	{
		switch(value)
		{
			case _kOnlyReportClientStats:
				return "kOnlyReportClientStats";
			case _kReportAndLogClient:
				return "kReportAndLogClient";
			case _kReportTopCalls:
				return "kReportTopCalls";
			case _kLogClientAndReportTop:
				return "kLogClientAndReportTop";
			case _kLogTopCalls:
				return "kLogTopCalls";
			case _kLogClientAndTop_INVALID:
				return "kLogClientAndTop_INVALID";
			case _kReportAndLogTop:
				return "kReportAndLogTop";
			case _kLogAndReportClientAndTop:
				return "kLogAndReportClientAndTop";
		}
		throw new BAD_PARAM();
	}

  	protected eStartClientStats (int value)
	{
		this.value = value;
	}

    	/**
    	 * Deserialization creates a fresh object. Returning from_int's result swaps it for the
    	 * shared instance with the same code, which keeps == comparisons valid, and an unknown
    	 * code throws BAD_PARAM.
    	 */
    	Object readResolve()
        	throws ObjectStreamException
    	{
		return from_int(value());
    	}
}
