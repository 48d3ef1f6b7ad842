/*
 * CORBA object type combining ServerComponent operations with object-reference behaviour.
 */
package com.zendalix.idl.FMS;

public interface ServerComponent
 extends com.zendalix.idl.FMS.ServerComponentOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
