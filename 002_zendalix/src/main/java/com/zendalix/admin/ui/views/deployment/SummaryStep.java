/*
 * Last wizard step: a read-only name/value table of the choices collected in DeploymentData.
 * createContent builds an intro label and the table. setData fills the table, so createContent
 * must run before it, because details is only assigned there. Both navigation hooks always allow
 * moving on.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.admin.ui.Step;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.fmi.net.NameValuePair;
import com.vaadin.data.util.BeanItem;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

import org.vaadin.teemu.wizards.Wizard;

//Summary page - show what was selected
public class SummaryStep extends Step<DeploymentData>
{
    private DeploymentData data;
    BeanItem<DeploymentData> model;
    private NameValueTableComponent details;

    public SummaryStep(Wizard wizard, DeploymentData data, BeanItem<DeploymentData> model)
    {
        super(string("Summary_Summary"), data, "Summary");
        this.data = data;
        this.model = model;
    }

    @Override
    public Component createContent()
    {
        VerticalLayout content = new VerticalLayout();
        content.setSizeFull();
        content.setSpacing(true);

        Label intro = new Label(string("Wizards_Deployment_Summary_Title"));
        content.addComponent(intro);

        // Assigned inline; setData writes into this instance.
        content.addComponent(details = new NameValueTableComponent());
        return content;
    }

    @Override
    protected void setData(DeploymentData context)
    {


        List<NameValuePair> nvd = new ArrayList<NameValuePair>();
        String ENABLED = string("Common_Enabled");
        String DISABLED = string("Common_Disabled");

        // The admin user name row appears only for an initial deployment.
        if(context.isInitialDeployment())
            nvd.add(new NameValuePair(string("Common_Admin_User_Name"), context.getAdminUserName()));

        // Picks the caption for the FMDAPI row from its trial-expiry state; both caption texts
        // receive the expiration-date string as their argument.
        boolean fmDAPIExpired = DeploymentManager.isFMDAPITrialExpired();
        String fmdAPIExpDate = string("Config_WP_FMDAPI_Beta_Expiration_Date");
        String fmdAPICaption = fmDAPIExpired ? string("Wizards_Deployment_FMDAPI_Deactivated", fmdAPIExpDate) : string("Wizards_Deployment_FMDAPI_Activated", fmdAPIExpDate);

        nvd.add(new NameValuePair(string("Common_FileMaker_Server_Name"), context.getServerName()));
        nvd.add(new NameValuePair(string("Wizards_Deployment_xDBC_Activated"), context.isXdbcEnabled() ? ENABLED : DISABLED));
        // Every web row except xDBC shows Enabled only when isWPEEnabled is also true. For
        // example, PHP enabled with web publishing off shows Disabled.
        nvd.add(new NameValuePair(string("Wizards_Deployment_WS_Role"), context.isWSEnabled() && context.isWPEEnabled() ? ENABLED : DISABLED));
        nvd.add(new NameValuePair(string("Wizards_Deployment_IWP_Activated"), context.isWPEEnabled()&& context.isIwpEnabled() ? ENABLED : DISABLED));
        nvd.add(new NameValuePair(fmdAPICaption, context.isWPEEnabled()&& context.isFMDAPIEnabled() ? ENABLED : DISABLED));
        nvd.add(new NameValuePair(string("Wizards_Deployment_XML_Activated"), context.isWPEEnabled() && context.isXmlEnabled() ? ENABLED : DISABLED));
        nvd.add(new NameValuePair(string("Wizards_Deployment_PHP_Activated"), context.isWPEEnabled() && context.isPhpEnabled() ? ENABLED : DISABLED));
        nvd.add(new NameValuePair(string("Wizards_Deployment_WebPub_Activated"), context.isWPEEnabled() ? ENABLED : DISABLED));


        // Replaces the table's content with the rows built above.
        details.setData(nvd);
    }

    @Override
    public boolean onAdvance()
    {
        // Nothing on the summary can be invalid.
        return true;
    }

    @Override
    public boolean onBack()
    {
        return true;
    }
}
