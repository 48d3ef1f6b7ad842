/*
 * Holds one named setting: a Value carried in a CORBA Any, three int fields, and Name, DefString
 * and Comment as short arrays marshalled by CompressedStringHelper. PreferenceHelper reads and
 * writes the fields in declaration order. toString prints the arrays as number lists, and equals
 * compares every field, treating two null references as equal.
 */
package com.zendalix.idl.FMSTypes;

public final class Preference implements org.omg.CORBA.portable.IDLEntity {

  public short[] Name;
  /**
   * An Any carries its own TypeCode, so different Preference instances can hold values of
   * different kinds.
   */
  public org.omg.CORBA.Any Value;
  /**
   * No ordering among MinValue, DefValue and MaxValue is enforced by this class or its helper.
   */
  public int MinValue;
  public int DefValue;
  public int MaxValue;
  public short[] DefString;
  public short[] Comment;

  // Constructors
  
  public Preference() {
  }

  /**
   * Keeps the given references as they are; the arrays and the Any are shared with the caller.
   */
  public Preference(
    short[] Name,
    org.omg.CORBA.Any Value,
    int MinValue,
    int DefValue,
    int MaxValue,
    short[] DefString,
    short[] Comment
  ) {
    this.Name = Name;
    this.Value = Value;
    this.MinValue = MinValue;
    this.DefValue = DefValue;
    this.MaxValue = MaxValue;
    this.DefString = DefString;
    this.Comment = Comment;
  }

  // Methods
  
  public String toString()
  {
    StringBuffer _ret=new StringBuffer("struct com.zendalix.idl.FMSTypes.Preference {");
    _ret.append("\n");
    _ret.append("short[] Name=");
    _ret.append("{");
    // A null array prints "{null}", and {4,5} prints "{4,5}".
    if (this.Name == null) {
      _ret.append(this.Name);
    }
    else {
      for (int $counter = 0; $counter < this.Name.length; $counter++) {
        _ret.append(this.Name[$counter]);
        if ($counter < this.Name.length - 1)
          _ret.append(",");
      }} _ret.append("}"); _ret.append(",\n");
    _ret.append("org.omg.CORBA.Any Value="); _ret.append(this.Value); _ret.append(",\n");
    _ret.append("int MinValue="); _ret.append(this.MinValue); _ret.append(",\n");
    _ret.append("int DefValue="); _ret.append(this.DefValue); _ret.append(",\n");
    _ret.append("int MaxValue="); _ret.append(this.MaxValue); _ret.append(",\n");
    _ret.append("short[] DefString=");
    _ret.append("{");
    if (this.DefString == null) {
      _ret.append(this.DefString);
    }
    else {
      for (int $counter = 0; $counter < this.DefString.length; $counter++) {
        _ret.append(this.DefString[$counter]);
        if ($counter < this.DefString.length - 1)
          _ret.append(",");
      }} _ret.append("}"); _ret.append(",\n");
    _ret.append("short[] Comment=");
    _ret.append("{");
    if (this.Comment == null) {
      _ret.append(this.Comment);
    }
    else {
      for (int $counter = 0; $counter < this.Comment.length; $counter++) {
        _ret.append(this.Comment[$counter]);
        if ($counter < this.Comment.length - 1)
          _ret.append(",");
      }} _ret.append("}"); _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    boolean res=true;
    if (o == null)
      return false;

    if (o instanceof Preference) {
      Preference obj=(Preference)o;
      res=(this.Name==obj.Name || (this.Name!=null && obj.Name!=null && this.Name.length==obj.Name.length));
     if (res)
        res=java.util.Arrays.equals(this.Name,obj.Name);
      if (!(res))
        return false;
      // When both values are non-null, Any.equals decides; matching references, including two
      // nulls, pass first.
      res=(this.Value==obj.Value || (this.Value!=null && obj.Value!=null && this.Value.equals(obj.Value)));
      if (!(res))
        return false;
      // The three ints are compared in order, and the first difference returns false.
      res=(this.MinValue==obj.MinValue);
      if (!(res))
        return false;
      res=(this.DefValue==obj.DefValue);
      if (!(res))
        return false;
      res=(this.MaxValue==obj.MaxValue);
      if (!(res))
        return false;
      res=(this.DefString==obj.DefString || (this.DefString!=null && obj.DefString!=null && this.DefString.length==obj.DefString.length));
     if (res)
        res=java.util.Arrays.equals(this.DefString,obj.DefString);
      if (!(res))
        return false;
      res=(this.Comment==obj.Comment || (this.Comment!=null && obj.Comment!=null && this.Comment.length==obj.Comment.length));
     if (res)
        res=java.util.Arrays.equals(this.Comment,obj.Comment);
      if (!(res))
        return false;
      return res;
    } else {
      return false;
    }
  }
}
