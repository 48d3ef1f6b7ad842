/*
 * Declares the single operation of an EventLink, Send, which takes one Event.
 */
package com.zendalix.idl.FMS;

public interface EventLinkOperations
{
  void Send (com.zendalix.idl.FMS.Event new_args);
}
