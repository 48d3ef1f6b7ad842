/*
 * Value struct that pairs an eHelperOpCode opcode with a CORBA Any parameter;
 * HelperOperationHelper marshals it as the opcode followed by the Any.
 */
package com.zendalix.idl.FMS;

public final class HelperOperation implements org.omg.CORBA.portable.IDLEntity
{
  public com.zendalix.idl.FMS.eHelperOpCode mOpCode = null;
  public org.omg.CORBA.Any mParameter = null;

  public HelperOperation ()
  {
  } // ctor

  public String toString ()
  {
    // Puts each field on its own line, so a struct with both fields null prints a header,
    // mOpCode=null, mParameter=null and a closing brace.
    StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMS.HelperOperation {");

    ret.append("\n");
    ret.append("com.zendalix.idl.FMS.eHelperOpCode mOpCode=");
    ret.append(mOpCode);    
    ret.append(",\n");
 
    ret.append("org.omg.CORBA.Any mParameter=");
    ret.append(mParameter);    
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

    if ( o instanceof HelperOperation ) {
      HelperOperation obj = (HelperOperation) o;
      boolean res = true;
 
      // Two null fields count as equal; otherwise both must be non-null and equals must agree. The
      // Any comparison runs only when the opcodes already match.
      res = (mOpCode == obj.mOpCode)
        || ((mOpCode != null) && 
            (obj.mOpCode != null) && 
            (mOpCode.equals(obj.mOpCode)))
;

      if (res)
      res = (mParameter == obj.mParameter)
        || ((mParameter != null) && 
            (obj.mParameter != null) && 
            (mParameter.equals(obj.mParameter)))
;

      return res;

    } else {
      return false;
    }
  }

  /**
   * Stores the given references directly, and either may be null.
   */
  public HelperOperation (com.zendalix.idl.FMS.eHelperOpCode aOpCode, org.omg.CORBA.Any aParameter)
  {
    mOpCode  = aOpCode ;
    mParameter  = aParameter ;
  } // ctor

} // class HelperOperation
