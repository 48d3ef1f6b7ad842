/*
 * Reports one database file's standby status with two integer error codes as a CORBA struct, plus
 * a readable dump and equality over all four fields. StandbyFileStatusNotificationHelper marshals
 * the fields in declaration order.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileStatusNotification implements org.omg.CORBA.portable.IDLEntity
{        
  public DatabaseFile mDatabase;
  public eStandbyFileStatus mFileStatus;
  public int mErrorNumber;
  public int mExtendedError;
  public StandbyFileStatusNotification ()
  {
  } // ctor
  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StandbyFileStatusNotification {");
    // Object fields print through their own toString, so a null file or status shows as null.
    _ret.append("\n");_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile mDatabase=");_ret.append( mDatabase);
                        _ret.append(",\n");_ret.append("com.zendalix.idl.FMSTypes.eStandbyFileStatus mFileStatus=");_ret.append( mFileStatus);
                        _ret.append(",\n");_ret.append("int mErrorNumber=");_ret.append( mErrorNumber);
                        _ret.append(",\n");_ret.append("int mExtendedError=");_ret.append( mExtendedError);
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
    if (o instanceof StandbyFileStatusNotification)
    {
      StandbyFileStatusNotification obj = (StandbyFileStatusNotification) o;
      boolean res = true;      
// Two null files count as equal. Otherwise the file must be non-null on both sides and equal by
// its own equals.
res = (mDatabase == obj.mDatabase) || (mDatabase != null && obj.mDatabase != null && mDatabase.equals(obj.mDatabase));
if (res)
{
// The status is compared with equals, and only when the files already match. The two error codes
// follow the same chain, so the first difference returns false.
res = (mFileStatus == obj.mFileStatus) || (mFileStatus != null && obj.mFileStatus != null && mFileStatus.equals(obj.mFileStatus));
if (res)
{
res = (mErrorNumber == obj.mErrorNumber);
if (res)
{
res = (mExtendedError == obj.mExtendedError);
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
  public StandbyFileStatusNotification (DatabaseFile mDatabase, eStandbyFileStatus mFileStatus, int mErrorNumber, int mExtendedError)
  {
    this.mDatabase = mDatabase;
    this.mFileStatus = mFileStatus;
    this.mErrorNumber = mErrorNumber;
    this.mExtendedError = mExtendedError;
  } // ctor
} // class StandbyFileStatusNotification
