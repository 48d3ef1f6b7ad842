/*
 * Dispatches StartServer requests to the abstract operations a subclass supplies. _invoke turns
 * the operation name into an index through a static table and reads arguments from the request in
 * signature order. It then creates the reply, calls the operation, and writes the return value
 * followed by any out values. Holders for out parameters are created empty here and filled by the
 * implementation.
 */
package com.zendalix.idl.FMS;

abstract public class StartServerPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, com.zendalix.idl.FMS.StartServerOperations
{
  /**
   * Shared across all instances. Each index must match a case below, so adding an operation needs
   * both an entry and a case.
   */
  static private final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static {
    m_opsHash.put ( "RestartServersToStandby", new Integer(0));
    m_opsHash.put ( "Stop", new Integer(1));
    m_opsHash.put ( "Perform", new Integer(2));
    m_opsHash.put ( "GetEventHubPort", new Integer(3));
    m_opsHash.put ( "GetAutoRestart", new Integer(4));
    m_opsHash.put ( "ConnectToServer", new Integer(5));
    m_opsHash.put ( "RestartServers", new Integer(6));
    m_opsHash.put ( "Start", new Integer(7));
    m_opsHash.put ( "SetComponentEnabled", new Integer(8));
    m_opsHash.put ( "StopServer", new Integer(9));
    m_opsHash.put ( "SetAutoRestart", new Integer(10));
    m_opsHash.put ( "GetComponentEnabled", new Integer(11));
    m_opsHash.put ( "LogEvent", new Integer(12));
  }
  /**
   * The single repository id reported by _all_interfaces.
   */
  private String[] ids = {"IDL:FMS/StartServer:1.0"};

  /**
   * Narrows the servant's own reference through StartServerHelper, which throws BAD_PARAM if the
   * reference is not a StartServer.
   */
  public StartServer _this() {
    return StartServerHelper.narrow(_this_object());
  }

  public StartServer _this(org.omg.CORBA.ORB orb) {
    return StartServerHelper.narrow(_this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _in,
      org.omg.CORBA.portable.ResponseHandler handler)
      throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream out = null;
        // Exact, case-sensitive lookup; a name not in the table gets BAD_OPERATION before anything
        // is read.
        Integer opsIndex = (Integer)m_opsHash.get ( opName );
        if ( null == opsIndex )
          throw new org.omg.CORBA.BAD_OPERATION(opName + " not found");
        switch ( opsIndex.intValue() ) {
          case 0:  // StartServer/RestartServersToStandby
          {
                        // No arguments and no result, so the reply is empty.
                        out = handler.createReply();
                        RestartServersToStandby();
                        break;
        }
          case 1:  // StartServer/Stop
          {
                        out = handler.createReply();
                        Stop();
                        break;
        }
          case 2:  // StartServer/Perform
          {
            // The request is read from the stream, but reply starts as an empty holder; Perform
            // must set reply.value, which is written after the call.
            com.zendalix.idl.FMS.HelperOperation request = com.zendalix.idl.FMS.HelperOperationHelper.read(_in);
            com.zendalix.idl.FMS.HelperReplyHolder reply = new com.zendalix.idl.FMS.HelperReplyHolder();
                        out = handler.createReply();
                        Perform(request, reply);
            com.zendalix.idl.FMS.HelperReplyHelper.write(out, reply.value);
            break;
        }
          case 3:  // StartServer/GetEventHubPort
          {
                        out = handler.createReply();
                        short _result = GetEventHubPort();
                        // The Java short is sent as an unsigned short, so port 40000, held in Java
                        // as -25536, reaches the caller as 40000.
                        out.write_ushort(_result);
                        break;
        }
          case 4:  // StartServer/GetAutoRestart
          {
            short targetId[] = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
            // Out parameter: it is created empty, and only the value it holds after GetAutoRestart
            // returns is sent.
            org.omg.CORBA.BooleanHolder enabled = new org.omg.CORBA.BooleanHolder();
                        out = handler.createReply();
                        eStartServerResults _result = GetAutoRestart(targetId, enabled);
                        com.zendalix.idl.FMS.eStartServerResultsHelper.write(out, _result);
            // The result code precedes the out flag, following CORBA's marshalling order of return
            // value first, then out parameters.
            out.write_boolean(enabled.value);
            break;
        }
          case 5:  // StartServer/ConnectToServer
          {
            // The port is unsigned on the wire but stored in a Java short, so ports above 32767
            // arrive negative; for example, 50000 becomes -15536.
            short serverPort = _in.read_ushort();
                        out = handler.createReply();
                        ConnectToServer(serverPort);
            break;
        }
          case 6:  // StartServer/RestartServers
          {
                        out = handler.createReply();
                        RestartServers();
                        break;
        }
          case 7:  // StartServer/Start
          {
            // The target id is decoded by CompressedStringHelper into a short array before the
            // reply exists.
            short targetId[] = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
                        out = handler.createReply();
                        eStartServerResults _result = Start(targetId);
                        com.zendalix.idl.FMS.eStartServerResultsHelper.write(out, _result);
            break;
        }
          case 8:  // StartServer/SetComponentEnabled
          {
            short targetId[] = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
            // Arguments are read in declaration order, and reversing these reads would misparse
            // the request.
            boolean enabled = _in.read_boolean();
                        out = handler.createReply();
                        eStartServerResults _result = SetComponentEnabled(targetId, enabled);
                        com.zendalix.idl.FMS.eStartServerResultsHelper.write(out, _result);
            break;
        }
          case 9:  // StartServer/StopServer
          {
            short targetId[] = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
            // targetOnly is read before indirect, matching the StopServer parameter order.
            boolean targetOnly = _in.read_boolean();
            boolean indirect = _in.read_boolean();
                        out = handler.createReply();
                        eStartServerResults _result = StopServer(targetId, targetOnly, indirect);
                        com.zendalix.idl.FMS.eStartServerResultsHelper.write(out, _result);
            break;
        }
          case 10:  // StartServer/SetAutoRestart
          {
            short targetId[] = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
            boolean enabled = _in.read_boolean();
                        out = handler.createReply();
                        eStartServerResults _result = SetAutoRestart(targetId, enabled);
                        com.zendalix.idl.FMS.eStartServerResultsHelper.write(out, _result);
            break;
        }
          case 11:  // StartServer/GetComponentEnabled
          {
            short targetId[] = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
            // Same out-parameter pattern as GetAutoRestart: the result code goes first, then the
            // flag the implementation set.
            org.omg.CORBA.BooleanHolder enabled = new org.omg.CORBA.BooleanHolder();
                        out = handler.createReply();
                        eStartServerResults _result = GetComponentEnabled(targetId, enabled);
                        com.zendalix.idl.FMS.eStartServerResultsHelper.write(out, _result);
            out.write_boolean(enabled.value);
            break;
        }
          case 12:  // StartServer/LogEvent
          {
            // The Any is read whole and passed on without this code inspecting its contents.
            org.omg.CORBA.Any jid = _in.read_any();
                        out = handler.createReply();
                        LogEvent(jid);
            break;
        }
      }
      // Every table index from 0 to 12 has a case, so when no exception is thrown, out is a
      // created reply by this point.
      return out;
    } // _invoke

    /**
     * Ignores poa and obj_id and returns the same ids array on every call.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id)
    {
        return ids;
    }

}
