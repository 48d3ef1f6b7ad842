/*
 * Holds one ListFilesRequest as a boolean and three signed ints, with a multi-line toString for
 * logging and an equals that compares every field. ListFilesRequestHelper writes and reads the
 * fields in declaration order, so a new field needs matching changes there.
 */
package com.zendalix.idl.FMSTypes;


public final class ListFilesRequest implements org.omg.CORBA.portable.IDLEntity
{
  public boolean withStats = false;
  public int first = (int)0;
  public int length = (int)0;
  public int mFolderID = (int)0;

  public ListFilesRequest ()
  {
  }

  public ListFilesRequest (boolean _withStats, int _first, int _length, int _mFolderID)
  {
    withStats = _withStats;
    first = _first;
    length = _length;
    mFolderID = _mFolderID;
  }

  /**
   * Each field gets its own line between the braces; for example, withStats=true, first=0,
   * length=20 and mFolderID=4 give four labelled lines, with a comma after all but the last.
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ListFilesRequest {");
    _ret.append("\n");

    _ret.append("boolean withStats=");
    _ret.append(withStats);
    _ret.append(",\n");

    _ret.append("int first=");
    _ret.append(first);
    _ret.append(",\n");

    _ret.append("int length=");
    _ret.append(length);
    _ret.append(",\n");

    _ret.append("int mFolderID=");
    _ret.append(mFolderID);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Returns false at the first field that differs; a null argument, or one that is not a
   * ListFilesRequest, is never equal.
   */
  public boolean equals(final Object obj)
  {
    if ( this == obj ) return true;
    if ( obj == null ) return false;
    if ( obj instanceof ListFilesRequest )
    {
      ListFilesRequest obj2 = (ListFilesRequest)obj;
      boolean _tmp=true;
      _tmp = ( this.withStats == obj2.withStats );
      if (! _tmp) return _tmp;
      _tmp = ( this.first == obj2.first );
      if (! _tmp) return _tmp;
      _tmp = ( this.length == obj2.length );
      if (! _tmp) return _tmp;
      _tmp = ( this.mFolderID == obj2.mFolderID );
      if (! _tmp) return _tmp;
      return _tmp;
    }
    else return false;
  }

}
