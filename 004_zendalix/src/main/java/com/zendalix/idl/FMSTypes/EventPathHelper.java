/*
 * Converts EventPath to and from the CORBA wire form and builds its struct TypeCode. type(), read
 * and write all follow the member order type, path, name, id, so any change to one must be made to
 * all three.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class EventPathHelper
{
    /**
     * Built on the first type() call and reused after that.
     */
    private static TypeCode _type = null;
    public static TypeCode type(){
        if(_type == null){
	    _type = ORB.init().create_struct_tc(id(), "EventPath",
                new StructMember[] {
                	new StructMember("mType", com.zendalix.idl.FMS.CompressedStringHelper.type(), null),
                	new StructMember("mPath", com.zendalix.idl.FMS.CompressedStringHelper.type(), null),
                	new StructMember("mName", com.zendalix.idl.FMS.CompressedStringHelper.type(), null),
                	new StructMember("mID", ORB.init().get_primitive_tc(TCKind.from_int(5)), null)
                }
            );
	}
	return _type;
    }

    public static void insert(Any any, EventPath s){
	any.type(type());
	write(any.create_output_stream(), s);
    }

    /**
     * Reads from the Any's input stream without checking the Any's type code.
     */
    public static EventPath extract(Any any){
	return read(any.create_input_stream());
    }

    public static String id(){
	return "IDL:FMSTypes/EventPath:1.0";
    }

    public static EventPath read(InputStream in){
	EventPath result = new EventPath();
	result.mType = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mPath = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mName = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	// Matches write_ulong in write; an id above Integer.MAX_VALUE comes back as a negative Java
	// int.
	result.mID = in.read_ulong();
	return result;
    }

    public static void write(OutputStream out, EventPath s){
    	com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mType);
    	com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mPath);
    	com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mName);
        out.write_ulong(s.mID);
    }
}
