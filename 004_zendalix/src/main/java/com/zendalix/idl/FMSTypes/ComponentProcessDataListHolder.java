/*
 * Holds a ComponentProcessData array as a Streamable so a whole list can be passed as a CORBA out
 * or inout parameter. _read replaces value with a newly allocated array from
 * ComponentProcessDataListHelper, and _write and _type delegate to the same helper.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for sequence ComponentProcessDataList


public final class ComponentProcessDataListHolder
	implements org.omg.CORBA.portable.Streamable
{
	public  ComponentProcessData value[] = null;

	public ComponentProcessDataListHolder() {
	} // ctor

	public ComponentProcessDataListHolder(ComponentProcessData[] initial) {
		value = initial;
	} // ctor

	public org.omg.CORBA.TypeCode _type() {
		return ComponentProcessDataListHelper.type();
	} // type

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = ComponentProcessDataListHelper.read(in);
	} // read

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		ComponentProcessDataListHelper.write(out,value);
	} // write

} // class ComponentProcessDataListHolder
