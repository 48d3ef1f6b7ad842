/*
 * Moves WebPubWorkerReply values through CORBA streams and Any containers, using
 * CompressedStringHelper for the single array. type builds the one-member struct TypeCode on first
 * use and caches it in a static field.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class WebPubWorkerReplyHelper {
    private static TypeCode _type = null;
    public WebPubWorkerReplyHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // The single member reuses CompressedStringHelper's TypeCode, so it matches what write
            // puts on the stream.
            _type = ORB.init().create_struct_tc(WebPubWorkerReplyHelper.id(),"WebPubWorkerReply",new StructMember[]{
                new StructMember("mReplyPlaceholder",CompressedStringHelper.type(),null)
            });
        }
        return _type;
    }

    public static void insert(Any any, WebPubWorkerReply s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static WebPubWorkerReply extract(Any any) {
        // Reads straight from the Any's stream, so the Any must already hold this struct.
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/WebPubWorkerReply:1.0";
    }

    public static WebPubWorkerReply read(InputStream in) {
        WebPubWorkerReply result = new WebPubWorkerReply();
        // The CompressedStringHelper.read result is cast to short[] before it is stored.
        result.mReplyPlaceholder = (short[])CompressedStringHelper.read(in);
        return result;
    }

    public static void write(OutputStream out, WebPubWorkerReply s) {
        CompressedStringHelper.write(out,s.mReplyPlaceholder);
    }

}
