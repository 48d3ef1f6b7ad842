// Stand-in for the maker's com.fmi.net library (not served by any registry): a name and a value,
// read as the bean properties "name" and "value".
package com.fmi.net;

import java.io.Serializable;

public class NameValuePair implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public NameValuePair()
	{
	}

	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return name + "=" + value;
	}
}
