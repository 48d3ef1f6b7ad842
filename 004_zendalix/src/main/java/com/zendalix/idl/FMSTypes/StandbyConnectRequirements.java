/*
 * Holds connect requirements plus a table of short arrays as a CORBA struct, and gives it a
 * readable dump and field-by-field equality. StandbyConnectRequirementsHelper marshals it and
 * StandbyConnectRequirementsHolder wraps it. The constructor stores the two arrays by reference
 * and copies neither.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyConnectRequirements implements org.omg.CORBA.portable.IDLEntity
{        
  public StandbyConnectRequirement[] mConnectRequirements;
  public short[][] mDBList;
  public StandbyConnectRequirements ()
  {
  } // ctor
  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StandbyConnectRequirements {");
    _ret.append("\n");_ret.append("com.zendalix.idl.FMSTypes.StandbyConnectRequirement[] mConnectRequirements=");_ret.append("{");
// A null array prints as {null} and an empty one as {}. Elements are joined by commas with no
// spaces.
if (mConnectRequirements == null)
_ret.append( mConnectRequirements ); 
else {
for (int $counter = 0; $counter < mConnectRequirements.length; ++$counter) { _ret.append( mConnectRequirements[$counter]);
if ($counter < mConnectRequirements.length - 1) _ret.append(",");
}}_ret.append("}");_ret.append(",\n");_ret.append("short[][] mDBList=");_ret.append("{");
if (mDBList == null)
_ret.append( mDBList ); 
else {
// Each inner array goes through Arrays.toString, so {{1,2},{3}} prints as {[1, 2],[3]}.
for (int $counter = 0; $counter < mDBList.length; ++$counter) { _ret.append( java.util.Arrays.toString(mDBList[$counter]));
if ($counter < mDBList.length - 1) _ret.append(",");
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
    if (o instanceof StandbyConnectRequirements)
    {
      StandbyConnectRequirements obj = (StandbyConnectRequirements) o;
      boolean res = true;      
// Two null arrays count as equal. One null, or arrays of different lengths, stop the comparison
// before any element is checked.
res = (mConnectRequirements == obj.mConnectRequirements) || (mConnectRequirements != null && obj.mConnectRequirements != null && mConnectRequirements.length == obj.mConnectRequirements.length);
if (res)
{
// Elements are compared with their own equals, position by position.
res = java.util.Arrays.equals(mConnectRequirements, obj.mConnectRequirements);
}
if (res)
{
res = (mDBList == obj.mDBList) || (mDBList != null && obj.mDBList != null && mDBList.length == obj.mDBList.length);
if (res)
{
// On short[][] this compares inner arrays by their contents, so equal contents held in distinct
// arrays make the objects equal.
res = java.util.Arrays.deepEquals(mDBList, obj.mDBList);
}
}
      return res;
    }
    else
    {
      return false;
    }
  } // equals
  public StandbyConnectRequirements (StandbyConnectRequirement[] mConnectRequirements, short[][] mDBList)
  {
    this.mConnectRequirements = mConnectRequirements;
    this.mDBList = mDBList;
  } // ctor
} // class StandbyConnectRequirements
