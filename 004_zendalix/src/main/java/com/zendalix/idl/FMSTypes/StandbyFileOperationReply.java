/*
 * Groups two arrays of DatabaseFile and one of EventPath as a CORBA struct, with a readable dump
 * and an equality check that walks the three arrays in order. StandbyFileOperationReplyHelper
 * marshals the fields in that same order. The constructor keeps the arrays it is given by
 * reference.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileOperationReply implements org.omg.CORBA.portable.IDLEntity
{        
  public DatabaseFile[] mSuccessList;
  public EventPath[] mFailedList;
  public DatabaseFile[] mQueuedList;
  public StandbyFileOperationReply ()
  {
  } // ctor
  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StandbyFileOperationReply {");
    _ret.append("\n");_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile[] mSuccessList=");_ret.append("{");
// Each list prints in braces: null gives {null} and an empty array gives {}. Elements are joined
// by commas with no spaces, so two files print as {first,second} using their own toString.
if (mSuccessList == null)
_ret.append( mSuccessList ); 
else {
for (int $counter = 0; $counter < mSuccessList.length; ++$counter) { _ret.append( mSuccessList[$counter]);
if ($counter < mSuccessList.length - 1) _ret.append(",");
}}_ret.append("}");_ret.append(",\n");_ret.append("com.zendalix.idl.FMSTypes.EventPath[] mFailedList=");_ret.append("{");
if (mFailedList == null)
_ret.append( mFailedList ); 
else {
for (int $counter = 0; $counter < mFailedList.length; ++$counter) { _ret.append( mFailedList[$counter]);
if ($counter < mFailedList.length - 1) _ret.append(",");
}}_ret.append("}");_ret.append(",\n");_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile[] mQueuedList=");_ret.append("{");
if (mQueuedList == null)
_ret.append( mQueuedList ); 
else {
for (int $counter = 0; $counter < mQueuedList.length; ++$counter) { _ret.append( mQueuedList[$counter]);
if ($counter < mQueuedList.length - 1) _ret.append(",");
}}_ret.append("}");_ret.append("\n");_ret.append("}");
    return _ret.toString();
  } // toString
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null)
    {
      return false;
    }
    if (o instanceof StandbyFileOperationReply)
    {
      StandbyFileOperationReply obj = (StandbyFileOperationReply) o;
      boolean res = true;      
// Two null lists match. One null, or a length mismatch, gives false without comparing elements.
res = (mSuccessList == obj.mSuccessList) || (mSuccessList != null && obj.mSuccessList != null && mSuccessList.length == obj.mSuccessList.length);
if (res)
{
res = java.util.Arrays.equals(mSuccessList, obj.mSuccessList);
}
// Each later list is compared only when every earlier one matched, so the first mismatch ends the
// check.
if (res)
{
res = (mFailedList == obj.mFailedList) || (mFailedList != null && obj.mFailedList != null && mFailedList.length == obj.mFailedList.length);
if (res)
{
// EventPath elements are compared with their own equals, position by position.
res = java.util.Arrays.equals(mFailedList, obj.mFailedList);
}
if (res)
{
// mQueuedList follows the same null and length rule as the two lists before it.
res = (mQueuedList == obj.mQueuedList) || (mQueuedList != null && obj.mQueuedList != null && mQueuedList.length == obj.mQueuedList.length);
if (res)
{
res = java.util.Arrays.equals(mQueuedList, obj.mQueuedList);
}
}
}
      return res;
    }
    else
    {
      return false;
    }
  } // equals
  public StandbyFileOperationReply (DatabaseFile[] mSuccessList, EventPath[] mFailedList, DatabaseFile[] mQueuedList)
  {
    this.mSuccessList = mSuccessList;
    this.mFailedList = mFailedList;
    this.mQueuedList = mQueuedList;
  } // ctor
} // class StandbyFileOperationReply
