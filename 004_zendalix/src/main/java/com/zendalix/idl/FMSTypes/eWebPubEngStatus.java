/*
 * Defines four shared instances with codes 0 to 3: kWPE_Unknown, kWPE_Running, kWPE_Zombie and
 * kWPE_Unavailable. from_int turns a code into its instance, and toString gives the constant name.
 * readResolve keeps deserialization from creating copies, so == comparisons hold. Codes outside 0
 * to 3 throw BAD_PARAM.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

final public class eWebPubEngStatus
	implements IDLEntity
{
	private        int value = -1;

	public static final int _kWPE_Unknown = 0;
	public static final eWebPubEngStatus kWPE_Unknown = new eWebPubEngStatus(_kWPE_Unknown);
	public static final int _kWPE_Running = 1;
	public static final eWebPubEngStatus kWPE_Running = new eWebPubEngStatus(_kWPE_Running);
	public static final int _kWPE_Zombie = 2;
	public static final eWebPubEngStatus kWPE_Zombie = new eWebPubEngStatus(_kWPE_Zombie);
	public static final int _kWPE_Unavailable = 3;
	public static final eWebPubEngStatus kWPE_Unavailable = new eWebPubEngStatus(_kWPE_Unavailable);



	public int value()
	{
		return value;
	}

	/**
	 * Example: from_int(2) returns kWPE_Zombie. from_int(4) matches no case and throws BAD_PARAM.
	 */
	public static eWebPubEngStatus from_int(int value)
	{
		switch(value)
		{
			case _kWPE_Unknown:
				return kWPE_Unknown;
			case _kWPE_Running:
				return kWPE_Running;
			case _kWPE_Zombie:
				return kWPE_Zombie;
			case _kWPE_Unavailable:
				return kWPE_Unavailable;
		}
		throw new BAD_PARAM();
	}

	@Override
	public String toString()
	{
		switch(value)
		{
			case _kWPE_Unknown:
				return "kWPE_Unknown";
			case _kWPE_Running:
				return "kWPE_Running";
			case _kWPE_Zombie:
				return "kWPE_Zombie";
			case _kWPE_Unavailable:
				return "kWPE_Unavailable";
		}
		throw new BAD_PARAM();
	}

  	protected eWebPubEngStatus (int value)
	{
		this.value = value;
	}

    	/**
    	 * Replaces a deserialized object with the shared instance for its code.
    	 */
    	Object readResolve()
        	throws ObjectStreamException
    	{
		return from_int(value());
    	}
}
