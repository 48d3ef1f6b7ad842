/*
 * Marshals SchedulesData as a boolean followed by the schedule list, handing the list to
 * ScheduleListHelper, whose read yields a ScheduleOperation array. type() lazily builds the struct
 * TypeCode from those two parts, and insert and extract reuse read and write.
 */
package com.zendalix.idl.FMSTypes;

public final class SchedulesDataHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if( _type == null ) {
            _type =
            org.omg.CORBA.ORB.init().create_struct_tc( id(), "SchedulesData", new org.omg.CORBA.StructMember[] {
                new org.omg.CORBA.StructMember( "mMasterEnabled", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mList", ScheduleListHelper.type(), null )

            } );
        }
        return _type;
    }

    public static void insert( org.omg.CORBA.Any any, SchedulesData s )
    {
        any.type( type() );
        write( any.create_output_stream(), s );
    }

    public static SchedulesData extract( org.omg.CORBA.Any any )
    {
        return read( any.create_input_stream() );
    }
    
    public static String id()
    {
        return "IDL:FMSTypes/SchedulesData:1.0";
    }

    /**
     * The flag comes first, so it must be consumed before ScheduleListHelper.read. Swapping these
     * two lines would misread the list's leading bytes as the flag.
     */
    public static SchedulesData read( org.omg.CORBA.portable.InputStream in )
    {
        SchedulesData result = new SchedulesData();
        result.mMasterEnabled = in.read_boolean();
        result.mList = ScheduleListHelper.read( in );
        return result;
    }

    /**
     * s must be non-null, and the flag must precede the list to match read.
     */
    public static void write( org.omg.CORBA.portable.OutputStream out, SchedulesData s )
    {
        out.write_boolean( s.mMasterEnabled );
        ScheduleListHelper.write( out, s.mList );
    }


}
