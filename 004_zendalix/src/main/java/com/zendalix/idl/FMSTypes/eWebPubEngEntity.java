/*
 * Defines two shared instances, kWPE_CWPC with code 0 and kWPE_JWPC with code 1. from_int,
 * toString and readResolve map codes to these objects and names. Any other code throws BAD_PARAM.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

final public class eWebPubEngEntity
	implements IDLEntity
{
	private        int value = -1;

	public static final int _kWPE_CWPC = 0;
	public static final eWebPubEngEntity kWPE_CWPC = new eWebPubEngEntity(_kWPE_CWPC);
	public static final int _kWPE_JWPC = 1;
	public static final eWebPubEngEntity kWPE_JWPC = new eWebPubEngEntity(_kWPE_JWPC);



	public int value()
	{
		return value;
	}

	/**
	 * Example: from_int(0) returns kWPE_CWPC, and from_int(-1) throws BAD_PARAM.
	 */
	public static eWebPubEngEntity from_int(int value)
	{
		switch(value)
		{
			case _kWPE_CWPC:
				return kWPE_CWPC;
			case _kWPE_JWPC:
				return kWPE_JWPC;
		}
		throw new BAD_PARAM();
	}

	@Override
	public String toString()
	{
		switch(value)
		{
			case _kWPE_CWPC:
				return "kWPE_CWPC";
			case _kWPE_JWPC:
				return "kWPE_JWPC";
		}
		throw new BAD_PARAM();
	}

  	protected eWebPubEngEntity (int value)
	{
		this.value = value;
	}

    	Object readResolve()
        	throws ObjectStreamException
    	{
		return from_int(value());
    	}
}
