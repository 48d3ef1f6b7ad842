/*
 * Registers the group-configuration screen as a configurable module under a parent module and
 * creates its AdminGroupsView on demand. Read, write and unregister calls are passed to that view
 * once it exists, and state updates go up to the parent. It also builds the public home-page URL
 * of a group from the session's origin URL and the encoded group name.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.ConfigurableModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.util.ClientUtils;
import com.vaadin.ui.Component;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AdminGroupsModule extends ConfigurableModule
{
    public AdminGroupsModule(Module parent)
    {
        super(AdminConsoleConstants.MODULE_ID_CONFIG_GROUPS, "ConfigView_AdminGroupsTitle", "", "config_groups", parent);
    }

    @Override
    protected Component createView()
    {
        return new AdminGroupsView(this);
    }

    public void updateState(Object context)
    {
        // State changes are not handled here; they go up only if the parent is Configurable, and
        // are dropped otherwise.
        Module p = getParent();
        if (p instanceof Configurable)
        {
            ((Configurable) p).updateState(context);
        }
    }

    public void unregister()
    {
        // view is only an AdminGroupsView after createView has run, so calls made before the view
        // is built do nothing.
        if (view instanceof AdminGroupsView)
        {
            ((AdminGroupsView) view).unregister();
        }
    }

    // Passes the read request on to the view.
    @Override
    public void readData(Object context)
    {
        if (view instanceof AdminGroupsView)
        {
            ((AdminGroupsView) view).readData(context);
        }
    }

    // Passes the write request on to the view.
    @Override
    public void writeData(Object context)
    {
        if (view instanceof AdminGroupsView)
        {
            ((AdminGroupsView) view).writeData(context);
        }
    }

    public static String getGroupHomePageURL(String name, int sessionId)
    {
        // The name is percent-encoded as UTF-8; "Sales Team" becomes ".../groups/Sales%20Team", and
        // reserved or non-ASCII characters are escaped as well.
        String eName;
        try
        {
            // URLEncoder uses form encoding, which turns spaces into "+", so "+" is swapped for
            // "%20" to suit a path segment; a literal plus in the name was already encoded as
            // "%2B".
            eName = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return String.format("%s/groups/%s", ClientUtils.getOriginURL(sessionId), eName);
    }
}
