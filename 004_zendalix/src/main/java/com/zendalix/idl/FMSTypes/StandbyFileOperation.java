/*
 * Carries a list of database files and a recursion flag as a CORBA struct, with a readable dump
 * and equality over both fields. StandbyFileOperationHelper marshals the two fields in declaration
 * order.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileOperation implements org.omg.CORBA.portable.IDLEntity
{        
  public DatabaseFile[] mDatabaseList;
  public boolean mRecursive;
  public StandbyFileOperation ()
  {
  } // ctor
  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StandbyFileOperation {");
    _ret.append("\n");_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList=");_ret.append("{");
// A null list prints as {null}. Otherwise elements are joined by commas with no spaces, and the
// flag follows.
if (mDatabaseList == null)
_ret.append( mDatabaseList ); 
else {
for (int $counter = 0; $counter < mDatabaseList.length; ++$counter) { _ret.append( mDatabaseList[$counter]);
if ($counter < mDatabaseList.length - 1) _ret.append(",");
}}_ret.append("}");_ret.append(",\n");_ret.append("boolean mRecursive=");_ret.append( mRecursive);
                        _ret.append("\n");_ret.append("}");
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
    if (o instanceof StandbyFileOperation)
    {
      StandbyFileOperation obj = (StandbyFileOperation) o;
      boolean res = true;      
// Two null lists match. A null list against a non-null one, or lists of different length, fail
// before any element is compared.
res = (mDatabaseList == obj.mDatabaseList) || (mDatabaseList != null && obj.mDatabaseList != null && mDatabaseList.length == obj.mDatabaseList.length);
if (res)
{
res = java.util.Arrays.equals(mDatabaseList, obj.mDatabaseList);
}
if (res)
{
// The flag is checked only once the lists already match.
res = (mRecursive == obj.mRecursive);
}
      return res;
    }
    else
    {
      return false;
    }
  } // equals
  public StandbyFileOperation (DatabaseFile[] mDatabaseList, boolean mRecursive)
  {
    this.mDatabaseList = mDatabaseList;
    this.mRecursive = mRecursive;
  } // ctor
} // class StandbyFileOperation
