/*
 * Converts ReportEventRequest to and from CORBA streams and Any values and describes it with a
 * struct TypeCode. read and write handle the two fields in the same fixed order, event ID then
 * substrings, and the holder class calls these methods.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringSeqHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ReportEventRequestHelper {
    /**
     * Built on the first call to type() and returned on every later call.
     */
    private static TypeCode _type = null;

    public ReportEventRequestHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // The member names and their order here describe the same two fields that read and
            // write handle on the stream.
            _type = ORB.init().create_struct_tc(ReportEventRequestHelper.id(), "ReportEventRequest", new StructMember[]{new StructMember("mEventID", ORB.init().get_primitive_tc(TCKind.from_int(5)), null), new StructMember("mSubstrings", CompressedStringSeqHelper.type(), null)});
        }

        return _type;
    }

    public static void insert(Any any, ReportEventRequest s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ReportEventRequest extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/ReportEventRequest:1.0";
    }

    /**
     * read_ulong maps the unsigned wire value to a Java int, so wire values above 2147483647 come
     * back negative.
     */
    public static ReportEventRequest read(InputStream in) {
        ReportEventRequest result = new ReportEventRequest();
        result.mEventID = in.read_ulong();
        result.mSubstrings = CompressedStringSeqHelper.read(in);
        return result;
    }

    public static void write(OutputStream out, ReportEventRequest s) {
        out.write_ulong(s.mEventID);
        CompressedStringSeqHelper.write(out, s.mSubstrings);
    }
}
