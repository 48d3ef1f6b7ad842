/*
 * Wraps one eStandbyRequirementName in a public, mutable field so CORBA streams can fill or send
 * it, for example as an out or inout argument. The type code, reading and writing all go through
 * eStandbyRequirementNameHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class eStandbyRequirementNameHolder
    implements Streamable
{
    public eStandbyRequirementName value;

    public eStandbyRequirementNameHolder()
    {
    }

    public eStandbyRequirementNameHolder(eStandbyRequirementName value)
    {
        this.value = value;
    }

	@Override
	public TypeCode _type()
	{
		return eStandbyRequirementNameHelper.type();
	}

	@Override
	public void _read(InputStream in)
	{
		value = eStandbyRequirementNameHelper.read(in);
	}

	@Override
	public void _write(OutputStream out)
	{
		eStandbyRequirementNameHelper.write(out,value);
	}
}
