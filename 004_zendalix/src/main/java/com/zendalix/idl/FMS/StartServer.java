/*
 * CORBA object type for the StartServer operations, usable as an IDL entity.
 */
package com.zendalix.idl.FMS;

public interface StartServer
 extends com.zendalix.idl.FMS.StartServerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
