/*
 * Moves WebPubWorkerNotification values through CORBA streams and Any containers. write sends the
 * identifier through CompressedStringHelper and then the status through eWebPubEngStatusHelper,
 * and read takes them back in that order. type builds the struct TypeCode from the same two
 * members once and keeps it in a static field.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class WebPubWorkerNotificationHelper {
    private static TypeCode _type = null;
    public WebPubWorkerNotificationHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // The member order here must match read and write, because this TypeCode describes the
            // layout those methods produce.
            _type = ORB.init().create_struct_tc(WebPubWorkerNotificationHelper.id(),"WebPubWorkerNotification",new StructMember[]{
                new StructMember("mIdentifier",CompressedStringHelper.type(),null),
                new StructMember("mStatus",eWebPubEngStatusHelper.type(),null)
            });
        }
        return _type;
    }

    public static void insert(Any any, WebPubWorkerNotification s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static WebPubWorkerNotification extract(Any any) {
        // Reads straight from the Any's stream, so the Any must hold this struct as insert wrote
        // it.
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/WebPubWorkerNotification:1.0";
    }

    public static WebPubWorkerNotification read(InputStream in) {
        WebPubWorkerNotification result = new WebPubWorkerNotification();
        // The identifier comes first and is cast to short[], matching the first write call.
        result.mIdentifier = (short[])CompressedStringHelper.read(in);
        result.mStatus = eWebPubEngStatusHelper.read(in);
        return result;
    }

    public static void write(OutputStream out, WebPubWorkerNotification s) {
        CompressedStringHelper.write(out,s.mIdentifier);
        eWebPubEngStatusHelper.write(out,s.mStatus);
    }

}
