/*
 * Declares the EventHub remote object type, which combines its operations with CORBA object
 * behavior.
 */
package com.zendalix.idl.FMS;

public interface EventHub extends EventHubOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
