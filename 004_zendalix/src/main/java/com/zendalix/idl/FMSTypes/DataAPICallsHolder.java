package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct DataAPICalls


public final class DataAPICallsHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until a constructor or _read sets it. _write on a null value throws
	 * NullPointerException.
	 */
	public  DataAPICalls value = null;

	public DataAPICallsHolder() {
	} // ctor

	public DataAPICallsHolder(DataAPICalls initial) {
		value = initial;
	} // ctor

	public org.omg.CORBA.TypeCode _type() {
		return DataAPICallsHelper.type();
	} // type

	/**
	 * Replaces value with a newly read instance.
	 */
	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = DataAPICallsHelper.read(in);
	} // read

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		DataAPICallsHelper.write(out,value);
	} // write

} // class DataAPICallsHolder
