/*
 * Models kinds of scheduled task as shared constant objects with int codes 0 to 6, from invalid
 * through backup, script, send message, verify and script maker to total. from_int converts a code
 * into its constant and is used when decoding streams and by readResolve after Java
 * deserialization. Because of this only one object exists per kind, so callers may compare with
 * ==. toString returns the constant's name.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eScheduleTaskType"
 */

public final class eScheduleTaskType
    implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Int code for this kind; replaced by the constructor, so -1 never survives construction.
     */
    private        int __value = -1;

    public static final int _kTT_Invalid = 0;
    public static final eScheduleTaskType kTT_Invalid = new eScheduleTaskType(_kTT_Invalid);
    public static final int _kTT_Backup = 1;
    public static final eScheduleTaskType kTT_Backup = new eScheduleTaskType(_kTT_Backup);
    public static final int _kTT_Script = 2;
    public static final eScheduleTaskType kTT_Script = new eScheduleTaskType(_kTT_Script);
    public static final int _kTT_SendMessage = 3;
    public static final eScheduleTaskType kTT_SendMessage = new eScheduleTaskType(_kTT_SendMessage);
    public static final int _kTT_Verify = 4;
    public static final eScheduleTaskType kTT_Verify = new eScheduleTaskType(_kTT_Verify);
    public static final int _kTT_ScriptMaker = 5;
    public static final eScheduleTaskType kTT_ScriptMaker = new eScheduleTaskType(_kTT_ScriptMaker);
    /**
     * kTT_Total's code 6 matches the count of the six kinds before it, but it is still a valid
     * member that from_int returns.
     */
    public static final int _kTT_Total = 6;
    public static final eScheduleTaskType kTT_Total = new eScheduleTaskType(_kTT_Total);

    public int value()
    {
        return __value;
    }

    /**
     * Only 0 to 6 are accepted: 5 returns kTT_ScriptMaker, while 7 or -1 throws BAD_PARAM.
     */
    public static eScheduleTaskType from_int(int value)
    {
        switch(value)
        {
        case _kTT_Invalid: return kTT_Invalid;
        case _kTT_Backup: return kTT_Backup;
        case _kTT_Script: return kTT_Script;
        case _kTT_SendMessage: return kTT_SendMessage;
        case _kTT_Verify: return kTT_Verify;
        case _kTT_ScriptMaker: return kTT_ScriptMaker;
        case _kTT_Total: return kTT_Total;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Gives the constant's name and throws BAD_PARAM for a code outside the seven listed.
     */
    public String toString()
    {
        switch(__value)
        {
        case _kTT_Invalid: return "kTT_Invalid";
        case _kTT_Backup: return "kTT_Backup";
        case _kTT_Script: return "kTT_Script";
        case _kTT_SendMessage: return "kTT_SendMessage";
        case _kTT_Verify: return "kTT_Verify";
        case _kTT_ScriptMaker: return "kTT_ScriptMaker";
        case _kTT_Total: return "kTT_Total";
        default:
            throw new org.omg.CORBA.BAD_PARAM ();
        }
    }

    protected eScheduleTaskType (int value)
    {
        __value = value;
    }

    /**
     * Swaps a deserialized copy for the shared constant with the same code.
     */
    Object readResolve() throws java.io.ObjectStreamException
    {
        return from_int(value());
    }
}
