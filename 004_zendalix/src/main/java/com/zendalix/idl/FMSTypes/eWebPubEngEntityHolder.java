/*
 * Holds one eWebPubEngEntity in a public field for CORBA streaming. _type, _read and _write
 * delegate to eWebPubEngEntityHelper, and _read replaces value.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class eWebPubEngEntityHolder
    implements Streamable
{
    public eWebPubEngEntity value;

    public eWebPubEngEntityHolder()
    {
    }

    public eWebPubEngEntityHolder(eWebPubEngEntity value)
    {
        this.value = value;
    }

	@Override
	public TypeCode _type()
	{
		return eWebPubEngEntityHelper.type();
	}

	@Override
	public void _read(InputStream in)
	{
		value = eWebPubEngEntityHelper.read(in);
	}

	@Override
	public void _write(OutputStream out)
	{
		eWebPubEngEntityHelper.write(out,value);
	}
}
