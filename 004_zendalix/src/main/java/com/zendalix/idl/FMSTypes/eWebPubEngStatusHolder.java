/*
 * Holds one eWebPubEngStatus in a public field for CORBA streaming, for example as an out or inout
 * argument. All three Streamable methods delegate to eWebPubEngStatusHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class eWebPubEngStatusHolder
    implements Streamable
{
    public eWebPubEngStatus value;

    public eWebPubEngStatusHolder()
    {
    }

    public eWebPubEngStatusHolder(eWebPubEngStatus value)
    {
        this.value = value;
    }

	@Override
	public TypeCode _type()
	{
		return eWebPubEngStatusHelper.type();
	}

	@Override
	public void _read(InputStream in)
	{
		value = eWebPubEngStatusHelper.read(in);
	}

	@Override
	public void _write(OutputStream out)
	{
		eWebPubEngStatusHelper.write(out,value);
	}
}
