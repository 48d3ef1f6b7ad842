/*
 * Marshals SubscriptionData to and from CORBA streams and Any values. The server ID goes out as an
 * unsigned long, then the subscription list goes through SubscriptionListHelper. The lazily built
 * type code names the same two members in the same order, which read and write must follow.
 */
package com.zendalix.idl.FMSTypes;

public final class SubscriptionDataHelper
{
  public static void insert (org.omg.CORBA.Any a, SubscriptionData that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static SubscriptionData extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (SubscriptionDataHelper.id (), "SubscriptionData", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "mServerId",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
            null),
          new org.omg.CORBA.StructMember (
            "mSubscription",
            SubscriptionListHelper.type (),
            null)
        });
    } // if
    return __typeCode;
  } // type

  public static String id ()
  {
    return "IDL:FMSTypes/SubscriptionData:1.0";
  } // id

  public static SubscriptionData read (org.omg.CORBA.portable.InputStream istream)
  {
    SubscriptionData value = new SubscriptionData ();
    // read_ulong returns a Java int, so a server ID above 2147483647 arrives negative; write_ulong
    // sends the same bits back, so a round trip keeps the value.
    value.mServerId = istream.read_ulong ();
    value.mSubscription = SubscriptionListHelper.read (istream);
    return value;
  } // read

  public static void write (org.omg.CORBA.portable.OutputStream ostream, SubscriptionData value)
  {
    ostream.write_ulong (value.mServerId);
    SubscriptionListHelper.write (ostream, value.mSubscription);
  } // write

} // class SubscriptionDataHelper
