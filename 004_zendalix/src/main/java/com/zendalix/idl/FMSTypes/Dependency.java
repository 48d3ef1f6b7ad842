/*
 * Struct pairing an eServiceType with a boolean mOptional flag, marshalled by DependencyHelper in
 * that order.
 */
package com.zendalix.idl.FMSTypes;

public final class Dependency implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Null until it is set. DependencyHelper.write passes it unchanged to eServiceTypeHelper.
   */
  public com.zendalix.idl.FMSTypes.eServiceType mServiceType = null;
  public boolean mOptional = false;

  public Dependency ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.Dependency {");
    _ret.append ("\n");
    _ret.append ("com.zendalix.idl.FMSTypes.eServiceType mServiceType=");
    _ret.append (mServiceType);
    _ret.append (",\n");
    _ret.append ("boolean mOptional=");
    _ret.append (mOptional);
    _ret.append ("\n");
    _ret.append ("}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (o instanceof Dependency)
    {
      Dependency obj = (Dependency) o;
      // The service types match when both are null or equals returns true. One null and one
      // non-null makes the instances unequal.
      return (mServiceType == obj.mServiceType
              || (mServiceType != null && obj.mServiceType != null && mServiceType.equals (obj.mServiceType)))
          && mOptional == obj.mOptional;
    }
    return false;
  }

  public Dependency (com.zendalix.idl.FMSTypes.eServiceType _mServiceType, boolean _mOptional)
  {
    mServiceType = _mServiceType;
    mOptional = _mOptional;
  } // ctor


}
