/*
 * Represents a CORBA enumeration of nine shared instances with codes 0 to 8, each with a public
 * int constant usable as a switch label. from_int converts codes into instances and toString
 * converts instances into member names, and both throw org.omg.CORBA.BAD_PARAM on any other code.
 * readResolve keeps deserialized values identical to the shared constants.
 */
package com.zendalix.idl.FMS;

public final class eHelperOpCode implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Replaced by the constructor argument on each construction, so none of the constants keeps
	 * -1.
	 */
	private         int value = (int)-1;
	public static final int _kHOP_GetPasskey = 0;
	public static final eHelperOpCode kHOP_GetPasskey = new eHelperOpCode(_kHOP_GetPasskey);
	public static final int _kHOP_CreateFolder = 1;
	public static final eHelperOpCode kHOP_CreateFolder = new eHelperOpCode(_kHOP_CreateFolder);
	public static final int _kHOP_AuthenticateUser = 2;
	public static final eHelperOpCode kHOP_AuthenticateUser = new eHelperOpCode(_kHOP_AuthenticateUser);
	public static final int _kHOP_ValidateGroup = 3;
	public static final eHelperOpCode kHOP_ValidateGroup = new eHelperOpCode(_kHOP_ValidateGroup);
	public static final int _kHOP_SendMail = 4;
	public static final eHelperOpCode kHOP_SendMail = new eHelperOpCode(_kHOP_SendMail);
	public static final int _kHOP_GetHelperWebservicePort = 5;
	public static final eHelperOpCode kHOP_GetHelperWebservicePort = new eHelperOpCode(_kHOP_GetHelperWebservicePort);
	public static final int _kHOP_GetComponentProcessData = 6;
	public static final eHelperOpCode kHOP_GetComponentProcessData = new eHelperOpCode(_kHOP_GetComponentProcessData);
	public static final int _kHOP_AuthInternalUser = 7;
	public static final eHelperOpCode kHOP_AuthInternalUser = new eHelperOpCode(_kHOP_AuthInternalUser);
	public static final int _kHOP_WPECommand = 8;
	public static final eHelperOpCode kHOP_WPECommand = new eHelperOpCode(_kHOP_WPECommand);
	/**
	 * Returns the code that the helper writes, for example 4 for kHOP_SendMail.
	 */
	public int value()
	{
		return value;
	}
	/**
	 * Returns a shared constant rather than a new instance. For example, from_int(6) gives
	 * kHOP_GetComponentProcessData.
	 */
	public static eHelperOpCode from_int(int value)
	{
		switch (value)
		{
			case _kHOP_GetPasskey:
				return kHOP_GetPasskey;
			case _kHOP_CreateFolder:
				return kHOP_CreateFolder;
			case _kHOP_AuthenticateUser:
				return kHOP_AuthenticateUser;
			case _kHOP_ValidateGroup:
				return kHOP_ValidateGroup;
			case _kHOP_SendMail:
				return kHOP_SendMail;
			case _kHOP_GetHelperWebservicePort:
				return kHOP_GetHelperWebservicePort;
			case _kHOP_GetComponentProcessData:
				return kHOP_GetComponentProcessData;
			case _kHOP_AuthInternalUser:
				return kHOP_AuthInternalUser;
			case _kHOP_WPECommand:
				return kHOP_WPECommand;
			// Codes such as 9 or -1 throw the unchecked BAD_PARAM.
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	/**
	 * Returns the member name matching the helper's name list, for example "kHOP_WPECommand" for
	 * code 8.
	 */
	public String toString()
	{
		switch (value)
		{
			case _kHOP_GetPasskey:
				return "kHOP_GetPasskey";
			case _kHOP_CreateFolder:
				return "kHOP_CreateFolder";
			case _kHOP_AuthenticateUser:
				return "kHOP_AuthenticateUser";
			case _kHOP_ValidateGroup:
				return "kHOP_ValidateGroup";
			case _kHOP_SendMail:
				return "kHOP_SendMail";
			case _kHOP_GetHelperWebservicePort:
				return "kHOP_GetHelperWebservicePort";
			case _kHOP_GetComponentProcessData:
				return "kHOP_GetComponentProcessData";
			case _kHOP_AuthInternalUser:
				return "kHOP_AuthInternalUser";
			case _kHOP_WPECommand:
				return "kHOP_WPECommand";
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	protected eHelperOpCode(int value)
	{
		this.value = value;
	}
	/**
	 * Java serialization calls this after reading an instance; it returns the shared constant for
	 * the code that was read. An unknown code throws BAD_PARAM.
	 */
	Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
