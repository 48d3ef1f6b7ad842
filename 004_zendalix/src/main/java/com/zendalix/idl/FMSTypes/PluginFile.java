/*
 * Holds one plugin record as a struct of public fields, with a field-by-field toString and equals.
 * PluginFileHelper.read fills the fields in declaration order on a new instance, and
 * PluginFileHelper.write sends them out in that same order. The three short arrays are marshalled
 * by CompressedStringHelper, and this class handles them only as plain numbers when printing and
 * comparing. Fields may be left null by the no-argument constructor, and both toString and equals
 * accept nulls.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Implementing IDLEntity marks this struct as a type that the CORBA portable layer streams through
 * its helper class.
 */
public final class PluginFile implements org.omg.CORBA.portable.IDLEntity {

  /**
   * May be null; equals treats two null references as equal and a null against a non-null value as
   * different.
   */
  public EventPath mFileName;
  public short[] mPluginName;
  public short[] mDescription;
  public short[] mVender;
  /**
   * Travels as an unsigned 32-bit value in PluginFileHelper, so ids above 2147483647 appear here
   * as negative ints with the same bits.
   */
  public int mPluginId;
  public ePluginTypes mType;
  public boolean mEnabled;
  public boolean mLoaded;
  public boolean mAvailable;
  public boolean mDeleted;
  public boolean mMasterEnabled;

  // Constructors
  
  public PluginFile() {
  }

  /**
   * Stores each argument reference as given. The arrays are not copied, so later changes to a
   * caller's array show through this object.
   */
  public PluginFile(
    EventPath mFileName,
    short[] mPluginName,
    short[] mDescription,
    short[] mVender,
    int mPluginId,
    ePluginTypes mType,
    boolean mEnabled,
    boolean mLoaded,
    boolean mAvailable,
    boolean mDeleted,
    boolean mMasterEnabled
  ) {
    this.mFileName = mFileName;
    this.mPluginName = mPluginName;
    this.mDescription = mDescription;
    this.mVender = mVender;
    this.mPluginId = mPluginId;
    this.mType = mType;
    this.mEnabled = mEnabled;
    this.mLoaded = mLoaded;
    this.mAvailable = mAvailable;
    this.mDeleted = mDeleted;
    this.mMasterEnabled = mMasterEnabled;
  }

  // Methods
  
  public String toString()
  {
    // Builds a multi-line dump with the type name on each field and the last field without a
    // trailing comma.
    StringBuffer _ret=new StringBuffer("struct com.zendalix.idl.FMSTypes.PluginFile {");
    _ret.append("\n");
    _ret.append("com.zendalix.idl.FMSTypes.EventPath mFileName="); _ret.append(this.mFileName); _ret.append(",\n");
    _ret.append("short[] mPluginName=");
    _ret.append("{");
    // A null array prints as "{null}", an empty array as "{}", and {1,2,3} as "{1,2,3}".
    if (this.mPluginName == null) {
      _ret.append(this.mPluginName);
    }
    else {
      for (int $counter = 0; $counter < this.mPluginName.length; $counter++) {
        _ret.append(this.mPluginName[$counter]);
        if ($counter < this.mPluginName.length - 1)
          _ret.append(",");
      }} _ret.append("}"); _ret.append(",\n");
    _ret.append("short[] mDescription=");
    _ret.append("{");
    if (this.mDescription == null) {
      _ret.append(this.mDescription);
    }
    else {
      for (int $counter = 0; $counter < this.mDescription.length; $counter++) {
        _ret.append(this.mDescription[$counter]);
        if ($counter < this.mDescription.length - 1)
          _ret.append(",");
      }} _ret.append("}"); _ret.append(",\n");
    _ret.append("short[] mVender=");
    _ret.append("{");
    if (this.mVender == null) {
      _ret.append(this.mVender);
    }
    else {
      for (int $counter = 0; $counter < this.mVender.length; $counter++) {
        _ret.append(this.mVender[$counter]);
        if ($counter < this.mVender.length - 1)
          _ret.append(",");
      }} _ret.append("}"); _ret.append(",\n");
    _ret.append("int mPluginId="); _ret.append(this.mPluginId); _ret.append(",\n");
    _ret.append("com.zendalix.idl.FMSTypes.ePluginTypes mType="); _ret.append(this.mType); _ret.append(",\n");
    _ret.append("boolean mEnabled="); _ret.append(this.mEnabled); _ret.append(",\n");
    _ret.append("boolean mLoaded="); _ret.append(this.mLoaded); _ret.append(",\n");
    _ret.append("boolean mAvailable="); _ret.append(this.mAvailable); _ret.append(",\n");
    _ret.append("boolean mDeleted="); _ret.append(this.mDeleted); _ret.append(",\n");
    _ret.append("boolean mMasterEnabled="); _ret.append(this.mMasterEnabled); _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }
  public boolean equals(Object o)
  {
    // The same reference is equal at once, without comparing any fields.
    if (this == o)
      return true;
    boolean res=true;
    if (o == null)
      return false;

    if (o instanceof PluginFile) {
      PluginFile obj=(PluginFile)o;
      // Both null counts as equal, exactly one null as unequal, otherwise EventPath.equals
      // decides.
      res=(this.mFileName==obj.mFileName || (this.mFileName!=null && obj.mFileName!=null && this.mFileName.equals(obj.mFileName)));
      if (!(res))
        return false;
      // The length test is a quick reject before Arrays.equals compares elements; {1,2} against
      // {1,2,3} fails here without an element loop.
      res=(this.mPluginName==obj.mPluginName || (this.mPluginName!=null && obj.mPluginName!=null && this.mPluginName.length==obj.mPluginName.length));
     if (res)
        res=java.util.Arrays.equals(this.mPluginName,obj.mPluginName);
      if (!(res))
        return false;
      res=(this.mDescription==obj.mDescription || (this.mDescription!=null && obj.mDescription!=null && this.mDescription.length==obj.mDescription.length));
     if (res)
        res=java.util.Arrays.equals(this.mDescription,obj.mDescription);
      if (!(res))
        return false;
      res=(this.mVender==obj.mVender || (this.mVender!=null && obj.mVender!=null && this.mVender.length==obj.mVender.length));
     if (res)
        res=java.util.Arrays.equals(this.mVender,obj.mVender);
      if (!(res))
        return false;
      res=(this.mPluginId==obj.mPluginId);
      if (!(res))
        return false;
      // Identical references, including two nulls, match first; otherwise ePluginTypes.equals
      // decides.
      res=(this.mType==obj.mType || (this.mType!=null && obj.mType!=null && this.mType.equals(obj.mType)));
      if (!(res))
        return false;
      // The five flags are compared in declaration order, and the first mismatch returns false.
      res=(this.mEnabled==obj.mEnabled);
      if (!(res))
        return false;
      res=(this.mLoaded==obj.mLoaded);
      if (!(res))
        return false;
      res=(this.mAvailable==obj.mAvailable);
      if (!(res))
        return false;
      res=(this.mDeleted==obj.mDeleted);
      if (!(res))
        return false;
      res=(this.mMasterEnabled==obj.mMasterEnabled);
      if (!(res))
        return false;
      return res;
    } else {
      // PluginFile is final, so any object of another class is unequal.
      return false;
    }
  }
}
