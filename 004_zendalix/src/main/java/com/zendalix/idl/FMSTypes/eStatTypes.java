/*
 * Models a closed set of eighteen named kinds, with codes 0 to 17. Each code is a public int
 * paired with one shared instance. from_int turns a decoded code into its instance, and toString
 * turns an instance back into its constant name. readResolve keeps Java deserialization from
 * creating duplicates, so == comparisons hold. Any code outside 0 to 17 makes these methods throw
 * the CORBA BAD_PARAM exception.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

final public class eStatTypes
	implements IDLEntity
{
	/**
	 * Set once by the constructor and never reassigned, so the -1 initializer never survives
	 * construction.
	 */
	private        int value = -1;

	/**
	 * The codes run from 0 to 17 without gaps and match the order of the names in
	 * eStatTypesHelper.type(). A new constant needs the next code, a from_int case, a toString
	 * case and a name added at that position in the helper.
	 */
	public static final int _kInvalid = 0;
	public static final eStatTypes kInvalid = new eStatTypes(_kInvalid);
	public static final int _kCacheHit = 1;
	public static final eStatTypes kCacheHit = new eStatTypes(_kCacheHit);
	public static final int _kCacheDirty = 2;
	public static final eStatTypes kCacheDirty = new eStatTypes(_kCacheDirty);
	public static final int _kNumClientsPro = 3;
	public static final eStatTypes kNumClientsPro = new eStatTypes(_kNumClientsPro);
	public static final int _kNumClientsGo = 4;
	public static final eStatTypes kNumClientsGo = new eStatTypes(_kNumClientsGo);
	public static final int _kNumClientsXDBC = 5;
	public static final eStatTypes kNumClientsXDBC = new eStatTypes(_kNumClientsXDBC);
	public static final int _kNumClientsIWP = 6;
	public static final eStatTypes kNumClientsIWP = new eStatTypes(_kNumClientsIWP);
	public static final int _kNumClientsCWP = 7;
	public static final eStatTypes kNumClientsCWP = new eStatTypes(_kNumClientsCWP);
	public static final int _kNumFiles = 8;
	public static final eStatTypes kNumFiles = new eStatTypes(_kNumFiles);
	public static final int _kDiskRead = 9;
	public static final eStatTypes kDiskRead = new eStatTypes(_kDiskRead);
	public static final int _kDiskWrite = 10;
	public static final eStatTypes kDiskWrite = new eStatTypes(_kDiskWrite);
	public static final int _kNetIn = 11;
	public static final eStatTypes kNetIn = new eStatTypes(_kNetIn);
	public static final int _kNetOut = 12;
	public static final eStatTypes kNetOut = new eStatTypes(_kNetOut);
	public static final int _kRemoteCallsDone = 13;
	public static final eStatTypes kRemoteCallsDone = new eStatTypes(_kRemoteCallsDone);
	public static final int _kRemoteCallsRunning = 14;
	public static final eStatTypes kRemoteCallsRunning = new eStatTypes(_kRemoteCallsRunning);
	public static final int _kElapsed = 15;
	public static final eStatTypes kElapsed = new eStatTypes(_kElapsed);
	public static final int _kSlept = 16;
	public static final eStatTypes kSlept = new eStatTypes(_kSlept);
	public static final int _kWaitIO = 17;
	public static final eStatTypes kWaitIO = new eStatTypes(_kWaitIO);



	public int value()
	{
		return value;
	}

	/**
	 * Example: a stream value of 9 becomes kDiskRead, and 17 becomes kWaitIO. A value of 18 or any
	 * negative number matches no case and throws BAD_PARAM.
	 */
	public static eStatTypes from_int(int value)
	{
		switch(value)
		{
			case _kInvalid:
				return kInvalid;
			case _kCacheHit:
				return kCacheHit;
			case _kCacheDirty:
				return kCacheDirty;
			case _kNumClientsPro:
				return kNumClientsPro;
			case _kNumClientsGo:
				return kNumClientsGo;
			case _kNumClientsXDBC:
				return kNumClientsXDBC;
			case _kNumClientsIWP:
				return kNumClientsIWP;
			case _kNumClientsCWP:
				return kNumClientsCWP;
			case _kNumFiles:
				return kNumFiles;
			case _kDiskRead:
				return kDiskRead;
			case _kDiskWrite:
				return kDiskWrite;
			case _kNetIn:
				return kNetIn;
			case _kNetOut:
				return kNetOut;
			case _kRemoteCallsDone:
				return kRemoteCallsDone;
			case _kRemoteCallsRunning:
				return kRemoteCallsRunning;
			case _kElapsed:
				return kElapsed;
			case _kSlept:
				return kSlept;
			case _kWaitIO:
				return kWaitIO;
		}
		throw new BAD_PARAM();
	}

	/**
	 * Returns the constant's identifier, for example "kNetOut" for code 12. This is the same
	 * spelling used as a member name in the helper's TypeCode.
	 */
	@Override
	public String toString()
	{
		switch(value)
		{
			case _kInvalid:
				return "kInvalid";
			case _kCacheHit:
				return "kCacheHit";
			case _kCacheDirty:
				return "kCacheDirty";
			case _kNumClientsPro:
				return "kNumClientsPro";
			case _kNumClientsGo:
				return "kNumClientsGo";
			case _kNumClientsXDBC:
				return "kNumClientsXDBC";
			case _kNumClientsIWP:
				return "kNumClientsIWP";
			case _kNumClientsCWP:
				return "kNumClientsCWP";
			case _kNumFiles:
				return "kNumFiles";
			case _kDiskRead:
				return "kDiskRead";
			case _kDiskWrite:
				return "kDiskWrite";
			case _kNetIn:
				return "kNetIn";
			case _kNetOut:
				return "kNetOut";
			case _kRemoteCallsDone:
				return "kRemoteCallsDone";
			case _kRemoteCallsRunning:
				return "kRemoteCallsRunning";
			case _kElapsed:
				return "kElapsed";
			case _kSlept:
				return "kSlept";
			case _kWaitIO:
				return "kWaitIO";
		}
		throw new BAD_PARAM();
	}

  	/**
  	 * The class is final, so only code in this class or package can construct instances. Outside
  	 * callers reach the eighteen shared objects through the static fields or from_int.
  	 */
  	protected eStatTypes (int value)
	{
		this.value = value;
	}

    	/**
    	 * Replaces each deserialized copy with the shared instance that has the same code, and
    	 * rejects unknown codes with BAD_PARAM.
    	 */
    	Object readResolve()
        	throws ObjectStreamException
    	{
		return from_int(value());
    	}
}
