/*
 * Marshals a ScheduleList, an aliased unbounded sequence of ScheduleOperation, as a count followed
 * by that many elements, each written through ScheduleOperationHelper. read takes the count first
 * and rejects a count larger than the bytes the stream says are available before it allocates the
 * array.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ScheduleListHelper {
    private static TypeCode _type = null;

    public ScheduleListHelper() {
    }

    public static void insert(Any any, ScheduleOperation[] s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ScheduleOperation[] extract(Any any) {
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            // Bound 0 in create_sequence_tc marks the sequence as unbounded, and the alias gives
            // it the ScheduleList name and ID.
            _type = ORB.init().create_alias_tc(ScheduleListHelper.id(), "ScheduleList", ORB.init().create_sequence_tc(0, ScheduleOperationHelper.type()));
        }

        return _type;
    }

    public static String id() {
        return "IDL:FMSTypes/ScheduleList:1.0";
    }

    public static ScheduleOperation[] read(InputStream _in) {
        int length = _in.read_long();

        try {
            // The check runs only when available() reports a positive number: with 10 elements
            // announced and 4 bytes available, MARSHAL is thrown. If available() is 0 or throws
            // IOException, the count is accepted unchecked.
            int x = _in.available();
            if (x > 0 && length > x) {
                throw new MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + length);
            }
        } catch (IOException e) {
        }

        ScheduleOperation[] _result = new ScheduleOperation[length];

        for (int i = 0; i < _result.length; ++i) {
            _result[i] = ScheduleOperationHelper.read(_in);
        }

        return _result;
    }

    public static void write(OutputStream _out, ScheduleOperation[] _s) {
        // The element count goes first so that read knows how many elements to decode and how
        // large an array to allocate.
        _out.write_long(_s.length);

        for (int i = 0; i < _s.length; ++i) {
            ScheduleOperationHelper.write(_out, _s[i]);
        }

    }
}
