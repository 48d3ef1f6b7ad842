/*
 * Declares the EventLink remote object type, which combines its Send operation with CORBA object
 * behavior.
 */
package com.zendalix.idl.FMS;

public interface EventLink extends EventLinkOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
