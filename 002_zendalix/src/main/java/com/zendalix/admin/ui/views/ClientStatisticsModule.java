/*
 * Shows live per-client call, timing and network figures in a table that the user can pause and
 * resume. Registering the module tells the server to start gathering client statistics for this
 * session, and unregistering stops it. While the view is attached it listens to the CLIENT_STATS
 * cache, and each added or updated entry replaces the table's contents unless the view is paused.
 * The pause flag is read from the cache event path and written from the button clicks, so both of
 * its accessors are synchronized.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.datatype.ClientStatsInfo;
import com.zendalix.fmslib.datatype.ClientStatsItem;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientStatisticsModule extends AbstractModule
{
    public ClientStatisticsModule(Module parent)
    {
        super(AdminConsoleConstants.MODULE_ID_VIEW_CLIENT_STATISTICS, "AdminView_Clients", "AdminView_Stats", "client_statistics", parent);
    }

    /**
     * A single view is created together with the module, and createView hands back that same
     * instance each time.
     */
    ClientStatisticsView view = new ClientStatisticsView();

    @Override
    protected Component createView()
    {
        return view;
    }

    public void register()
    {
        logger.debug("ClientStatisticsModule.register()");
        // Gathering is switched on for this session before the superclass registration runs, and
        // is switched off again in unregister.
        AdminServer0.getCommandManager().setGatherClientStatistics(true, getSessionID());
        super.register();
    }

    public void unregister()
    {
        logger.debug("ClientStatisticsModule.unregister()");
        AdminServer0.getCommandManager().setGatherClientStatistics(false, getSessionID());
        super.unregister();
    }

    public class ClientStatisticsView extends VerticalLayout implements UIPropertyChangeEventHandler
    {
        private Button resume, pause;

        private ClientStatsModel model;

        private Table table;

        private boolean isPaused;

        /**
         * Routes cache events to doPropertyChange; it is added in attach and removed in detach.
         */
        private UIPropertyChangeListener listener = new UIPropertyChangeListener(this);

        public ClientStatisticsView()
        {
            setSizeFull();

            Component c = createControlPanel();
            table = createTable();

            addComponent(c);
            addComponent(table);
            setExpandRatio(table, 1.0f);
        }

        // PROTECT ISPAUSED - MUST BE SYNCRONIZED!!!
        //
        private synchronized void setPaused(boolean paused)
        {
            isPaused = paused;
            // Only the button for the opposite action is enabled, so resume is on exactly while
            // paused.
            resume.setEnabled(paused);
            pause.setEnabled(!paused);
        }

        // PROTECT ISPAUSED - MUST BE SYNCRONIZED!!!
        private synchronized boolean isPaused()
        {
            return isPaused;
        }

        @SuppressWarnings("unchecked")
        public void doPropertyChange(PropertyChangeEvent evt)
        {
            String property = evt.getPropertyName();
            Object value = evt.getNewValue();

            if (property.equals(Cache.CacheEvent.ADDED.toString()) || property.equals(Cache.CacheEvent.UPDATED.toString()))
            {
                // The event's new value is taken to be a ClientStatsInfo whenever the event is
                // ADDED or UPDATED.
                ClientStatsInfo stat = (ClientStatsInfo) value;

                // Replace the statistics shown in the UI with the new list.
                setStatistics(stat.getStatistics());
            }
            else
            {
                // Any other cache event, such as a removal, leaves the table unchanged and is only
                // printed.
                System.err.println("ClientStatisticsModule " + evt);
            }
        }

        public void setStatistics(List<ClientStatsItem> statistics)
        {
            // Updates that arrive while paused are dropped, not queued, so after resuming the
            // table stays as it was until the next cache event.
            if (!isPaused())
            {
                // The whole list is replaced, not merged, and a null list leaves the table empty.
                model.removeAllItems();
                if (statistics != null)
                    model.addAll(statistics);
            }
        }

        private Component createControlPanel()
        {
            resume = new Button(string("admin_databases_view_label_resume"), new Button.ClickListener()
            {
                public void buttonClick(Button.ClickEvent event)
                {
                    setPaused(false);
                }
            });
            resume.setImmediate(true);
            // The view starts unpaused, so only Pause is active at first.
            resume.setEnabled(false);
            pause = new Button(string("admin_databases_view_label_pause"), new Button.ClickListener()
            {
                public void buttonClick(Button.ClickEvent event)
                {
                    setPaused(true);
                }
            });
            pause.setImmediate(true);

            HorizontalLayout hl = new HorizontalLayout();
            hl.setMargin(true);
            hl.setSpacing(true);
            hl.addComponent(resume);
            hl.addComponent(pause);

            return hl;
        }

        public void attach()
        {
            super.attach();
            // Statistics are received only while the view is attached to the UI.
            AdminServer0.getCacheManager().addListener(CacheType.CLIENT_STATS, listener);
        }

        public void detach()
        {
            super.detach();
            AdminServer0.getCacheManager().removeListener(CacheType.CLIENT_STATS, listener);
        }

        private Table createTable()
        {
            // model is assigned as a side effect here, and it must exist before
            // configureTableColumns and before the first setStatistics call.
            Table table = new Table("", model = new ClientStatsModel());
            table.setSizeFull();
            table.setImmediate(true);
            table.setColumnReorderingAllowed(false);
            UIFactory.configureTableColumns(table, model, getResources());
            return table;
        }

        @SuppressWarnings("serial")
        public class ClientStatsModel extends BeanItemContainer<ClientStatsItem> implements ColumnContainer, Serializable
        {
            /**
             * Each column names a ClientStatsItem bean property, a resource key for its header and
             * a value type; the table's columns are set up from this list.
             */
            private List<Column> columns = new ArrayList<Column>();

            public ClientStatsModel()
            {
                super(ClientStatsItem.class);

                // The indexes run from 0 to 7 in the order the columns are added, so inserting a
                // column here shifts the ones after it.
                int index = 0;
                columns.add(new Column(index++, "clientName", "admin_stats_column_client", String.class));
                columns.add(new Column(index++, "remoteCallsDone", "admin_stats_column_remote", Integer.class));
                columns.add(new Column(index++, "remoteCallsRunning", "admin_stats_column_progress", Integer.class));
                columns.add(new Column(index++, "elapsedTime", "admin_stats_column_elapsed", Integer.class));
                columns.add(new Column(index++, "waitIOTime", "admin_stats_column_io_time", Integer.class));
                columns.add(new Column(index++, "sleptTime", "admin_stats_column_wait_time", Integer.class));
                columns.add(new Column(index++, "networkInput", "admin_stats_column_bytes_in", Integer.class));
                columns.add(new Column(index++, "networkOut", "admin_stats_column_bytes_out", Integer.class));
            }

            public List<Column> getColumns()
            {
                return columns;
            }
        }
    }
}
