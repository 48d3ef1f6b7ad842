/*
 * Marshals ResetPasswordRequest by writing its three short arrays one after another with
 * CompressedStringHelper, and builds the matching struct TypeCode for Any use. Nothing on the
 * stream marks where one field ends, so read must pull PIN, password and hint in the same order
 * write emits them.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ResetPasswordRequestHelper {
    private static TypeCode _type = null;

    public ResetPasswordRequestHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // All three members share the CompressedStringHelper TypeCode, and their order here
            // follows the order used on the stream.
            _type = ORB.init().create_struct_tc(ResetPasswordRequestHelper.id(), "ResetPasswordRequest", new StructMember[]{new StructMember("mPIN", CompressedStringHelper.type(), null), new StructMember("mPassword", CompressedStringHelper.type(), null), new StructMember("mHint", CompressedStringHelper.type(), null)});
        }

        return _type;
    }

    public static void insert(Any any, ResetPasswordRequest s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ResetPasswordRequest extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/ResetPasswordRequest:1.0";
    }

    /**
     * The order must match write: PIN, then password, then hint.
     */
    public static ResetPasswordRequest read(InputStream in) {
        ResetPasswordRequest result = new ResetPasswordRequest();
        result.mPIN = CompressedStringHelper.read(in);
        result.mPassword = CompressedStringHelper.read(in);
        result.mHint = CompressedStringHelper.read(in);
        return result;
    }

    public static void write(OutputStream out, ResetPasswordRequest s) {
        CompressedStringHelper.write(out, s.mPIN);
        CompressedStringHelper.write(out, s.mPassword);
        CompressedStringHelper.write(out, s.mHint);
    }
}
