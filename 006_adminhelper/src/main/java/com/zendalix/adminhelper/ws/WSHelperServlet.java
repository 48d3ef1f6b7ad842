/*
 * Gives the servlet base class the single shared WSHelper instance as its helper.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.adminhelper.AbstractHelperServlet;
import com.zendalix.adminhelper.Helper;

public class WSHelperServlet extends AbstractHelperServlet 
{
	@Override
	protected Helper createHelper() 
	{
		return WSHelper.getInstance();
	}
}
