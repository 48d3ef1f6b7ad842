/*
 * Holds one eWebPubEngCommandOp in a public field for CORBA streaming, for example as an out or
 * inout argument. All three Streamable methods delegate to eWebPubEngCommandOpHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class eWebPubEngCommandOpHolder
    implements Streamable
{
    public eWebPubEngCommandOp value;

    public eWebPubEngCommandOpHolder()
    {
    }

    public eWebPubEngCommandOpHolder(eWebPubEngCommandOp value)
    {
        this.value = value;
    }

	@Override
	public TypeCode _type()
	{
		return eWebPubEngCommandOpHelper.type();
	}

	@Override
	public void _read(InputStream in)
	{
		value = eWebPubEngCommandOpHelper.read(in);
	}

	@Override
	public void _write(OutputStream out)
	{
		eWebPubEngCommandOpHelper.write(out,value);
	}
}
