/*
 * Marshals ScheduleNotification field by field: index, name through CompressedStringHelper, task
 * type through eScheduleTaskTypeHelper, the run-now flag, then error data through ErrorDataHelper.
 * The same sequence appears in the struct TypeCode, in read and in write. The wire carries no
 * field tags, so any change to one of these three must be made in all of them.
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

public final class ScheduleNotificationHelper {
    private static TypeCode _type = null;

    public ScheduleNotificationHelper() {
    }

    public static TypeCode type() {
        if (_type == null) {
            // Members are listed in the same order as read and write, and the two primitive
            // members take their TypeCodes from the ORB by TCKind.
            _type = ORB.init().create_struct_tc(ScheduleNotificationHelper.id(), "ScheduleNotification", new StructMember[]{new StructMember("mIndex", ORB.init().get_primitive_tc(TCKind.from_int(3)), null), new StructMember("mName", CompressedStringHelper.type(), null), new StructMember("mTaskType", eScheduleTaskTypeHelper.type(), null), new StructMember("mRunNow", ORB.init().get_primitive_tc(TCKind.from_int(8)), null), new StructMember("mError", ErrorDataHelper.type(), null)});
        }

        return _type;
    }

    public static void insert(Any any, ScheduleNotification s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ScheduleNotification extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:FMSTypes/ScheduleNotification:1.0";
    }

    /**
     * Each helper consumes exactly its own field's bytes, so the order must stay index, name, task
     * type, flag, error to line up with write.
     */
    public static ScheduleNotification read(InputStream in) {
        ScheduleNotification result = new ScheduleNotification();
        result.mIndex = in.read_long();
        result.mName = CompressedStringHelper.read(in);
        result.mTaskType = eScheduleTaskTypeHelper.read(in);
        result.mRunNow = in.read_boolean();
        result.mError = ErrorDataHelper.read(in);
        return result;
    }

    /**
     * mIndex is written with write_long to match read_long in read.
     */
    public static void write(OutputStream out, ScheduleNotification s) {
        out.write_long(s.mIndex);
        CompressedStringHelper.write(out, s.mName);
        eScheduleTaskTypeHelper.write(out, s.mTaskType);
        out.write_boolean(s.mRunNow);
        ErrorDataHelper.write(out, s.mError);
    }
}
