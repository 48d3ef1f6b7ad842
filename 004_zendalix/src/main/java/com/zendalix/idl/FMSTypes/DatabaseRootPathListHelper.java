/*
 * Marshals DatabaseRootPathList, an unbounded sequence of DatabaseRootPath, as a length followed
 * by each element in turn through DatabaseRootPathHelper. Its TypeCode is an alias over a sequence
 * of the element TypeCode, built on the first call to type() and then cached.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

public final class DatabaseRootPathListHelper
{
  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.DatabaseRootPath[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.DatabaseRootPath[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      // A bound of 0 makes the sequence unbounded. The alias gives the sequence the name
      // DatabaseRootPathList and the id from id().
      _type = orb.create_alias_tc (com.zendalix.idl.FMSTypes.DatabaseRootPathListHelper.id (), "DatabaseRootPathList", orb.create_sequence_tc (0, com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.type ()));
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:FMSTypes/DatabaseRootPathList:1.0";
  }

  public static com.zendalix.idl.FMSTypes.DatabaseRootPath[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.DatabaseRootPath value[] = null;
    // The element count comes first on the wire, matching the write_long of value.length in write.
    int _len0 = istream.read_long ();
    // reject a sequence length larger than the data left in the stream
    try
    {
      // Compares the element count with the bytes left. With 500 elements announced and 100 bytes
      // left, MARSHAL is thrown. When available() returns 0 or throws IOException, the check is
      // skipped and allocation goes ahead.
      int remaining_bytes = istream.available();
      if ( remaining_bytes > 0 && _len0 > remaining_bytes )
        throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + remaining_bytes + " available and trying to assign " + _len0);
    }
    catch(IOException e) { }
    // A negative length makes this array creation throw NegativeArraySizeException.
    value = new com.zendalix.idl.FMSTypes.DatabaseRootPath[_len0];
    for (int _o0 = 0;_o0 < value.length; ++_o0)
      value[_o0] = com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.DatabaseRootPath[] value)
  {
    // value must not be null. An empty array writes only a length of zero.
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.write (ostream, value[_i0]);
  }

}
