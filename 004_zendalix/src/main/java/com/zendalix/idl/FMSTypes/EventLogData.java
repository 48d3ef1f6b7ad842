/*
 * Holds one event log entry: a timestamp and message text as short arrays, a severity from
 * eErrorIDs and an int message id. toString prints the fields in declaration order, and equals
 * compares them in that order and stops at the first difference. EventLogDataHelper moves the same
 * four fields to and from streams, and EventLogDataHolder wraps one instance.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.eErrorIDs;

import org.omg.CORBA.portable.IDLEntity;

public final class EventLogData implements IDLEntity
{
  public short[] mTimeStamp;
  public eErrorIDs mSeverity;
  public short[] mMessageText;
  public int mMessageID;

  public EventLogData() {
  }

  /**
   * A null array prints as {null} and an empty one as {}; for example, mTimeStamp {1,2} prints as
   * {1,2}, with commas and no spaces.
   */
  public String toString(){
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.EventLogData {");
    _ret.append("\n");
    _ret.append("short[] mTimeStamp=");
    _ret.append("{");
    if(this.mTimeStamp == null){
      _ret.append(this.mTimeStamp);
    }
    else{
      for(int $counter = 0; $counter < this.mTimeStamp.length; $counter++){
        _ret.append(this.mTimeStamp[$counter]);
        if($counter < this.mTimeStamp.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("com.zendalix.idl.FMS.eErrorIDs mSeverity=");
    _ret.append(this.mSeverity);
    _ret.append(",\n");
    _ret.append("short[] mMessageText=");
    _ret.append("{");
    if(this.mMessageText == null){
      _ret.append(this.mMessageText);
    }
    else{
      for(int $counter = 0; $counter < this.mMessageText.length; $counter++){
        _ret.append(this.mMessageText[$counter]);
        if($counter < this.mMessageText.length - 1){
          _ret.append(",");
        }
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("int mMessageID=");
    _ret.append(this.mMessageID);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Each field matches only when both sides are null or both hold equal contents, so a null array
   * and an empty array differ.
   */
  public boolean equals(Object o){
    if(this == o){
      return true;
    }
    if(o == null){
      return false;
    }
    if(!(o instanceof EventLogData)){
      return false;
    }
    EventLogData obj = (EventLogData)o;
    boolean res = true;
    res = (((this.mTimeStamp==obj.mTimeStamp) 
        || ((this.mTimeStamp != null) && (obj.mTimeStamp != null) && (this.mTimeStamp.length==obj.mTimeStamp.length))));
    if(res){
      res=java.util.Arrays.equals(this.mTimeStamp, obj.mTimeStamp);
    }
    if(!res){
      return res;
    }
    res = (((this.mSeverity==obj.mSeverity) 
        || ((this.mSeverity != null) && (obj.mSeverity != null) && (this.mSeverity.equals(obj.mSeverity)))));
    if(!res){
      return res;
    }
    res = (((this.mMessageText==obj.mMessageText) 
        || ((this.mMessageText != null) && (obj.mMessageText != null) && (this.mMessageText.length==obj.mMessageText.length))));
    if(res){
      res=java.util.Arrays.equals(this.mMessageText, obj.mMessageText);
    }
    if(!res){
      return res;
    }
    res = (this.mMessageID == obj.mMessageID);
    return res;
  }
  /**
   * Stores the given array references rather than copies.
   */
  public EventLogData(
    short[] mTimeStamp,
    eErrorIDs mSeverity,
    short[] mMessageText,
    int mMessageID)
  {
    this.mTimeStamp = mTimeStamp;
    this.mSeverity = mSeverity;
    this.mMessageText = mMessageText;
    this.mMessageID = mMessageID;
  }
}
