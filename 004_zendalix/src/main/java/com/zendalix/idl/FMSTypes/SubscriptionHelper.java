/*
 * Marshals Subscription to and from CORBA streams and Any values as two signed longs, event class
 * then event ID. Its struct type code is cached on first use and lists the members in that same
 * order.
 */
package com.zendalix.idl.FMSTypes;

public final class SubscriptionHelper
{
  public static void insert (org.omg.CORBA.Any a, Subscription that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static Subscription extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The primitive kind passed for both members has to agree with read_long and write_long below,
    // since receivers decode Any contents by this type code.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (SubscriptionHelper.id (), "Subscription", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "EventClass",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
          new org.omg.CORBA.StructMember (
            "EventID",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null)
        });
    } // if
    return __typeCode;
  } // type

  public static String id ()
  {
    return "IDL:FMSTypes/Subscription:1.0";
  } // id

  public static Subscription read (org.omg.CORBA.portable.InputStream istream)
  {
    Subscription value = new Subscription ();
    // The fields are read in the order write emits them; swapping these two lines would swap the
    // class and the ID on every received subscription.
    value.EventClass = istream.read_long ();
    value.EventID = istream.read_long ();
    return value;
  } // read

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Subscription value)
  {
    ostream.write_long (value.EventClass);
    ostream.write_long (value.EventID);
  } // write

} // class SubscriptionHelper
