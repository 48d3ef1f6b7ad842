package com.zendalix.adminhelper;

/**
 * Serves the AdminHelper singleton at /admin-server/adminhelper.
 */
public class AdminHelperServlet extends AbstractHelperServlet
{
	@Override
	protected Helper createHelper()
	{
		return AdminHelper.getInstance();
	}
}
