/*
 * Marshals SchedulesUsageInfo as a single unsigned 32-bit CORBA value. type() builds the TypeCode
 * lazily, and Any insert and extract are built on read and write.
 */
package com.zendalix.idl.FMSTypes;

public final class SchedulesUsageInfoHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if( _type == null ) {
            // TCKind 5 is tk_ulong in the standard numbering. This matches read_ulong and
            // write_ulong below, not the signed long used by the other structs' int members.
            _type =
            org.omg.CORBA.ORB.init().create_struct_tc( id(), "SchedulesUsageInfo", new org.omg.CORBA.StructMember[] {
                new org.omg.CORBA.StructMember( "maxEnabledSchedules", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 5 ) ), null )

            } );
        }
        return _type;
    }

    public static void insert( org.omg.CORBA.Any any, SchedulesUsageInfo s )
    {
        any.type( type() );
        write( any.create_output_stream(), s );
    }

    public static SchedulesUsageInfo extract( org.omg.CORBA.Any any )
    {
        return read( any.create_input_stream() );
    }

    public static String id()
    {
        return "IDL:FMSTypes/SchedulesUsageInfo:1.0";
    }

    public static SchedulesUsageInfo read( org.omg.CORBA.portable.InputStream in )
    {
        SchedulesUsageInfo result = new SchedulesUsageInfo();
        // read_ulong places the 32 bits in a Java int with no range check or sign conversion.
        // write_ulong sends the same bits back, so a value round-trips even when it is negative in
        // Java.
        result.maxEnabledSchedules = in.read_ulong();
        return result;
    }

    public static void write( org.omg.CORBA.portable.OutputStream out, SchedulesUsageInfo s )
    {
        out.write_ulong( s.maxEnabledSchedules );
    }


}
