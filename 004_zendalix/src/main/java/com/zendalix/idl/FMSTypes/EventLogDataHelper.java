/*
 * Converts EventLogData to and from the CORBA wire form and builds its struct TypeCode. type(),
 * read and write all use the member order timestamp, severity, text, id; changing one without the
 * others breaks a round trip.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class EventLogDataHelper
{
    /**
     * Built on the first type() call and reused after that.
     */
    private static TypeCode _type = null;
    public static TypeCode type(){
        if(_type == null){
	    _type = ORB.init().create_struct_tc(id(), "EventLogData",
                new StructMember[] {
                	new StructMember("mTimeStamp", com.zendalix.idl.FMS.CompressedStringHelper.type(), null),
                	new StructMember("mSeverity", com.zendalix.idl.FMS.eErrorIDsHelper.type(), null),
                	new StructMember("mMessageText", com.zendalix.idl.FMS.CompressedStringHelper.type(), null),
                	new StructMember("mMessageID", ORB.init().get_primitive_tc(TCKind.from_int(5)), null)
                }
            );
	}
	return _type;
    }

    public static void insert(Any any, EventLogData s){
	any.type(type());
	write(any.create_output_stream(), s);
    }

    /**
     * Reads from the Any without checking its type code.
     */
    public static EventLogData extract(Any any){
	return read(any.create_input_stream());
    }

    public static String id(){
	return "IDL:FMSTypes/EventLogData:1.0";
    }

    public static EventLogData read(InputStream in){
	EventLogData result = new EventLogData();
	result.mTimeStamp = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mSeverity = com.zendalix.idl.FMS.eErrorIDsHelper.read(in);
	result.mMessageText = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	// Paired with write_ulong in write; the Java int holds the same 32 bits, so ids above
	// Integer.MAX_VALUE show up here as negative numbers.
	result.mMessageID = in.read_ulong();
	return result;
    }

    public static void write(OutputStream out, EventLogData s){
    	com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mTimeStamp);
    	com.zendalix.idl.FMS.eErrorIDsHelper.write(out, s.mSeverity);
    	com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mMessageText);
        out.write_ulong(s.mMessageID);
    }
}
