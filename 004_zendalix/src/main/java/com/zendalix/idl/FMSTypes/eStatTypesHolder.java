/*
 * Holds one eStatTypes in a public field for CORBA streaming. _type, _read and _write delegate to
 * eStatTypesHelper, and _read overwrites value.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class eStatTypesHolder
    implements Streamable
{
    public eStatTypes value;

    public eStatTypesHolder()
    {
    }

    public eStatTypesHolder(eStatTypes value)
    {
        this.value = value;
    }

	@Override
	public TypeCode _type()
	{
		return eStatTypesHelper.type();
	}

	@Override
	public void _read(InputStream in)
	{
		value = eStatTypesHelper.read(in);
	}

	@Override
	public void _write(OutputStream out)
	{
		eStatTypesHelper.write(out,value);
	}
}
