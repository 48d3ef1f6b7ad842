/*
 * Servlet whose helper is the instance returned by WPEHelper.getInstance.
 */
package com.zendalix.adminhelper.wpe;

import com.zendalix.adminhelper.AbstractHelperServlet;
import com.zendalix.adminhelper.Helper;

public class WPEHelperServlet extends AbstractHelperServlet
{
    @Override
    protected Helper createHelper()
    {
        return WPEHelper.getInstance();
    }
}
