/*
 * Marshals an unbounded sequence of ComponentOperation, registered under the alias ComponentList.
 * The encoding is a 32-bit element count followed by each element as ComponentOperationHelper
 * encodes it, and insert and extract pass an Any's streams through the same read and write.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentListHelper {
    public static void insert(org.omg.CORBA.Any any, ComponentOperation[] s) {
        any.type(type());
        write(any.create_output_stream(),s);
    }
    
    public static ComponentOperation[] extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }
    
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            _type = org.omg.CORBA.ORB.init().create_alias_tc(
                id(),"ComponentList",
                org.omg.CORBA.ORB.init().create_sequence_tc(0,com.zendalix.idl.FMSTypes.ComponentOperationHelper.type())
            );
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:FMSTypes/ComponentList:1.0";
    }
    
    public static ComponentOperation[] read(org.omg.CORBA.portable.InputStream is) {
        ComponentOperation[] result;
        // If the stream reports a positive number of available bytes and the count is larger,
        // decoding stops with MARSHAL. For example, a count of 300 with 40 bytes available is
        // rejected. An IOException from available() skips the check.
        int _l_result0 = is.read_long();
        try
        {
            int x = is.available();
            if(x > 0 && _l_result0 > x)
                throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + _l_result0);
        }
        catch ( java.io.IOException e ) { }
        // A negative count makes this allocation throw NegativeArraySizeException.
        result = new ComponentOperation[_l_result0];
        for(int _o0 = 0;_o0 < result.length; ++_o0)
            result[_o0]=com.zendalix.idl.FMSTypes.ComponentOperationHelper.read(is);
        return result;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream os, ComponentOperation[] s) {
        // The length is written first, matching the count that read expects before the elements.
        os.write_long(s.length);
        for(int _i0=0;_i0<s.length;++_i0)
            com.zendalix.idl.FMSTypes.ComponentOperationHelper.write(os,s[_i0]);
    }
    
}
