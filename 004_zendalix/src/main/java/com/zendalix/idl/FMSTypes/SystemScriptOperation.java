/*
 * Holds the fields of a struct defined in IDL: a schedule id, an EventPath, a run-as-user flag and
 * four text fields kept as short arrays. SystemScriptOperationHelper marshals the fields in the
 * order they are declared here. toString spells out every field, and equals compares them in turn
 * and stops at the first mismatch. The full constructor stores the caller's arrays and path by
 * reference, so the struct and the caller share them.
 */
package com.zendalix.idl.FMSTypes;

public final class SystemScriptOperation implements org.omg.CORBA.portable.IDLEntity {
  public int mScheduleId;
  /**
   * Each short[] field crosses the wire through CompressedStringHelper, so that helper sets its
   * encoding.
   */
  public short[] mScheduleName;
  public EventPath mPath;
  public short[] mParams;
  public boolean mRunAsUser;
  public short[] mUsername;
  public short[] mPasswordCrypt;
  public SystemScriptOperation() {
  }
  /**
   * Puts each field on its own line after its Java type and name. A short array prints as braces
   * around comma-separated numbers, such as {72,105}; an empty array prints as {} and a null one
   * as {null}.
   */
  public String toString() {
    StringBuffer _ret=new StringBuffer("struct com.zendalix.idl.FMSTypes.SystemScriptOperation {");
    _ret.append("\n");
    _ret.append("int mScheduleId=");
    _ret.append(mScheduleId);
    _ret.append(",\n");
    _ret.append("short[] mScheduleName=");
    _ret.append("{");
    if (mScheduleName==null)
    {
      _ret.append(mScheduleName);
    }
    else
    {
      for (int $counter=0;$counter<mScheduleName.length;$counter++)
      {
        _ret.append(mScheduleName[$counter]);
        // A comma goes only between elements, so the last element has no comma after it.
        if ($counter<mScheduleName.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("com.zendalix.idl.FMSTypes.EventPath mPath=");
    _ret.append(mPath);
    _ret.append(",\n");
    _ret.append("short[] mParams=");
    _ret.append("{");
    if (mParams==null)
    {
      _ret.append(mParams);
    }
    else
    {
      for (int $counter=0;$counter<mParams.length;$counter++)
      {
        _ret.append(mParams[$counter]);
        if ($counter<mParams.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("boolean mRunAsUser=");
    _ret.append(mRunAsUser);
    _ret.append(",\n");
    _ret.append("short[] mUsername=");
    _ret.append("{");
    if (mUsername==null)
    {
      _ret.append(mUsername);
    }
    else
    {
      for (int $counter=0;$counter<mUsername.length;$counter++)
      {
        _ret.append(mUsername[$counter]);
        if ($counter<mUsername.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mPasswordCrypt=");
    _ret.append("{");
    if (mPasswordCrypt==null)
    {
      _ret.append(mPasswordCrypt);
    }
    else
    {
      for (int $counter=0;$counter<mPasswordCrypt.length;$counter++)
      {
        _ret.append(mPasswordCrypt[$counter]);
        if ($counter<mPasswordCrypt.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }
  /**
   * Arrays are compared by their contents, so two instances that hold different arrays with equal
   * elements are equal.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (o instanceof SystemScriptOperation) {
      SystemScriptOperation obj=(SystemScriptOperation)o;
      boolean res=true;
      res=mScheduleId == obj.mScheduleId;
      if (res){
        // This passes for the same reference (two nulls included) or for two non-null arrays of
        // equal length; Arrays.equals then compares the elements. For example, {1,2} and {1,3}
        // pass this check and then fail.
        res=mScheduleName == obj.mScheduleName || (mScheduleName != null && obj.mScheduleName != null && mScheduleName.length == obj.mScheduleName.length);
        if (res) {
          res=java.util.Arrays.equals(mScheduleName,obj.mScheduleName);
        }
        if (res){
          // A null mPath equals only another null; otherwise EventPath.equals decides.
          res=mPath == obj.mPath || (mPath != null && obj.mPath != null && mPath.equals(obj.mPath));
          if (res){
            res=mParams == obj.mParams || (mParams != null && obj.mParams != null && mParams.length == obj.mParams.length);
            if (res) {
              res=java.util.Arrays.equals(mParams,obj.mParams);
            }
            if (res){
              res=mRunAsUser == obj.mRunAsUser;
              if (res){
                res=mUsername == obj.mUsername || (mUsername != null && obj.mUsername != null && mUsername.length == obj.mUsername.length);
                if (res) {
                  res=java.util.Arrays.equals(mUsername,obj.mUsername);
                }
                if (res){
                  res=mPasswordCrypt == obj.mPasswordCrypt || (mPasswordCrypt != null && obj.mPasswordCrypt != null && mPasswordCrypt.length == obj.mPasswordCrypt.length);
                  if (res) {
                    res=java.util.Arrays.equals(mPasswordCrypt,obj.mPasswordCrypt);
                  }
                }
              }
            }
          }
        }
      }
      return res;
    }
    return false;
  }
  /**
   * The arguments follow the field order; primitive values are copied and the arrays and path are
   * stored as given.
   */
  public SystemScriptOperation(int mScheduleId,short[] mScheduleName,EventPath mPath,short[] mParams,boolean mRunAsUser,short[] mUsername,short[] mPasswordCrypt) {
    this.mScheduleId = mScheduleId;
    this.mScheduleName = mScheduleName;
    this.mPath = mPath;
    this.mParams = mParams;
    this.mRunAsUser = mRunAsUser;
    this.mUsername = mUsername;
    this.mPasswordCrypt = mPasswordCrypt;
  }
}
