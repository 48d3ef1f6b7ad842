/*
 * Dispatches incoming ServerComponent requests. _invoke looks up the operation name in a static
 * table and reads the Event argument if there is one. It then creates the reply, calls the
 * abstract GetVersion or Send, and writes any result.
 */
package com.zendalix.idl.FMS;

abstract public class ServerComponentPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, com.zendalix.idl.FMS.ServerComponentOperations
{
  /**
   * Name-to-index table shared by all instances; its indices must agree with the switch cases
   * below.
   */
  static private final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static {
    m_opsHash.put ( "GetVersion", new Integer(0));
    m_opsHash.put ( "Send", new Integer(1));
  }
  private String[] ids = {"IDL:FMS/ServerComponent:1.0"};

  public ServerComponent _this() {
    return ServerComponentHelper.narrow(_this_object());
  }

  public ServerComponent _this(org.omg.CORBA.ORB orb) {
    return ServerComponentHelper.narrow(_this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _in,
      org.omg.CORBA.portable.ResponseHandler handler)
      throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream out = null;
        Integer opsIndex = (Integer)m_opsHash.get ( opName );
        // An unknown or misspelt operation name raises BAD_OPERATION before any argument is read.
        if ( null == opsIndex )
          throw new org.omg.CORBA.BAD_OPERATION(opName + " not found");
        switch ( opsIndex.intValue() ) {
          case 0:  // ServerComponent/GetVersion
          {
                        out = handler.createReply();
                        int _result = GetVersion();
                        // The Java int goes out as an unsigned long, so a version of -1 reaches
                        // the peer as 4294967295.
                        out.write_ulong(_result);
                        break;
        }
          case 1:  // ServerComponent/Send
          {
            com.zendalix.idl.FMS.Event e = com.zendalix.idl.FMS.EventHelper.read(_in);
                        out = handler.createReply();
                        // Send's reply carries no body.
                        Send(e);
            break;
        }
      }
      return out;
    } // _invoke

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id)
    {
        return ids;
    }

}
