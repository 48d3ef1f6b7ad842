package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct DataAPIElement


public final class DataAPIElementHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until a constructor or _read sets it. _write on a null value throws
	 * NullPointerException.
	 */
	public  DataAPIElement value = null;

	public DataAPIElementHolder() {
	} // ctor

	public DataAPIElementHolder(DataAPIElement initial) {
		value = initial;
	} // ctor

	public org.omg.CORBA.TypeCode _type() {
		return DataAPIElementHelper.type();
	} // type

	/**
	 * Replaces value with a newly read instance.
	 */
	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = DataAPIElementHelper.read(in);
	} // read

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		DataAPIElementHelper.write(out,value);
	} // write

} // class DataAPIElementHolder
