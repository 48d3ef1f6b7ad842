/*
 * Pairs an eWebPubEngCommandOp with a CORBA Any whose contents are typed at run time.
 * WPECommandHelper marshals the pair in field order, and toString and equals treat both fields as
 * null-aware objects.
 */
package com.zendalix.idl.FMSTypes;

public final class WPECommand implements org.omg.CORBA.portable.IDLEntity {
  public eWebPubEngCommandOp mWPECommandOp;
  public org.omg.CORBA.Any mWPEParam;
  public WPECommand() {
  }
  public String toString() {
    StringBuffer _ret=new StringBuffer("struct com.zendalix.idl.FMSTypes.WPECommand {");
    _ret.append("\n");
    _ret.append("com.zendalix.idl.FMSTypes.eWebPubEngCommandOp mWPECommandOp=");
    _ret.append(mWPECommandOp);
    _ret.append(",\n");
    _ret.append("org.omg.CORBA.Any mWPEParam=");
    // The Any is appended through its own toString, so this text depends on the ORB's Any
    // implementation.
    _ret.append(mWPEParam);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (o instanceof WPECommand) {
      WPECommand obj=(WPECommand)o;
      boolean res=true;
      // Two null fields count as equal. Otherwise each field's own equals decides, which for the
      // Any is the comparison the ORB supplies.
      res=mWPECommandOp == obj.mWPECommandOp || (mWPECommandOp != null && obj.mWPECommandOp != null && mWPECommandOp.equals(obj.mWPECommandOp));
      if (res){
        res=mWPEParam == obj.mWPEParam || (mWPEParam != null && obj.mWPEParam != null && mWPEParam.equals(obj.mWPEParam));
      }
      return res;
    }
    return false;
  }
  public WPECommand(eWebPubEngCommandOp mWPECommandOp,org.omg.CORBA.Any mWPEParam) {
    this.mWPECommandOp = mWPECommandOp;
    this.mWPEParam = mWPEParam;
  }
}
