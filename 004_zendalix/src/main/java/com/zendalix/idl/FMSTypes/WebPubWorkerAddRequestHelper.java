/*
 * Converts WebPubWorkerAddRequest values to and from CORBA streams and Any containers, and
 * describes their layout as a struct TypeCode. write sends the four arrays through
 * CompressedStringHelper and then the three booleans. read takes them back in exactly that order,
 * so the two methods must change together. insert and extract apply the same pair to an Any. type
 * builds the TypeCode once and caches it in a static field.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class WebPubWorkerAddRequestHelper {
    /**
     * Cached TypeCode, null until the first call to type().
     */
    private static TypeCode _type = null;
    public WebPubWorkerAddRequestHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // The member names and their order match the fields that read and write handle. Each
            // array member reuses CompressedStringHelper's TypeCode, and each flag uses the
            // primitive boolean TypeCode.
            _type = ORB.init().create_struct_tc(WebPubWorkerAddRequestHelper.id(),"WebPubWorkerAddRequest",new StructMember[]{
                new StructMember("mMasterHost",CompressedStringHelper.type(),null),
                new StructMember("mUserName",CompressedStringHelper.type(),null),
                new StructMember("mPassword",CompressedStringHelper.type(),null),
                new StructMember("mWorkerHost",CompressedStringHelper.type(),null),
                new StructMember("mIsPasswordEncrypted",ORB.init().get_primitive_tc(TCKind.from_int(TCKind._tk_boolean)),null),
                new StructMember("mVerifyCertificate",ORB.init().get_primitive_tc(TCKind.from_int(TCKind._tk_boolean)),null),
                new StructMember("mForce",ORB.init().get_primitive_tc(TCKind.from_int(TCKind._tk_boolean)),null)
            });
        }
        return _type;
    }

    public static void insert(Any any, WebPubWorkerAddRequest s) {
        // Sets the Any's TypeCode to this struct first, then writes the value into the stream the
        // Any creates.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static WebPubWorkerAddRequest extract(Any any) {
        // Reads straight from the Any's input stream, so the Any must hold this struct as write
        // laid it out.
        return read(any.create_input_stream());
    }

    public static String id() {
        // Repository id that type() uses as the struct's id.
        return "IDL:FMSTypes/WebPubWorkerAddRequest:1.0";
    }

    public static WebPubWorkerAddRequest read(InputStream in) {
        WebPubWorkerAddRequest result = new WebPubWorkerAddRequest();
        // Each CompressedStringHelper.read result is cast to short[]. The order of these reads
        // mirrors write, field for field.
        result.mMasterHost = (short[])CompressedStringHelper.read(in);
        result.mUserName = (short[])CompressedStringHelper.read(in);
        result.mPassword = (short[])CompressedStringHelper.read(in);
        result.mWorkerHost = (short[])CompressedStringHelper.read(in);
        result.mIsPasswordEncrypted = in.read_boolean();
        result.mVerifyCertificate = in.read_boolean();
        result.mForce = in.read_boolean();
        return result;
    }

    /**
     * s must be non-null, since its fields are read directly.
     */
    public static void write(OutputStream out, WebPubWorkerAddRequest s) {
        CompressedStringHelper.write(out,s.mMasterHost);
        CompressedStringHelper.write(out,s.mUserName);
        CompressedStringHelper.write(out,s.mPassword);
        CompressedStringHelper.write(out,s.mWorkerHost);
        out.write_boolean(s.mIsPasswordEncrypted);
        out.write_boolean(s.mVerifyCertificate);
        out.write_boolean(s.mForce);
    }

}
