/*
 * Wraps one ComponentProcessData in a mutable Streamable box so it can serve as a CORBA out or
 * inout parameter. _read, _write and _type all defer to ComponentProcessDataHelper, and _read
 * replaces value with a freshly read instance.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct ComponentProcessData


public final class ComponentProcessDataHolder
	implements org.omg.CORBA.portable.Streamable
{
	public  ComponentProcessData value = null;

	public ComponentProcessDataHolder() {
	} // ctor

	public ComponentProcessDataHolder(ComponentProcessData initial) {
		value = initial;
	} // ctor

	public org.omg.CORBA.TypeCode _type() {
		return ComponentProcessDataHelper.type();
	} // type

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = ComponentProcessDataHelper.read(in);
	} // read

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		ComponentProcessDataHelper.write(out,value);
	} // write

} // class ComponentProcessDataHolder
