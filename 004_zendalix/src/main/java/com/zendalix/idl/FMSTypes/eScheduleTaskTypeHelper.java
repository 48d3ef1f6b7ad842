/*
 * Gives eScheduleTaskType its CORBA form. It builds an enum TypeCode and puts the value on streams
 * as a 32-bit long. insert and extract use those to move it into and out of an Any.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eScheduleTaskType"
 */

public final class eScheduleTaskTypeHelper
{
    /**
     * Created on the first type() call and cached afterwards.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // Names are in code order, so index 0 is kTT_Invalid and index 6 is kTT_Total.
            _type = orb.create_enum_tc (id (), "eScheduleTaskType", new String[] { "kTT_Invalid", "kTT_Backup", "kTT_Script", "kTT_SendMessage", "kTT_Verify", "kTT_ScriptMaker", "kTT_Total"} );
        }
        return _type;
    }
    public static void insert(org.omg.CORBA.Any any, eScheduleTaskType s)
    {
        // The Any is typed first, then the value is written into the output stream the Any
        // provides.
        any.type(type ());
        write (any.create_output_stream (), s);
    }
    public static eScheduleTaskType extract(org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/eScheduleTaskType:1.0";
    }

    /**
     * The long read is decoded by from_int, which throws BAD_PARAM for codes outside 0 to 6.
     */
    public static eScheduleTaskType read (org.omg.CORBA.portable.InputStream in)
    {
        return eScheduleTaskType.from_int (in.read_long ());
    }

    public static void write (org.omg.CORBA.portable.OutputStream out, eScheduleTaskType s)
    {
        // Writes the int code, so kTT_Verify goes out as 4; a null argument throws
        // NullPointerException.
        out.write_long (s.value ());
    }

}
