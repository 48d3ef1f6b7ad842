/*
 * Marshals an unbounded sequence of ComponentData, registered under the alias ComponentDataList.
 * The encoding is a 32-bit element count followed by each element as ComponentDataHelper encodes
 * it, and insert and extract route an Any through the same read and write.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentDataListHelper {
    public static void insert(org.omg.CORBA.Any any, ComponentData[] s) {
        any.type(type());
        write(any.create_output_stream(),s);
    }
    
    public static ComponentData[] extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }
    
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            _type = org.omg.CORBA.ORB.init().create_alias_tc(
                id(),"ComponentDataList",
                org.omg.CORBA.ORB.init().create_sequence_tc(0,com.zendalix.idl.FMSTypes.ComponentDataHelper.type())
            );
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:FMSTypes/ComponentDataList:1.0";
    }
    
    public static ComponentData[] read(org.omg.CORBA.portable.InputStream is) {
        ComponentData[] result;
        // If the stream reports a positive number of available bytes and the count exceeds it,
        // decoding stops with MARSHAL before any allocation. For example, a count of 500 with 120
        // bytes available is rejected. If available() throws, the check is skipped.
        int _l_result0 = is.read_long();
        try
        {
            int x = is.available();
            if(x > 0 && _l_result0 > x)
                throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + _l_result0);
        }
        catch ( java.io.IOException e ) { }
        // A negative count makes this allocation throw NegativeArraySizeException.
        result = new ComponentData[_l_result0];
        for(int _o0 = 0;_o0 < result.length; ++_o0)
            result[_o0]=com.zendalix.idl.FMSTypes.ComponentDataHelper.read(is);
        return result;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream os, ComponentData[] s) {
        // The count goes first so that read can size the array before decoding the elements.
        os.write_long(s.length);
        for(int _i0=0;_i0<s.length;++_i0)
            com.zendalix.idl.FMSTypes.ComponentDataHelper.write(os,s[_i0]);
    }
    
}
