/*
 * Moves WebPubWorkerSetting values through CORBA streams and Any containers. write sends mName and
 * then mValue through CompressedStringHelper, and read takes them back in that order. type builds
 * the two-member struct TypeCode once and caches it in a static field.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class WebPubWorkerSettingHelper {
    private static TypeCode _type = null;
    public WebPubWorkerSettingHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // Both members use CompressedStringHelper's TypeCode and follow the order in which
            // read and write handle them.
            _type = ORB.init().create_struct_tc(WebPubWorkerSettingHelper.id(),"WebPubWorkerSetting",new StructMember[]{
                new StructMember("mName",CompressedStringHelper.type(),null),
                new StructMember("mValue",CompressedStringHelper.type(),null)
            });
        }
        return _type;
    }

    public static void insert(Any any, WebPubWorkerSetting s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static WebPubWorkerSetting extract(Any any) {
        // Reads straight from the Any's stream, so the Any must hold this struct as insert wrote
        // it.
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/WebPubWorkerSetting:1.0";
    }

    public static WebPubWorkerSetting read(InputStream in) {
        WebPubWorkerSetting result = new WebPubWorkerSetting();
        // mName is read first and mValue second, mirroring write. Each result is cast to short[].
        result.mName = (short[])CompressedStringHelper.read(in);
        result.mValue = (short[])CompressedStringHelper.read(in);
        return result;
    }

    public static void write(OutputStream out, WebPubWorkerSetting s) {
        CompressedStringHelper.write(out,s.mName);
        CompressedStringHelper.write(out,s.mValue);
    }

}
