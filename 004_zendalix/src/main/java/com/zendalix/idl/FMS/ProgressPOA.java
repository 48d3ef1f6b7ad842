/*
 * Server-side base for Progress objects. _invoke maps the operation name to an index through a
 * static table, reads any ProgressData argument, creates the reply, and calls the abstract
 * ShouldCancel or Report that a subclass supplies. It then writes any result into the reply.
 */
package com.zendalix.idl.FMS;

abstract public class ProgressPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, com.zendalix.idl.FMS.ProgressOperations
{
  /**
   * Shared by all instances; each index here must match a case label in _invoke.
   */
  static private final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static {
    m_opsHash.put ( "ShouldCancel", new Integer(0));
    m_opsHash.put ( "Report", new Integer(1));
  }
  private String[] ids = {"IDL:FMS/Progress:1.0"};

  public Progress _this() {
    return ProgressHelper.narrow(_this_object());
  }

  public Progress _this(org.omg.CORBA.ORB orb) {
    return ProgressHelper.narrow(_this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _in,
      org.omg.CORBA.portable.ResponseHandler handler)
      throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream out = null;
        // Lookup is an exact, case-sensitive match on the wire name, and an unknown name ends in
        // BAD_OPERATION.
        Integer opsIndex = (Integer)m_opsHash.get ( opName );
        if ( null == opsIndex )
          throw new org.omg.CORBA.BAD_OPERATION(opName + " not found");
        switch ( opsIndex.intValue() ) {
          case 0:  // Progress/ShouldCancel
          {
                        out = handler.createReply();
                        boolean _result = ShouldCancel();
                        out.write_boolean(_result);
                        break;
        }
          case 1:  // Progress/Report
          {
            // The argument is read from the request before the reply stream is created; Report's
            // reply carries no body.
            ProgressData d = ProgressDataHelper.read(_in);
                        out = handler.createReply();
                        Report(d);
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
