/*
 * Holds the answer to a script operation: a schedule id, a result string, a list of script names,
 * an error code and a flag word. equals compares by content, and toString produces a multi-line
 * dump. ScriptMakerOperationReplyHelper streams the fields in declaration order, and
 * ScriptMakerOperationReplyHolder wraps an instance as a Streamable.
 */
package com.zendalix.idl.FMSTypes;

public final class ScriptMakerOperationReply implements org.omg.CORBA.portable.IDLEntity
{
  public int mScheduleId = (int)0;
  public short[] mResult = null;
  /**
   * One short[] per script name; the outer array may be null, and so may any inner entry.
   */
  public short[][] mScriptNames = null;
  public int mLastError = (int)0;
  public int mFlags = (int)0;

  public ScriptMakerOperationReply ()
  {
  } // ctor

  public String toString( )
  {
    StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.ScriptMakerOperationReply {" );
        _ret.append( "\n" );
    _ret.append( "int mScheduleId=" );
    _ret.append( mScheduleId );
    _ret.append( ",\n" );
    _ret.append( "short[] mResult=" );
    _ret.append( "{" );
    if( mResult == null ){
        _ret.append( mResult );
    } else {
        for( int $counter = 0; $counter < mResult.length; $counter++ ){
            _ret.append( mResult[ $counter ] );
            if( $counter < mResult.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "short[][] mScriptNames=" );
    _ret.append( "{" );
    if( mScriptNames == null ){
        _ret.append( mScriptNames );
    } else {
        for( int $counter = 0; $counter < mScriptNames.length; $counter++ ){
            // Each inner array is rendered by Arrays.toString, so two names {1,2} and {3} print as
            // {[1, 2],[3]}, and a null entry prints as null.
            _ret.append( java.util.Arrays.toString( mScriptNames[ $counter ] ) );
            if( $counter < mScriptNames.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "int mLastError=" );
    _ret.append( mLastError );
    _ret.append( ",\n" );
    _ret.append( "int mFlags=" );
    _ret.append( mFlags );
    _ret.append( "\n" );
        _ret.append( "}" );
    return _ret.toString( );
  } // toString

  public boolean equals( Object o )
  {
    if( this == o )
        return true;
    if( o == null )
        return false;

    if( !  ( o instanceof  com.zendalix.idl.FMSTypes.ScriptMakerOperationReply ) )
        return false;
    ScriptMakerOperationReply obj = ( ScriptMakerOperationReply )o;
    boolean res = true;

  res = ( mScheduleId == obj.mScheduleId );
  if( !res )
       return res;


  res = ( mResult == obj.mResult ) || 
          ( 
            mResult != null && 
            obj.mResult != null && 
            mResult.length == obj.mResult.length
          );
  if( !res )
       return res;
  else {
   	  res = java.util.Arrays.equals( mResult, obj.mResult ); 
	  if( !res )
		  return res;
    }
  // The length test here covers only the outer array; the inner arrays are compared in the next
  // step.
  res = ( mScriptNames == obj.mScriptNames ) || 
          ( 
            mScriptNames != null && 
            obj.mScriptNames != null && 
            mScriptNames.length == obj.mScriptNames.length
          );
  if( !res )
       return res;
  else {
   	  // deepEquals compares inner arrays by content, where Arrays.equals on short[][] would
   	  // compare only inner references. Two null inner entries count as equal.
   	  res = java.util.Arrays.deepEquals( mScriptNames, obj.mScriptNames ); 
	  if( !res )
		  return res;
    }
  res = ( mLastError == obj.mLastError );
  if( !res )
       return res;

  res = ( mFlags == obj.mFlags );
  if( !res )
       return res;


    return res;

  } // equals

  /**
   * Arrays are stored by reference, including the inner name arrays, so the caller's later changes
   * show through this reply.
   */
  public ScriptMakerOperationReply (int _mScheduleId, short[] _mResult, short[][] _mScriptNames, int _mLastError, int _mFlags)
  {
    this.mScheduleId = _mScheduleId;
    this.mResult = _mResult;
    this.mScriptNames = _mScriptNames;
    this.mLastError = _mLastError;
    this.mFlags = _mFlags;
  } // ctor

} // class ScriptMakerOperationReply
