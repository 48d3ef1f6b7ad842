/*
 * Models scheduled-task states as shared constant objects with int codes 0 to 4: invalid, idle,
 * running, disabled and total. from_int is the single path from a code to a constant, used when
 * reading streams and by readResolve. Each state therefore exists as one object and can be
 * compared with ==.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eScheduleTaskState"
 */

public final class eScheduleTaskState
    implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * The int code; the constructor always sets it, replacing -1.
     */
    private        int __value = -1;

    public static final int _kSTS_Invalid = 0;
    public static final eScheduleTaskState kSTS_Invalid = new eScheduleTaskState(_kSTS_Invalid);
    public static final int _kSTS_Idle = 1;
    public static final eScheduleTaskState kSTS_Idle = new eScheduleTaskState(_kSTS_Idle);
    public static final int _kSTS_Running = 2;
    public static final eScheduleTaskState kSTS_Running = new eScheduleTaskState(_kSTS_Running);
    public static final int _kSTS_Disabled = 3;
    public static final eScheduleTaskState kSTS_Disabled = new eScheduleTaskState(_kSTS_Disabled);
    /**
     * kSTS_Total's code 4 equals the count of the four states before it, yet it is a real member
     * that from_int and toString accept.
     */
    public static final int _kSTS_Total = 4;
    public static final eScheduleTaskState kSTS_Total = new eScheduleTaskState(_kSTS_Total);

    public int value()
    {
        return __value;
    }

    /**
     * Codes 0 to 4 resolve, so 2 gives kSTS_Running; any other code throws BAD_PARAM.
     */
    public static eScheduleTaskState from_int(int value)
    {
        switch(value)
        {
        case _kSTS_Invalid: return kSTS_Invalid;
        case _kSTS_Idle: return kSTS_Idle;
        case _kSTS_Running: return kSTS_Running;
        case _kSTS_Disabled: return kSTS_Disabled;
        case _kSTS_Total: return kSTS_Total;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        switch(__value)
        {
        case _kSTS_Invalid: return "kSTS_Invalid";
        case _kSTS_Idle: return "kSTS_Idle";
        case _kSTS_Running: return "kSTS_Running";
        case _kSTS_Disabled: return "kSTS_Disabled";
        case _kSTS_Total: return "kSTS_Total";
        default:
            throw new org.omg.CORBA.BAD_PARAM ();
        }
    }

    protected eScheduleTaskState (int value)
    {
        __value = value;
    }

    /**
     * Java deserialization calls this to return the shared constant instead of a duplicate object.
     */
    Object readResolve() throws java.io.ObjectStreamException
    {
        return from_int(value());
    }
}
