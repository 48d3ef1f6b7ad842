/*
 * Holds a type, a path and a name, each as a short array, plus an int id. toString prints them in
 * declaration order, and equals compares them in that order, returning at the first mismatch.
 * EventPathHelper carries the same four fields over streams.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class EventPath implements IDLEntity
{
  public short[] mType;
  public short[] mPath;
  public short[] mName;
  public int mID;

  public EventPath() {
  }

  /**
   * With mType {1,2}, an empty mPath, a null mName and mID 7, the text lists mType={1,2},
   * mPath={}, mName={null} and mID=7, one per line.
   */
  public String toString(){
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.EventPath {");
    _ret.append("\n");
    _ret.append("short[] mType=");
    _ret.append("{");
    if(this.mType == null){
      _ret.append(this.mType);
    }
    else{
      for(int $counter = 0; $counter < this.mType.length; $counter++){
        _ret.append(this.mType[$counter]);
        if($counter < this.mType.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mPath=");
    _ret.append("{");
    if(this.mPath == null){
      _ret.append(this.mPath);
    }
    else{
      for(int $counter = 0; $counter < this.mPath.length; $counter++){
        _ret.append(this.mPath[$counter]);
        if($counter < this.mPath.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mName=");
    _ret.append("{");
    if(this.mName == null){
      _ret.append(this.mName);
    }
    else{
      for(int $counter = 0; $counter < this.mName.length; $counter++){
        _ret.append(this.mName[$counter]);
        if($counter < this.mName.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("int mID=");
    _ret.append(this.mID);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * A null array equals only another null, so null and an empty array differ; the id is compared
   * only after all three arrays match.
   */
  public boolean equals(Object o){
    if(this == o){
      return true;
    }
    if(o == null){
      return false;
    }
    if(!(o instanceof EventPath)){
      return false;
    }
    EventPath obj = (EventPath)o;
    boolean res = true;
    res = (((this.mType==obj.mType) 
        || ((this.mType != null) && (obj.mType != null) && (this.mType.length==obj.mType.length))));
    if(res){
      res=java.util.Arrays.equals(this.mType, obj.mType);
    }
    if(!res){
      return res;
    }
    res = (((this.mPath==obj.mPath) 
        || ((this.mPath != null) && (obj.mPath != null) && (this.mPath.length==obj.mPath.length))));
    if(res){
      res=java.util.Arrays.equals(this.mPath, obj.mPath);
    }
    if(!res){
      return res;
    }
    res = (((this.mName==obj.mName) 
        || ((this.mName != null) && (obj.mName != null) && (this.mName.length==obj.mName.length))));
    if(res){
      res=java.util.Arrays.equals(this.mName, obj.mName);
    }
    if(!res){
      return res;
    }
    res = (this.mID == obj.mID);
    return res;
  }
  /**
   * Keeps the caller's array references, so the caller and this object share the same arrays.
   */
  public EventPath(
    short[] mType,
    short[] mPath,
    short[] mName,
    int mID)
  {
    this.mType = mType;
    this.mPath = mPath;
    this.mName = mName;
    this.mID = mID;
  }
}
