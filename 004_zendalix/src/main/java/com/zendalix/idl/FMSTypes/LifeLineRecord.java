/*
 * Holds one LifeLineRecord as public fields, with a multi-line toString for logging and an equals
 * that checks the fields one by one. LifeLineRecordHelper reads and writes the seven fields in
 * declaration order and lists them in its struct TypeCode, marshalling the two short arrays
 * through CompressedStringHelper. equals compares array contents rather than references and
 * returns at the first field that differs.
 */
package com.zendalix.idl.FMSTypes;


public final class LifeLineRecord implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Marshalled as an unsigned long, so a value above 2147483647 appears here as a negative int;
   * the same holds for startup, lasttick and diffSecs.
   */
  public int threadID = (int)0;
  /**
   * Null after the no-argument constructor; toString and equals both handle a null array.
   */
  public short description[] = null;
  public short version[] = null;
  public boolean outOfStack = false;
  public int startup = (int)0;
  public int lasttick = (int)0;
  public int diffSecs = (int)0;

  public LifeLineRecord ()
  {
  }

  public LifeLineRecord (int _threadID, short[] _description, short[] _version, boolean _outOfStack, int _startup, int _lasttick, int _diffSecs)
  {
    threadID = _threadID;
    description = _description;
    version = _version;
    outOfStack = _outOfStack;
    startup = _startup;
    lasttick = _lasttick;
    diffSecs = _diffSecs;
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.LifeLineRecord {");
    _ret.append("\n");

    _ret.append("int threadID=");
    _ret.append(threadID);
    _ret.append(",\n");

    _ret.append("short[] description=");
    _ret.append("{");
    // A null array prints as {null}, an empty one as {}, and the elements 3 and 7 as {3,7}, with
    // commas only between elements.
    if (description == null)
    {
      _ret.append(description);
    }
    else
    {
      for (int i=0; i<description.length; i++)
      {
        _ret.append(description[i]);
        if (i<description.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");

    _ret.append("short[] version=");
    _ret.append("{");
    if (version == null)
    {
      _ret.append(version);
    }
    else
    {
      for (int i=0; i<version.length; i++)
      {
        _ret.append(version[i]);
        if (i<version.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");

    _ret.append("boolean outOfStack=");
    _ret.append(outOfStack);
    _ret.append(",\n");

    _ret.append("int startup=");
    _ret.append(startup);
    _ret.append(",\n");

    _ret.append("int lasttick=");
    _ret.append(lasttick);
    _ret.append(",\n");

    _ret.append("int diffSecs=");
    _ret.append(diffSecs);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  public boolean equals(final Object obj)
  {
    if ( this == obj ) return true;
    if ( obj == null ) return false;
    if ( obj instanceof LifeLineRecord )
    {
      LifeLineRecord obj2 = (LifeLineRecord)obj;
      boolean _tmp=true;
      _tmp = ( this.threadID == obj2.threadID );
      if (! _tmp) return _tmp;
      // Two arrays match when both are null or both hold the same elements in the same order; one
      // null and one non-null never match.
      _tmp = ( (description == obj2.description) || 
               (description!=null && obj2.description!=null &&
               (description.length == obj2.description.length) && 
               (java.util.Arrays.equals(description,obj2.description)==true)) );
      if (! _tmp) return _tmp;
      _tmp = ( (version == obj2.version) || 
               (version!=null && obj2.version!=null &&
               (version.length == obj2.version.length) && 
               (java.util.Arrays.equals(version,obj2.version)==true)) );
      if (! _tmp) return _tmp;
      _tmp = ( this.outOfStack == obj2.outOfStack );
      if (! _tmp) return _tmp;
      _tmp = ( this.startup == obj2.startup );
      if (! _tmp) return _tmp;
      _tmp = ( this.lasttick == obj2.lasttick );
      if (! _tmp) return _tmp;
      _tmp = ( this.diffSecs == obj2.diffSecs );
      if (! _tmp) return _tmp;
      return _tmp;
    }
    else return false;
  }

}
