/*
 * Holds one error record as a plain value object: five int codes, a two-level short array and two
 * short arrays, all public and set either field by field or through the all-fields constructor.
 * toString renders every field in declaration order, and equals compares them in that same order,
 * stopping at the first difference. ErrorDataHelper reads and writes these fields to CORBA
 * streams, and ErrorDataHolder wraps one instance as a Streamable.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class ErrorData implements IDLEntity
{
  public int MsgNumber;
  public int Severity;
  public int Category;
  public int ErrorNumber;
  public int ExtendedError;
  /**
   * Each inner array is one element of the outer array, and inner arrays may differ in length;
   * toString and equals both handle it one inner array at a time.
   */
  public short[][] Parameters;
  public short[] Timestamp;
  public short[] EmailAddresses;

  /**
   * Leaves every array null and every int zero; ErrorDataHelper.read starts from this state and
   * then fills each field.
   */
  public ErrorData() {
  }

  /**
   * Builds multi-line text with one field per line. A null array prints as {null} and an empty one
   * as {}, and Parameters shows each inner array on its own, so {{1,2},{3}} prints as {[1,
   * 2],[3]}.
   */
  public String toString(){
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ErrorData {");
    _ret.append("\n");
    _ret.append("int MsgNumber=");
    _ret.append(this.MsgNumber);
    _ret.append(",\n");
    _ret.append("int Severity=");
    _ret.append(this.Severity);
    _ret.append(",\n");
    _ret.append("int Category=");
    _ret.append(this.Category);
    _ret.append(",\n");
    _ret.append("int ErrorNumber=");
    _ret.append(this.ErrorNumber);
    _ret.append(",\n");
    _ret.append("int ExtendedError=");
    _ret.append(this.ExtendedError);
    _ret.append(",\n");
    _ret.append("short[][] Parameters=");
    _ret.append("{");
    if(this.Parameters == null){
      _ret.append(this.Parameters);
    }
    else{
      for(int $counter = 0; $counter < this.Parameters.length; $counter++){
        // Arrays.toString wraps each inner array in its own brackets, and a null inner array
        // prints as null.
        _ret.append(java.util.Arrays.toString(this.Parameters[$counter]));
        if($counter < this.Parameters.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] Timestamp=");
    _ret.append("{");
    if(this.Timestamp == null){
      _ret.append(this.Timestamp);
    }
    else{
      for(int $counter = 0; $counter < this.Timestamp.length; $counter++){
        _ret.append(this.Timestamp[$counter]);
        if($counter < this.Timestamp.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] EmailAddresses=");
    _ret.append("{");
    if(this.EmailAddresses == null){
      _ret.append(this.EmailAddresses);
    }
    else{
      for(int $counter = 0; $counter < this.EmailAddresses.length; $counter++){
        _ret.append(this.EmailAddresses[$counter]);
        if($counter < this.EmailAddresses.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Compares fields in declaration order and returns at the first mismatch. An array that is null
   * equals only another null, so a null array and an empty array count as different.
   */
  public boolean equals(Object o){
    if(this == o){
      return true;
    }
    if(o == null){
      return false;
    }
    if(!(o instanceof ErrorData)){
      return false;
    }
    ErrorData obj = (ErrorData)o;
    boolean res = true;
    res = (this.MsgNumber == obj.MsgNumber);
    if(!res){
      return res;
    }
    res = (this.Severity == obj.Severity);
    if(!res){
      return res;
    }
    res = (this.Category == obj.Category);
    if(!res){
      return res;
    }
    res = (this.ErrorNumber == obj.ErrorNumber);
    if(!res){
      return res;
    }
    res = (this.ExtendedError == obj.ExtendedError);
    if(!res){
      return res;
    }
    // The length test only cuts work short; the Arrays comparison still decides the result.
    res = (((this.Parameters==obj.Parameters) 
        || ((this.Parameters != null) && (obj.Parameters != null) && (this.Parameters.length==obj.Parameters.length))));
    if(res){
      // deepEquals compares the inner arrays element by element rather than by reference, so two
      // separately built Parameters with the same contents match.
      res=java.util.Arrays.deepEquals(this.Parameters, obj.Parameters);
    }
    if(!res){
      return res;
    }
    res = (((this.Timestamp==obj.Timestamp) 
        || ((this.Timestamp != null) && (obj.Timestamp != null) && (this.Timestamp.length==obj.Timestamp.length))));
    if(res){
      res=java.util.Arrays.equals(this.Timestamp, obj.Timestamp);
    }
    if(!res){
      return res;
    }
    res = (((this.EmailAddresses==obj.EmailAddresses) 
        || ((this.EmailAddresses != null) && (obj.EmailAddresses != null) && (this.EmailAddresses.length==obj.EmailAddresses.length))));
    if(res){
      res=java.util.Arrays.equals(this.EmailAddresses, obj.EmailAddresses);
    }
    return res;
  }
  /**
   * Keeps the caller's array references rather than copies, so later changes to those arrays show
   * up in this object.
   */
  public ErrorData(
    int MsgNumber,
    int Severity,
    int Category,
    int ErrorNumber,
    int ExtendedError,
    short[][] Parameters,
    short[] Timestamp,
    short[] EmailAddresses)
  {
    this.MsgNumber = MsgNumber;
    this.Severity = Severity;
    this.Category = Category;
    this.ErrorNumber = ErrorNumber;
    this.ExtendedError = ExtendedError;
    this.Parameters = Parameters;
    this.Timestamp = Timestamp;
    this.EmailAddresses = EmailAddresses;
  }
}
