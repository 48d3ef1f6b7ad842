package com.zendalix.admin.ui.views;

import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.ConfigurableModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.util.ClientUtils;
import com.vaadin.ui.Component;

class AdminGroupsModule extends ConfigurableModule
{
    public AdminGroupsModule(Module parent)
    {
        super(201, "ConfigView_AdminGroupsTitle", "", "config_groups", parent);
    }

    @Override
    protected Component createView()
    {
        return new AdminGroupsView(this);
    }

    public void updateState(Object context)
    {
        Module p = getParent();
        if (p instanceof Configurable)
        {
            ((Configurable) p).updateState(context);
        }
    }

    public void unregister()
    {
        // view is null until createView has run, and instanceof makes that case a no-op.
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
        // Only spaces are escaped; "Sales Team" becomes ".../groups/Sales%20Team", and other
        // characters pass through unchanged.
        String eName = name.replace(" ", "%20");
        return String.format("%s/groups/%s", ClientUtils.getOriginURL(sessionId), eName);
    }
}
