/*
 * Holds one eStartClientStats in a public field for CORBA streaming, for example as an out or
 * inout argument. _type, _read and _write all delegate to eStartClientStatsHelper, and _read
 * replaces the current value.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class eStartClientStatsHolder
    implements Streamable
{
    public eStartClientStats value;

    public eStartClientStatsHolder()
    {
    }

    public eStartClientStatsHolder(eStartClientStats value)
    {
        this.value = value;
    }

	@Override
	public TypeCode _type()
	{
		return eStartClientStatsHelper.type();
	}

	@Override
	public void _read(InputStream in)
	{
		value = eStartClientStatsHelper.read(in);
	}

	@Override
	public void _write(OutputStream out)
	{
		eStartClientStatsHelper.write(out,value);
	}
}
