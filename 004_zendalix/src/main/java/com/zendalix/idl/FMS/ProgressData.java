/*
 * Value struct of three ints, begin, current and end, that ProgressDataHelper marshals as three
 * 32-bit integers in that order.
 */
package com.zendalix.idl.FMS;

public final class ProgressData implements org.omg.CORBA.portable.IDLEntity
{
  public int begin = (int)0;
  public int current = (int)0;
  public int end = (int)0;

  /**
   * Leaves all three fields at 0 until ProgressDataHelper.read fills them in.
   */
  public ProgressData ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMS.ProgressData {");

    ret.append("\n");
    ret.append("int begin=");
    ret.append(begin);    
    ret.append(",\n");
 
    ret.append("int current=");
    ret.append(current);    
    ret.append(",\n");
 
    ret.append("int end=");
    ret.append(end);    
    ret.append("\n");
 
    ret.append("}");
    return ret.toString();
  }

  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }

    if ( o == null ) {
      return false;
    }

    if ( o instanceof ProgressData ) {
      ProgressData obj = (ProgressData) o;
      boolean res = true;

      // Fields are compared in order and the check stops at the first mismatch, so (0,5,10)
      // against (0,6,10) fails on current without checking end.
      res = (begin == obj.begin)
;

      if (res)
      res = (current == obj.current)
;

      if (res)
      res = (end == obj.end)
;

      return res;

    } else {
      return false;
    }
  }

  public ProgressData (int aBegin, int aCurrent, int aEnd)
  {
    begin  = aBegin ;
    current  = aCurrent ;
    end  = aEnd ;
  } // ctor

} // class ProgressData
