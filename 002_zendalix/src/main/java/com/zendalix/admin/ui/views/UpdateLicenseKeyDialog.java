/*
 * Builds a window for entering a new license key and submitting it to the admin server, with a
 * table below the form that shows the current license details. The form is bound to a
 * LicenseKeyBean, and the Update button is enabled only after the license key field is edited.
 * Clicking it passes the bean's values to updateLicenseKey, which sends the update command with a
 * callback. On success, the callback refreshes the server information, lowers the saved session
 * limits to the new license maximums, refreshes or closes the dialog, and compares the monthly
 * data API call limit to decide whether a restart notice is needed. The restart flag, once set,
 * keeps the Update button disabled for the rest of the dialog's life.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIResponse;
import com.zendalix.admin.ui.UIResponseHandler;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;
import com.fmi.net.NameValuePair;
import com.vaadin.data.Item;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.FormFieldFactory;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class UpdateLicenseKeyDialog extends UACWindow {
   
   /**
    * Table of name/value rows built by getLicenseInfoData; refreshed after a successful update
    * unless the dialog closes instead.
    */
   protected NameValueTableComponent licenseDetails;
   
   protected Button okbutton;
   protected Button cancelButton;
   protected PreferencesManager prefsManager;
   protected Form f;
   protected AbstractModule module;  
   /**
    * When false (the default), a successful update leaves the dialog open and reloads the details
    * table instead of closing.
    */
   protected boolean closeDialogOnSuccess = false;
   /**
    * Compared with the limit fetched after a successful update; it starts empty, and an unequal
    * fetched value triggers the restart notice.
    */
   protected String currentDAPILimit = "";
   protected String newDAPILimit = "";
   /**
    * Set only through shouldRestart; while true, neither a text change nor a failed update
    * re-enables the Update button.
    */
   protected boolean restart;
   public UpdateLicenseKeyDialog(AbstractModule module) {
      super(stringX("Config_GenSet_ServInfo_UpdateLicenseInfo")); 
      this.module = module;
      prefsManager = AdminServer0.getPreferencesManager();
      VerticalLayout content = new VerticalLayout();
      content.setSizeFull();
      content.setMargin(true);
      setContent(content);
      setWidth("700px");
      setHeight("470px");
      
      // Main form.
      f = new Form();
      // Wraps the default field factory so each bean property gets a localized caption, and so the
      // license key field gets its extra rules.
      f.setFormFieldFactory(new FormFieldFactory() {
         @Override
         public Field<?> createField(Item item, Object propertyId, Component uiContext) {
            // Set the nullRepresentation for every text field.
            // Create the Field object for the property using the
            // default field factory.
            Field<?> field = DefaultFieldFactory.get()
                  .createField(item, propertyId, uiContext);

            // Without this, a null bean property would be shown as the text "null" instead of an
            // empty field.
            if (field instanceof TextField) {
               ((TextField) field).setNullRepresentation("");
            }

            // Update the caption for each field.
            if ("name".equals(propertyId)) {
               field.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseName"));
            }
            else if ("organization".equals(propertyId)) {
               field.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseOrganization"));
            }
            else if ("licenseKey".equals(propertyId)) {
               field.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseKey"));
               // Required, so f.isValid() in the Update handler fails while the key is empty, and
               // the form-level error is shown.
               field.setRequired(true);
               ((TextField)field).addTextChangeListener(new FieldEvents.TextChangeListener() {
                  @Override
                  public void textChange(FieldEvents.TextChangeEvent event) {
                     // The Update button starts disabled, and this listener is the only place that
                     // enables it before a first attempt.
                     if (okbutton != null && !restart){ 
                        okbutton.setEnabled(true);
                     }
                  }
               });
            }
            return field;
         }        
      });
      
      f.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseInfo"));
      
      f.setItemDataSource(new BeanItem<LicenseKeyBean>(new LicenseKeyBean()));
      // Limits the form to these three properties and fixes their display order.
      f.setVisibleItemProperties("name", "organization", "licenseKey" );
      f.setImmediate(true);
      VerticalLayout formLayout = new VerticalLayout();
      formLayout.setSpacing(true);
      formLayout.addComponent(f);
      
      HorizontalLayout okbar = new HorizontalLayout();
      okbar.setSpacing(true);
      okbar.setHeight("25px");
      // The button bar sits in the form footer, so the buttons appear directly under the fields.
      f.getFooter().addComponent(okbar);
      
      cancelButton = new Button(string("Common_Cancel"), new Button.ClickListener() {
         @Override
         public void buttonClick(Button.ClickEvent event) {
            close();
         }
      });
      
      
      okbutton = new Button(string("Common_Update"), new Button.ClickListener() {
         @Override
         public void buttonClick(Button.ClickEvent event) {
            if(f.isValid()) {
               f.setComponentError(null);
               // Disabled before the command is sent, so a second click cannot start another
               // update; the failure branch of the callback re-enables it.
               okbutton.setEnabled(false);
               BeanItem<LicenseKeyBean> data = (BeanItem<LicenseKeyBean>) f.getItemDataSource();
               LicenseKeyBean bean = data.getBean();
               updateLicenseKey(bean.getName(), bean.getOrganization(), bean.getLicenseKey());
            } else {
               f.setComponentError(new UserError(string("FORM_VALIDATION_REQUIRED_FIELDS")));
            }
         }
      });
      
      // Stays disabled until the license key text changes, so an untouched form cannot be
      // submitted.
      okbutton.setEnabled(false); 
      okbar.addComponent(okbutton);
      okbar.setComponentAlignment(okbutton, Alignment.MIDDLE_RIGHT);
      okbar.addComponent(cancelButton);
      okbar.setComponentAlignment(cancelButton, Alignment.MIDDLE_RIGHT);
      
      content.addComponent(formLayout);
      
      // Filled from the preferences manager's current values when the dialog is built.
      licenseDetails = new NameValueTableComponent(getLicenseInfoData());
      licenseDetails.setHeight("180px");
      content.addComponent(licenseDetails);
    
   }
   
   /**
    * Queries the local admin API over HTTP and returns the "license" object's "maxCallsPerMonth"
    * value as a string. If the response cannot be parsed as JSON, the parse error is logged and an
    * empty string is returned.
    */
   protected String getUpdatedDAPILimit() {
      String dataAPILicensePath = "/fmsadminapi/admin/license";
      String responseLicenseString = Util.httpGet("localhost", 16002, "", "", dataAPILicensePath, false);
     
      String maxCallString = "";
      JSONParser parser = new JSONParser();
      try {
         Object apiLicenseObj = parser.parse(responseLicenseString);
         JSONObject jsonApiLicenseObject = (JSONObject) apiLicenseObj;
         Object licenseObj = jsonApiLicenseObject.get("license");
         JSONObject jsonLicenseObject = (JSONObject) licenseObj;
         Object maxCallObj = jsonLicenseObject.get("maxCallsPerMonth");
         maxCallString = maxCallObj.toString();
      
      } catch (ParseException pe) {
         logger.warn(pe.getMessage());
      }
      return maxCallString;
   }
   
   /**
    * Records whether a restart is pending; updateLicenseKey sets it to true when the data API
    * limit has changed.
    */
   protected void shouldRestart(boolean restartNeeded){
      restart = restartNeeded;
   }
    
   /**
    * Sends the update command asynchronously, and all result handling runs in the callback built
    * here. The current CWP and IWP session limits are read before the command is sent, so the
    * callback can compare them with the new license maximums.
    */
   protected void updateLicenseKey(String owner, String organization, String licenseKey) {
      final int curCWPAllowed =  prefsManager.getAttributeAsInteger("dbs.allowed-cwp-sessions");
      final int curIWPAllowed =  prefsManager.getAttributeAsInteger("dbs.allowed-iwp-sessions");
      UIResponseHandler response = new UIResponseHandler() {
         @Override
         public void doHandleResponse(FMSError result, com.zendalix.idl.FMS.Event event) {
            if (result != null && result.ok()) {
               ServerInformation info;
               // Clearing the cached server information makes the next getServerInformation fetch
               // fresh values that reflect the new license.
               prefsManager.setServerInformation(null); // force a refresh.
               info = prefsManager.getServerInformation(); // request a refresh.
               // When the refresh returns nothing, the session-limit caps and saves below are
               // skipped, but the dialog is still refreshed or closed and the notification still
               // follows.
               if (info == null) {
                  result = FMSError.InternalError;
               }else {
                    int newMaxCWPPerLicense = prefsManager.getMaxCWPGuests() ;
                    // Cap the CWP limit at the maximum allowed by the new license.
                   if (newMaxCWPPerLicense < curCWPAllowed)
                   {
                     prefsManager.setAttribute("dbs.allowed-cwp-sessions",  newMaxCWPPerLicense);
                   }                   
                   
                    int newMaxIWPPerLicense = prefsManager.getMaxTeamLicenseConnections();
                    // Cap the IWP limit at the maximum allowed by the new license.
                    if (newMaxIWPPerLicense < curIWPAllowed)
                    {
                     prefsManager.setAttribute("dbs.allowed-iwp-sessions",  newMaxIWPPerLicense);
                    }
                    
                    try {
                       // A failed save shows a warning but does not stop the rest of the success
                       // handling.
                       prefsManager.save();
                    } catch (AdminServerException e) {
                       Notification.show(e.getLocalizedMessage(), Notification.Type.WARNING_MESSAGE);
                    }  
                    DeploymentData data = AdminServer0.getDeployment().getDeploymentData();
                    // Web publishing engine limits are checked only when the deployment has it
                    // enabled. Its session limit is lowered to the new CWP maximum in the same
                    // way, then saved again.
                    if(data != null && data.isWPEEnabled())
                    {
                       if (newMaxCWPPerLicense < prefsManager.getAttributeAsInteger("wpe.session-limit")){
                          prefsManager.setAttribute("wpe.session-limit",  newMaxCWPPerLicense);
                       } 
                       
                       try {
                           prefsManager.save();
                        } catch (AdminServerException e) {
                           Notification.show(e.getLocalizedMessage(), Notification.Type.WARNING_MESSAGE);
                        }
                    }
                    
               }
               if (closeDialogOnSuccess) {
                  close();
               }else{
                  licenseDetails.setData(getLicenseInfoData());
               }
               
               // An unchanged monthly call limit gives a normal notice. A changed one gives a
               // reboot notice, and it also locks the dialog by setting the restart flag and
               // disabling Cancel, which leaves only the window's own close control.
               if(getUpdatedDAPILimit().equals(currentDAPILimit)){
                  module.sendNotification(string("Config_GenSet_ServInfo_LicenseUpdated"), Notification.Type.HUMANIZED_MESSAGE); 
               }else{
                  module.sendNotification(string("Config_GenSet_ServInfo_LicenseUpdatedReboot"), Notification.Type.ERROR_MESSAGE); 
                  shouldRestart(true);
                  cancelButton.setEnabled(false);
               }
                                             
            } else {
               // After a failure, the user may retry unless an earlier success already required a
               // restart.
               if (!restart){
                  okbutton.setEnabled(true);
               }
               // A null result also falls through to the generic error message.
               boolean isNameMismatch = result != null && result == FMSError.LicenseNameMismatch;
               String message = isNameMismatch ? string("Config_GenSet_ServInfo_LicenseNameMismatch") :  
                     string("Config_GenSet_ServInfo_UpdateLicenseErr1");
               f.setComponentError(new UserError(message )); 
            }
         }
      };
      AdminServer0.getCommandManager().updateLicense(owner, organization, licenseKey, new UIResponse(response));
   }
   
   /**
    * Builds the rows for the details table in a fixed order: key, type, Pro connections, xDBC, IWP
    * and CWP limits. License types other than the four handled cases add no type row.
    */
   protected List<NameValuePair> getLicenseInfoData() {
      List<NameValuePair> list = new ArrayList<NameValuePair>();
      list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Key"), prefsManager.getLicenseCode()));
      switch(prefsManager.getLicenseType()){
      case SHIPPING:
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Type"), string("Config_GenSet_ServInfo_UpdateLicenseTable_KeyType4"))); 
         break;
      case INTERNAL:     
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Type"), string("Config_GenSet_ServInfo_UpdateLicenseTable_KeyType3"))); 
         break;
      case ETS:         
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Type"), string("Config_GenSet_ServInfo_UpdateLicenseTable_KeyType2")));
         break;
      case TRIAL:
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Type"), string("Config_GenSet_ServInfo_UpdateLicenseTable_KeyType1"))); 
         break;
      }
      // Each connection count is shown either as the localized "Unlimited" text or as its numeric
      // maximum.
      if (prefsManager.isUnlimitedProConnections()) {
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Pro"), string("Config_DBServer_FMProClients_Unlimited"))); 
      }else {
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_Pro"), Integer.toString(prefsManager.getMaxFMProConnections())));
      }
      // The xDBC row always shows the same "permitted" text, whatever the license.
      list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_xDBCCons"), string("Config_GenSet_ServInfo_UpdateLicenseTable_Permitted"))); 
      if (prefsManager.isUnlimitedTeamLicenseConnections()) {
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_NumIWP"), string("Config_DBServer_FMProClients_Unlimited"))); 
      }else {
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_NumIWP"), Integer.toString(prefsManager.getMaxTeamLicenseConnections())));
      }
      if (prefsManager.isUnlimitedCWPConnections()) {
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_NumConsPerCWPs"), string("Config_DBServer_FMProClients_Unlimited"))); 
      }else {
         list.add(new NameValuePair(string("Config_GenSet_ServInfo_UpdateLicenseTable_NumConsPerCWPs"), Integer.toString(prefsManager.getMaxCWPGuests())));
      }
      return list;
   }
   
   /**
    * The bean of the license information. 
    */
   public class LicenseKeyBean {
      String name;
      String organization;      
      String licenseKey;
      
      public String getName() {
         return name;
      }
      public void setName(String name) {
         this.name = name;
      }
      public String getOrganization() {
         return organization;
      }
      public void setOrganization(String organization) {
         this.organization = organization;
      }
      
      public String getLicenseKey() {
         return licenseKey;
      }
      public void setLicenseKey(String licenseKey) {
         this.licenseKey = licenseKey;
      }
      
   }
}
