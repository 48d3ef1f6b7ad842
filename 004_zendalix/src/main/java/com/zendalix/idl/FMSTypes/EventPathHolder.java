/*
 * Wraps one EventPath as a Streamable and passes type, read and write through to EventPathHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EventPathHolder implements Streamable
{
  public EventPath value;

  public EventPathHolder(){
  }

  public EventPathHolder(EventPath initial){
    value = initial;
  }

  public TypeCode _type(){
    return com.zendalix.idl.FMSTypes.EventPathHelper.type();
  }

  public void _read(InputStream _in){
    value = com.zendalix.idl.FMSTypes.EventPathHelper.read(_in);
  }

  /**
   * value must be set first, since the helper reads each of its fields.
   */
  public void _write(OutputStream _out){
    com.zendalix.idl.FMSTypes.EventPathHelper.write(_out, value);
  }
}
