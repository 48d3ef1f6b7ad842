/*
 * Wraps one EventLogData as a Streamable and passes type, read and write through to
 * EventLogDataHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EventLogDataHolder implements Streamable
{
  public EventLogData value;

  public EventLogDataHolder(){
  }

  public EventLogDataHolder(EventLogData initial){
    value = initial;
  }

  public TypeCode _type(){
    return com.zendalix.idl.FMSTypes.EventLogDataHelper.type();
  }

  public void _read(InputStream _in){
    value = com.zendalix.idl.FMSTypes.EventLogDataHelper.read(_in);
  }

  /**
   * value must be non-null here, because the helper reads each of its fields.
   */
  public void _write(OutputStream _out){
    com.zendalix.idl.FMSTypes.EventLogDataHelper.write(_out, value);
  }
}
