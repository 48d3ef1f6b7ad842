/*
 * Handles CORBA transport for eScheduleTaskState. It builds an enum TypeCode and reads and writes
 * the state as a 32-bit long. insert and extract put the state into or take it out of an Any using
 * those same pieces.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eScheduleTaskState"
 */

public final class eScheduleTaskStateHelper
{
    /**
     * Left null until type() first runs, then reused.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // The five names sit in code order, so index 3 is kSTS_Disabled.
            _type = orb.create_enum_tc (id (), "eScheduleTaskState", new String[] { "kSTS_Invalid", "kSTS_Idle", "kSTS_Running", "kSTS_Disabled", "kSTS_Total"} );
        }
        return _type;
    }
    public static void insert(org.omg.CORBA.Any any, eScheduleTaskState s)
    {
        // Sets the Any's type code before the value is marshalled into the stream the Any
        // supplies.
        any.type(type ());
        write (any.create_output_stream (), s);
    }
    public static eScheduleTaskState extract(org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/eScheduleTaskState:1.0";
    }

    /**
     * The long read is passed to from_int, so a code such as 7 fails with BAD_PARAM.
     */
    public static eScheduleTaskState read (org.omg.CORBA.portable.InputStream in)
    {
        return eScheduleTaskState.from_int (in.read_long ());
    }

    public static void write (org.omg.CORBA.portable.OutputStream out, eScheduleTaskState s)
    {
        // Writes the int code, so kSTS_Idle is sent as 1; a null state throws
        // NullPointerException.
        out.write_long (s.value ());
    }

}
