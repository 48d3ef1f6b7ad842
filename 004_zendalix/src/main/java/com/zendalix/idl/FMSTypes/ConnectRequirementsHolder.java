/*
 * Boxes a StandbyConnectRequirement array as a Streamable for use as a CORBA out or inout
 * parameter. _read swaps in the array decoded by ConnectRequirementsHelper, and _write and _type
 * use that helper as well.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for sequence ConnectRequirements


public final class ConnectRequirementsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public  StandbyConnectRequirement value[] = null;

	public ConnectRequirementsHolder() {
	} // ctor

	public ConnectRequirementsHolder(StandbyConnectRequirement[] initial) {
		value = initial;
	} // ctor

	public org.omg.CORBA.TypeCode _type() {
		return ConnectRequirementsHelper.type();
	} // type

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = ConnectRequirementsHelper.read(in);
	} // read

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		ConnectRequirementsHelper.write(out,value);
	} // write

} // class ConnectRequirementsHolder
