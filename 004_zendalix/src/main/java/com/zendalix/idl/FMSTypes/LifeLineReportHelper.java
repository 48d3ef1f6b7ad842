/*
 * Marshals a LifeLineReport, an alias for an unbounded sequence of LifeLineRecord, as a length
 * prefix followed by each record written through LifeLineRecordHelper. type() wraps the record
 * TypeCode in a sequence and then in an alias, and caches the result. insert and extract go
 * through write and read.
 */
package com.zendalix.idl.FMSTypes;


public final class LifeLineReportHelper
{
  private static String  _id = "IDL:FMSTypes/LifeLineReport:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.LifeLineRecord[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.LifeLineRecord[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.TypeCode _tcOf_members0 = com.zendalix.idl.FMSTypes.LifeLineRecordHelper.type ();
          // A bound of 0 in create_sequence_tc marks the sequence as unbounded.
          __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "LifeLineReport", org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.LifeLineRecord[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.LifeLineRecord value[] = null;
    int _len0 = istream.read_long ();
    // reject a length larger than the data still available
    try
    {
        int x = istream.available();
        // The check runs only when available() reports more than zero; if it reports 0 or throws
        // IOException, the length is used without a check. For example, 5 bytes left and a length
        // of 9 raise MARSHAL.
        if (x > 0 && _len0>x)
        {
            throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + _len0);
        }
    }
    catch(java.io.IOException e)
    {
    }
    // A negative length makes this allocation throw NegativeArraySizeException.
    value = new com.zendalix.idl.FMSTypes.LifeLineRecord[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = LifeLineRecordHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.LifeLineRecord[] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      LifeLineRecordHelper.write (ostream, value[_i0]);
  }

}
