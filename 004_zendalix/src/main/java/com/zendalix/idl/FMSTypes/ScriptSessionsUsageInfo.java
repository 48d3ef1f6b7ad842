/*
 * Carries one plugin limit for script sessions, with a one-line toString and an equals that
 * compares only that integer.
 */
package com.zendalix.idl.FMSTypes;

//
// Script Sessions
//
public final class ScriptSessionsUsageInfo implements org.omg.CORBA.portable.IDLEntity
{

  /**
   * Sent as an unsigned 32-bit value but held in a signed Java int, so a count above
   * Integer.MAX_VALUE reads back as a negative number; for example, an all-ones value on the wire
   * becomes -1.
   */
  public int maxEnabledPlugins = (int)0;

  public ScriptSessionsUsageInfo ()
  {
  } // ctor

  public String toString( )
  {
    StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo {" );
        _ret.append( "\n" );
    _ret.append( "int maxEnabledPlugins=" );
    _ret.append( maxEnabledPlugins );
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

    if( !  ( o instanceof  com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo ) )
        return false;
    ScriptSessionsUsageInfo obj = ( ScriptSessionsUsageInfo )o;
    boolean res = true;

  res = ( maxEnabledPlugins == obj.maxEnabledPlugins );
  if( !res )
       return res;


    return res;

  } // equals

  /**
   * Sets the single field; no range check is made.
   */
  public ScriptSessionsUsageInfo (int _maxEnabledPlugins)
  {
    this.maxEnabledPlugins = _maxEnabledPlugins;
  } // ctor

} // class ScriptSessionsUsageInfo
