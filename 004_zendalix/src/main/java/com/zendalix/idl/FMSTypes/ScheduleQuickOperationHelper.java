/*
 * Marshals ScheduleQuickOperation as a two-member struct: mIndex as a CORBA long, then mAdminName
 * in the CompressedString encoding. This is the same leading pair that ScheduleOperationHelper
 * writes. type() builds the TypeCode lazily, and Any insert and extract are routed through the
 * same read and write.
 */
package com.zendalix.idl.FMSTypes;

public final class ScheduleQuickOperationHelper
{
    /**
     * Built on the first type() call and reused by every later call.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if( _type == null ) {
            _type =
            org.omg.CORBA.ORB.init().create_struct_tc( id(), "ScheduleQuickOperation", new org.omg.CORBA.StructMember[] {
                new org.omg.CORBA.StructMember( "mIndex", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mAdminName", com.zendalix.idl.FMS.CompressedStringHelper.type(), null )

            } );
        }
        return _type;
    }

    public static void insert( org.omg.CORBA.Any any, ScheduleQuickOperation s )
    {
        any.type( type() );
        write( any.create_output_stream(), s );
    }

    public static ScheduleQuickOperation extract( org.omg.CORBA.Any any )
    {
        return read( any.create_input_stream() );
    }

    public static String id()
    {
        return "IDL:FMSTypes/ScheduleQuickOperation:1.0";
    }

    /**
     * Reads mIndex, then mAdminName. CompressedStringHelper.read yields the short array that is
     * stored directly in the struct.
     */
    public static ScheduleQuickOperation read( org.omg.CORBA.portable.InputStream in )
    {
        ScheduleQuickOperation result = new ScheduleQuickOperation();
        result.mIndex = in.read_long();
        result.mAdminName = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        return result;
    }

    /**
     * s must be non-null, and the order of the two writes must match read and type().
     */
    public static void write( org.omg.CORBA.portable.OutputStream out, ScheduleQuickOperation s )
    {
        out.write_long( s.mIndex );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mAdminName );
    }


}
