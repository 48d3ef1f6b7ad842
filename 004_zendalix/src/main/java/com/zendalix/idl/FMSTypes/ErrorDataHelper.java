/*
 * Converts ErrorData to and from the CORBA wire form and describes its layout as a struct
 * TypeCode. read and write walk the eight fields in one fixed order: the five ints first, then the
 * three arrays through the FMS helpers. type() lists the struct members in that same order, so
 * adding or moving a field means changing all three together. insert and extract reach an Any
 * through these same methods.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ErrorDataHelper {
    /**
     * Stays null until the first call to type(), which builds it; later calls return the cached
     * TypeCode.
     */
    private static TypeCode _type = null;

    public static TypeCode type() {
        if (_type == null) {
            // The member names and types must follow the same order as the reads and writes below,
            // and the repository id comes from id().
            _type = ORB.init().create_struct_tc(id(), "ErrorData",
                    new StructMember[]{
                        new StructMember(
                    "MsgNumber",
                    ORB.init().get_primitive_tc(TCKind.from_int(3)),
                    null),
                        new StructMember(
                    "Severity",
                    ORB.init().get_primitive_tc(TCKind.from_int(3)),
                    null),
                        new StructMember(
                    "Category",
                    ORB.init().get_primitive_tc(TCKind.from_int(3)),
                    null),
                        new StructMember(
                    "ErrorNumber",
                    ORB.init().get_primitive_tc(TCKind.from_int(3)),
                    null),
                        new StructMember(
                    "ExtendedError",
                    ORB.init().get_primitive_tc(TCKind.from_int(3)),
                    null),
                        new StructMember(
                    "Parameters",
                    com.zendalix.idl.FMS.CompressedStringSeqHelper.type(),
                    null),
                        new StructMember(
                    "Timestamp",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(),
                    null),
                        new StructMember(
                    "EmailAddresses",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(),
                    null)
                    }
            );
        }
        return _type;
    }

    /**
     * Sets the Any's type code first, then writes the fields to an output stream that the Any
     * creates.
     */
    public static void insert(Any any, ErrorData s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    /**
     * Reads straight from the Any's input stream and does not check the Any's type code first.
     */
    public static ErrorData extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/ErrorData:1.0";
    }

    /**
     * Starts from the no-argument constructor and then overwrites every field, in the order write
     * emits them.
     */
    public static ErrorData read(InputStream in) {
        ErrorData result = new ErrorData();
        result.MsgNumber = in.read_long();
        result.Severity = in.read_long();
        result.Category = in.read_long();
        result.ErrorNumber = in.read_long();
        result.ExtendedError = in.read_long();
        result.Parameters = com.zendalix.idl.FMS.CompressedStringSeqHelper.read(in);
        result.Timestamp = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
        result.EmailAddresses = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
        return result;
    }

    /**
     * s must not be null, because every field is read from it; the arrays go to the FMS helpers
     * unchanged.
     */
    public static void write(OutputStream out, ErrorData s) {
        out.write_long(s.MsgNumber);
        out.write_long(s.Severity);
        out.write_long(s.Category);
        out.write_long(s.ErrorNumber);
        out.write_long(s.ExtendedError);
        com.zendalix.idl.FMS.CompressedStringSeqHelper.write(out, s.Parameters);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.Timestamp);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.EmailAddresses);
    }
}
