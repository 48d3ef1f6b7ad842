/*
 * Object reference type for the remote IBSEvent interface, which combines its operations with
 * CORBA object behaviour.
 */
package com.zendalix.idl.FMS;

public interface IBSEvent extends IBSEventOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBSEvent
