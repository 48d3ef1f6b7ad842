/*
 * Converts eWorkerStatus to and from CORBA streams and Any values. The status is written as its
 * int code in a CORBA long and read back through eWorkerStatus.from_int. The TypeCode is built on
 * the first type() call and reused after that. insert stamps that TypeCode on the Any before
 * writing the value.
 */
package com.zendalix.idl.FMSTypes;

/**
* Status of a worker Worker.
*/
public final class eWorkerStatusHelper {
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type () {
	if (_type == null) {
	    // Member names are listed in code order, so each name's position matches its constant's
	    // value().
	    _type = org.omg.CORBA.ORB.init().create_enum_tc(com.zendalix.idl.FMSTypes.eWorkerStatusHelper.id(),"eWorkerStatus",new String[] { "kWS_Invalid", "kWS_Running", "kWS_Terminated", "kWS_Unreachable" });
	}
        return _type;
    }

    public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.eWorkerStatus that) {
        any.type(type());
        write(any.create_output_stream(),that);
    }

    public static com.zendalix.idl.FMSTypes.eWorkerStatus extract (org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/eWorkerStatus:1.0";
    } 

    public static com.zendalix.idl.FMSTypes.eWorkerStatus read (org.omg.CORBA.portable.InputStream in) {
        // An unknown code read from the stream ends in BAD_PARAM from from_int.
        return eWorkerStatus.from_int(in.read_long());
    }

    public static void write (org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.eWorkerStatus that) {
        out.write_long(that.value());
    }
}
