/*
 * Holds one script-scheduling request as a struct of public fields: an integer id, six short-array
 * strings and an integer flag word. ScriptMakerOperationHelper writes and reads these fields on
 * CORBA streams in declaration order. ScriptMakerOperationHolder wraps an instance as a
 * Streamable. toString dumps every field for logging, and equals compares field by field, matching
 * arrays by content rather than by reference. No field is validated, so null arrays are allowed
 * and both methods handle them without error.
 */
package com.zendalix.idl.FMSTypes;

public final class ScriptMakerOperation implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Marshalled first on the wire; equals also checks it before any array field.
   */
  public int mScheduleId = (int)0;
  /**
   * Each of the six short[] fields is encoded as one CompressedString by the helper; null is the
   * default value.
   */
  public short[] mScheduleName = null;
  public short[] mDatabasePath = null;
  public short[] mAccount = null;
  public short[] mPasswordCrypt = null;
  public short[] mRunScriptName = null;
  public short[] mScriptParam = null;
  public int mFlags = (int)0;

  public ScriptMakerOperation ()
  {
  } // ctor

  /**
   * Builds a multi-line dump: a header naming the struct, then one "type name=value" entry per
   * field separated by ",\n", then a closing brace. For example, mScheduleId 7 and mScheduleName
   * {72,105} produce "int mScheduleId=7," and "short[] mScheduleName={72,105},". Elements print as
   * decimal numbers, not as characters.
   */
  public String toString( )
  {
    StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.ScriptMakerOperation {" );
        _ret.append( "\n" );
    _ret.append( "int mScheduleId=" );
    _ret.append( mScheduleId );
    _ret.append( ",\n" );
    _ret.append( "short[] mScheduleName=" );
    _ret.append( "{" );
    // A null array prints as the word null inside the braces, so null shows as {null} while an
    // empty array shows as {}.
    if( mScheduleName == null ){
        _ret.append( mScheduleName );
    } else {
        // The length - 1 test puts commas only between elements, so {1,2,3} prints as 1,2,3 with
        // no trailing comma.
        for( int $counter = 0; $counter < mScheduleName.length; $counter++ ){
            _ret.append( mScheduleName[ $counter ] );
            if( $counter < mScheduleName.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "short[] mDatabasePath=" );
    _ret.append( "{" );
    if( mDatabasePath == null ){
        _ret.append( mDatabasePath );
    } else {
        for( int $counter = 0; $counter < mDatabasePath.length; $counter++ ){
            _ret.append( mDatabasePath[ $counter ] );
            if( $counter < mDatabasePath.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "short[] mAccount=" );
    _ret.append( "{" );
    if( mAccount == null ){
        _ret.append( mAccount );
    } else {
        for( int $counter = 0; $counter < mAccount.length; $counter++ ){
            _ret.append( mAccount[ $counter ] );
            if( $counter < mAccount.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "short[] mPasswordCrypt=" );
    _ret.append( "{" );
    if( mPasswordCrypt == null ){
        _ret.append( mPasswordCrypt );
    } else {
        for( int $counter = 0; $counter < mPasswordCrypt.length; $counter++ ){
            _ret.append( mPasswordCrypt[ $counter ] );
            if( $counter < mPasswordCrypt.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "short[] mRunScriptName=" );
    _ret.append( "{" );
    if( mRunScriptName == null ){
        _ret.append( mRunScriptName );
    } else {
        for( int $counter = 0; $counter < mRunScriptName.length; $counter++ ){
            _ret.append( mRunScriptName[ $counter ] );
            if( $counter < mRunScriptName.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "short[] mScriptParam=" );
    _ret.append( "{" );
    if( mScriptParam == null ){
        _ret.append( mScriptParam );
    } else {
        for( int $counter = 0; $counter < mScriptParam.length; $counter++ ){
            _ret.append( mScriptParam[ $counter ] );
            if( $counter < mScriptParam.length - 1 )
                _ret.append( "," );
        }
    }
    _ret.append( "}" );
    _ret.append( ",\n" );
    _ret.append( "int mFlags=" );
    _ret.append( mFlags );
    _ret.append( "\n" );
        _ret.append( "}" );
    return _ret.toString( );
  } // toString

  /**
   * Checks fields in declaration order and returns false at the first mismatch. Scalars are
   * compared with ==, and each array must match first in length and then element by element.
   */
  public boolean equals( Object o )
  {
    if( this == o )
        return true;
    if( o == null )
        return false;

    // The class is final, so this instanceof test accepts exactly ScriptMakerOperation.
    if( !  ( o instanceof  com.zendalix.idl.FMSTypes.ScriptMakerOperation ) )
        return false;
    ScriptMakerOperation obj = ( ScriptMakerOperation )o;
    boolean res = true;

  res = ( mScheduleId == obj.mScheduleId );
  if( !res )
       return res;


  // Passes when both references are the same, including both null, or when both are non-null with
  // equal length. One null and one non-null array fails here. {1,2} against {1,2,3} stops at the
  // length test.
  res = ( mScheduleName == obj.mScheduleName ) || 
          ( 
            mScheduleName != null && 
            obj.mScheduleName != null && 
            mScheduleName.length == obj.mScheduleName.length
          );
  if( !res )
       return res;
  else {
   	  // Reached only after the length test, so element values decide the result; Arrays.equals
   	  // also returns true for two nulls.
   	  res = java.util.Arrays.equals( mScheduleName, obj.mScheduleName ); 
	  if( !res )
		  return res;
    }
  res = ( mDatabasePath == obj.mDatabasePath ) || 
          ( 
            mDatabasePath != null && 
            obj.mDatabasePath != null && 
            mDatabasePath.length == obj.mDatabasePath.length
          );
  if( !res )
       return res;
  else {
   	  res = java.util.Arrays.equals( mDatabasePath, obj.mDatabasePath ); 
	  if( !res )
		  return res;
    }
  res = ( mAccount == obj.mAccount ) || 
          ( 
            mAccount != null && 
            obj.mAccount != null && 
            mAccount.length == obj.mAccount.length
          );
  if( !res )
       return res;
  else {
   	  res = java.util.Arrays.equals( mAccount, obj.mAccount ); 
	  if( !res )
		  return res;
    }
  res = ( mPasswordCrypt == obj.mPasswordCrypt ) || 
          ( 
            mPasswordCrypt != null && 
            obj.mPasswordCrypt != null && 
            mPasswordCrypt.length == obj.mPasswordCrypt.length
          );
  if( !res )
       return res;
  else {
   	  res = java.util.Arrays.equals( mPasswordCrypt, obj.mPasswordCrypt ); 
	  if( !res )
		  return res;
    }
  res = ( mRunScriptName == obj.mRunScriptName ) || 
          ( 
            mRunScriptName != null && 
            obj.mRunScriptName != null && 
            mRunScriptName.length == obj.mRunScriptName.length
          );
  if( !res )
       return res;
  else {
   	  res = java.util.Arrays.equals( mRunScriptName, obj.mRunScriptName ); 
	  if( !res )
		  return res;
    }
  res = ( mScriptParam == obj.mScriptParam ) || 
          ( 
            mScriptParam != null && 
            obj.mScriptParam != null && 
            mScriptParam.length == obj.mScriptParam.length
          );
  if( !res )
       return res;
  else {
   	  res = java.util.Arrays.equals( mScriptParam, obj.mScriptParam ); 
	  if( !res )
		  return res;
    }
  res = ( mFlags == obj.mFlags );
  if( !res )
       return res;


    return res;

  } // equals

  /**
   * Stores each argument as given. The arrays are kept by reference, so later changes to the
   * caller's arrays show through this struct.
   */
  public ScriptMakerOperation (int _mScheduleId, short[] _mScheduleName, short[] _mDatabasePath, short[] _mAccount, short[] _mPasswordCrypt, short[] _mRunScriptName, short[] _mScriptParam, int _mFlags)
  {
    this.mScheduleId = _mScheduleId;
    this.mScheduleName = _mScheduleName;
    this.mDatabasePath = _mDatabasePath;
    this.mAccount = _mAccount;
    this.mPasswordCrypt = _mPasswordCrypt;
    this.mRunScriptName = _mRunScriptName;
    this.mScriptParam = _mScriptParam;
    this.mFlags = _mFlags;
  } // ctor

} // class ScriptMakerOperation
