/*
 * Holds one ListGuestRequest as a boolean and two signed ints, with a multi-line toString and an
 * equals over all three fields; ListGuestRequestHelper streams them in declaration order.
 */
package com.zendalix.idl.FMSTypes;


public final class ListGuestRequest implements org.omg.CORBA.portable.IDLEntity
{
  public boolean withStats = false;
  public int first = (int)0;
  public int length = (int)0;

  public ListGuestRequest ()
  {
  }

  public ListGuestRequest (boolean _withStats, int _first, int _length)
  {
    withStats = _withStats;
    first = _first;
    length = _length;
  }

  public String toString()
  {
    // withStats=true, first=0 and length=50 print as three labelled lines inside braces, with a
    // comma after each line but the last.
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ListGuestRequest {");
    _ret.append("\n");

    _ret.append("boolean withStats=");
    _ret.append(withStats);
    _ret.append(",\n");

    _ret.append("int first=");
    _ret.append(first);
    _ret.append(",\n");

    _ret.append("int length=");
    _ret.append(length);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  public boolean equals(final Object obj)
  {
    // A ListFoldersRequest with the same three values is still unequal, because the instanceof
    // check requires this exact class.
    if ( this == obj ) return true;
    if ( obj == null ) return false;
    if ( obj instanceof ListGuestRequest )
    {
      ListGuestRequest obj2 = (ListGuestRequest)obj;
      boolean _tmp=true;
      _tmp = ( this.withStats == obj2.withStats );
      if (! _tmp) return _tmp;
      _tmp = ( this.first == obj2.first );
      if (! _tmp) return _tmp;
      _tmp = ( this.length == obj2.length );
      if (! _tmp) return _tmp;
      return _tmp;
    }
    else return false;
  }

}
