package com.zendalix.adminhelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The CGI parameters of one helper request: each name (e.g. "-guid") with its first value.
 * A command given without a value (e.g. "-status") is present with the value "".
 */
public class CGIMessagesInfo
{
	private Map<String, String> mMessages = new HashMap<String, String>();

	public CGIMessagesInfo(Map<String, String[]> params)
	{
		if (params != null)
		{
			for (Map.Entry<String, String[]> entry : params.entrySet())
			{
				String[] values = entry.getValue();
				addCGIMessage(entry.getKey(), (values == null || values.length == 0) ? "" : values[0]);
			}
		}
	}

	/**
	 * @return the value of the parameter, or null if the request does not have it
	 */
	public String getValue(String name)
	{
		return mMessages.get(name);
	}

	public boolean hasCommand(String name)
	{
		return mMessages.containsKey(name);
	}

	public int size()
	{
		return mMessages.size();
	}

	public void addCGIMessage(String name, String value)
	{
		mMessages.put(name, value);
	}

	@Override
	public String toString()
	{
		return mMessages.toString();
	}
}
