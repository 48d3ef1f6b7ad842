/*
 * Object reference type for the remote Progress interface, which joins ProgressOperations with
 * CORBA object behaviour.
 */
package com.zendalix.idl.FMS;

public interface Progress extends ProgressOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface Progress
