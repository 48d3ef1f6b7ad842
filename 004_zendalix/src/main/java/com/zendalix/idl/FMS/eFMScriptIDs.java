/*
 * Represents a CORBA enumeration of nine shared instances with codes 0 to 8, each paired with a
 * public int constant. from_int and toString translate codes into instances and names, and both
 * throw org.omg.CORBA.BAD_PARAM for any other code. readResolve routes deserialized copies back to
 * the shared constants.
 */
package com.zendalix.idl.FMS;

public final class eFMScriptIDs implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * The -1 default is replaced by the constructor argument on each construction.
	 */
	private         int value = (int)-1;
	public static final int _kFSID_Invalid = 0;
	public static final eFMScriptIDs kFSID_Invalid = new eFMScriptIDs(_kFSID_Invalid);
	public static final int _kFSID_GetFMScriptNames = 1;
	public static final eFMScriptIDs kFSID_GetFMScriptNames = new eFMScriptIDs(_kFSID_GetFMScriptNames);
	public static final int _kFSID_RunFMScript = 2;
	public static final eFMScriptIDs kFSID_RunFMScript = new eFMScriptIDs(_kFSID_RunFMScript);
	public static final int _kFSID_StopFMScript = 3;
	public static final eFMScriptIDs kFSID_StopFMScript = new eFMScriptIDs(_kFSID_StopFMScript);
	public static final int _kFSID_GetPluginList = 4;
	public static final eFMScriptIDs kFSID_GetPluginList = new eFMScriptIDs(_kFSID_GetPluginList);
	public static final int _kFSID_EnablePlugin = 5;
	public static final eFMScriptIDs kFSID_EnablePlugin = new eFMScriptIDs(_kFSID_EnablePlugin);
	public static final int _kFSID_DisablePlugin = 6;
	public static final eFMScriptIDs kFSID_DisablePlugin = new eFMScriptIDs(_kFSID_DisablePlugin);
	public static final int _kFSID_Stop = 7;
	public static final eFMScriptIDs kFSID_Stop = new eFMScriptIDs(_kFSID_Stop);
	/**
	 * kFSID_Total is an ordinary member with code 8, so from_int(8) and the helper accept it like
	 * any other member.
	 */
	public static final int _kFSID_Total = 8;
	public static final eFMScriptIDs kFSID_Total = new eFMScriptIDs(_kFSID_Total);
	public int value()
	{
		return value;
	}
	/**
	 * Returns the shared constant for the code, so callers may compare results with ==. For
	 * example, from_int(2) gives kFSID_RunFMScript.
	 */
	public static eFMScriptIDs from_int(int value)
	{
		switch (value)
		{
			case _kFSID_Invalid:
				return kFSID_Invalid;
			case _kFSID_GetFMScriptNames:
				return kFSID_GetFMScriptNames;
			case _kFSID_RunFMScript:
				return kFSID_RunFMScript;
			case _kFSID_StopFMScript:
				return kFSID_StopFMScript;
			case _kFSID_GetPluginList:
				return kFSID_GetPluginList;
			case _kFSID_EnablePlugin:
				return kFSID_EnablePlugin;
			case _kFSID_DisablePlugin:
				return kFSID_DisablePlugin;
			case _kFSID_Stop:
				return kFSID_Stop;
			case _kFSID_Total:
				return kFSID_Total;
			// Codes outside 0 to 8, such as 9 or -1, throw the unchecked BAD_PARAM.
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	/**
	 * Yields the member name for the code, for example "kFSID_Stop" for 7.
	 */
	public String toString()
	{
		switch (value)
		{
			case _kFSID_Invalid:
				return "kFSID_Invalid";
			case _kFSID_GetFMScriptNames:
				return "kFSID_GetFMScriptNames";
			case _kFSID_RunFMScript:
				return "kFSID_RunFMScript";
			case _kFSID_StopFMScript:
				return "kFSID_StopFMScript";
			case _kFSID_GetPluginList:
				return "kFSID_GetPluginList";
			case _kFSID_EnablePlugin:
				return "kFSID_EnablePlugin";
			case _kFSID_DisablePlugin:
				return "kFSID_DisablePlugin";
			case _kFSID_Stop:
				return "kFSID_Stop";
			case _kFSID_Total:
				return "kFSID_Total";
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	/**
	 * Only code in this package can call this constructor, since the class is final and the
	 * constructor is protected.
	 */
	protected eFMScriptIDs(int value)
	{
		this.value = value;
	}
	/**
	 * Java deserialization invokes this to replace the copy it read with the shared constant of
	 * the same code. An unknown code throws BAD_PARAM.
	 */
	Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
