/*
 * Defines two shared instances, kWPECmdOp_Invalid with code 0 and kWPECmdOp_WorkerAdd with code 1.
 * from_int and toString convert between code, instance and name, and both throw BAD_PARAM for any
 * other code. readResolve maps deserialized copies back to these two objects.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

final public class eWebPubEngCommandOp
	implements IDLEntity
{
	private        int value = -1;

	public static final int _kWPECmdOp_Invalid = 0;
	public static final eWebPubEngCommandOp kWPECmdOp_Invalid = new eWebPubEngCommandOp(_kWPECmdOp_Invalid);
	public static final int _kWPECmdOp_WorkerAdd = 1;
	public static final eWebPubEngCommandOp kWPECmdOp_WorkerAdd = new eWebPubEngCommandOp(_kWPECmdOp_WorkerAdd);



	public int value()
	{
		return value;
	}

	/**
	 * Example: from_int(1) returns kWPECmdOp_WorkerAdd, while from_int(2) throws BAD_PARAM.
	 */
	public static eWebPubEngCommandOp from_int(int value)
	{
		switch(value)
		{
			case _kWPECmdOp_Invalid:
				return kWPECmdOp_Invalid;
			case _kWPECmdOp_WorkerAdd:
				return kWPECmdOp_WorkerAdd;
		}
		throw new BAD_PARAM();
	}

	@Override
	public String toString()
	{
		switch(value)
		{
			case _kWPECmdOp_Invalid:
				return "kWPECmdOp_Invalid";
			case _kWPECmdOp_WorkerAdd:
				return "kWPECmdOp_WorkerAdd";
		}
		throw new BAD_PARAM();
	}

  	protected eWebPubEngCommandOp (int value)
	{
		this.value = value;
	}

    	Object readResolve()
        	throws ObjectStreamException
    	{
		return from_int(value());
    	}
}
