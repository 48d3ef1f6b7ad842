/*
 * Shows a confirmation dialog that turns sign-in through one OAuth provider off or on, depending
 * on toDisable. The constructor picks the texts for Amazon, Google or, for any other name, Azure.
 * The OK button then posts the new enabled flag to the admin API, reads the JSON result, notifies
 * the parent module and closes. isOkClicked and isSaveSuccessful let the caller inspect the
 * outcome after the dialog has closed.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.io.StringReader;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DisableEnableOAuthSignInDialog extends UACWindow
{

	public DisableEnableOAuthSignInDialog(AbstractModule parent, String oauthProvider, boolean toDisable)
		{
		super(stringX("Config_DBServerDisable_OAuth_Dialog_Title"));
		module = parent;
		provider = oauthProvider;
		setWidth("540px");
		VerticalLayout l = (VerticalLayout) getContent();
		l.setMargin(true);
		l.setSpacing(true);
		
		String disableLabelText = null;
		String enableLabelText = null;
		String enableButtonText = null;
		String disableButtonText = null;
		
		// The provider name doubles as the full name sent in the request, except in the fallback
		// branch, where any provider other than Amazon or Google gets the Azure texts and is sent
		// with the full name Microsoft.
		providerFullName = provider;
		if ("Amazon".equals(oauthProvider)) {
			disableLabelText = string("Config_DBServerDisable_OAuth_Amazon_Dialog_info");
			enableLabelText = string("Config_DBServerEnable_OAuth_Amazon_Dialog_info");
			disableButtonText = string("Config_DBServerDisable_OAuth_Amazon_Dialog_ButtonText");
			enableButtonText = string("Config_DBServerEnable_OAuth_Amazon_Dialog_ButtonText");
		}else if ("Google".equals(oauthProvider)) {
			disableLabelText = string("Config_DBServerDisable_OAuth_Google_Dialog_info");
			enableLabelText = string("Config_DBServerEnable_OAuth_Google_Dialog_info");
			disableButtonText = string("Config_DBServerDisable_OAuth_Google_Dialog_ButtonText");
			enableButtonText = string("Config_DBServerEnable_OAuth_Google_Dialog_ButtonText");
		}else {
			disableLabelText = string("Config_DBServerDisable_OAuth_Azure_Dialog_info");
			enableLabelText = string("Config_DBServerEnable_OAuth_Azure_Dialog_info");
			disableButtonText = string("Config_DBServerDisable_OAuth_Azure_Dialog_ButtonText");
			enableButtonText = string("Config_DBServerEnable_OAuth_Azure_Dialog_ButtonText");
			providerFullName = "Microsoft";
		}
		
		
		Label info1 = new Label(toDisable ? disableLabelText : enableLabelText);
		info1.setWidth("500px");
		addComponent(info1);
		HorizontalLayout locationLayout = new HorizontalLayout();
		locationLayout.setSpacing(true);
		locationLayout.setSizeFull();
		Button okButton = new Button(toDisable ? disableButtonText : enableButtonText, new Button.ClickListener()
		{
			@Override
			public void buttonClick(Button.ClickEvent event)
			{
				// This is set before the request is made, so okClicked is true even when the save
				// fails; saveSuccessful tells the two cases apart.
				okClicked = true;
				disableOAuthProvider(toDisable);
			}
		});		
		okButton.setEnabled(true);
		Button cancelButton = new Button(string("Common_Cancel"), new Button.ClickListener()
		{
			@Override
			public void buttonClick(Button.ClickEvent event)
			{
				close();
			}
		});
		
		HorizontalLayout hl = new HorizontalLayout();
		hl.setMargin(true);
		hl.setSpacing(true);
		hl.addComponent(cancelButton);
		hl.setComponentAlignment(cancelButton, Alignment.MIDDLE_RIGHT);
		hl.addComponent(okButton);
		hl.setComponentAlignment(okButton, Alignment.MIDDLE_RIGHT);
		addComponent(hl, Alignment.BOTTOM_RIGHT);
	}
		
	boolean isOkClicked() { return okClicked; }
	boolean isSaveSuccessful() { return saveSuccessful; }
	
	/**
	 * okClicked records that OK was pressed; saveSuccessful becomes true only when the server
	 * answers with result 0.
	 */
	private boolean okClicked = false;
	private boolean saveSuccessful = false;
	private AbstractModule module;
	private String provider = "";
	private String providerFullName = "";
	
	/**
	 * Despite its name, this handles both directions: toDisable true sends "0" and false sends
	 * "1".
	 */
	private void disableOAuthProvider(boolean toDisable)
	{
		// For provider Google the path is /fmsadminapi/oauth/Google/provider.
		String pathURL = "/fmsadminapi/oauth/" + provider + "/provider";
		String providerEnabled = toDisable? "0" : "1";
		
		
		String oauthProviderResp = Util.httpPostEnableOAuth("localhost", 16002, pathURL, provider, providerFullName, providerEnabled);
		// This must run before the notification type is chosen, because it is the step that sets
		// saveSuccessful.
		String msg = getMsgFromJsonReponse(oauthProviderResp);
		module.sendNotification(msg, saveSuccessful ? Notification.Type.HUMANIZED_MESSAGE : Notification.Type.ERROR_MESSAGE);
		close();
	}
	
	/**
	 * Expects a JSON object whose result member is a numeric code; only 0 means success and sets
	 * saveSuccessful, and any other code gives the error text.
	 */
	private String getMsgFromJsonReponse(String JsonResponse) {
		int resultCodeInt = -1;
        String message = "";
        
        try
			{
			JSONParser parser=new JSONParser();
			Object obj = parser.parse(new StringReader(JsonResponse));
			JSONObject jsonObject =  (JSONObject) obj;
			Object errorObject = jsonObject.get("result");
			String errorCode = errorObject.toString();
			
			resultCodeInt = Integer.parseInt(errorCode);
	
			switch(resultCodeInt)
				{
				case 0:		
					message = string("Config_DBServer_OAuthDialog_Save_Success");
					saveSuccessful = true;
					break;
				default:
					message = string("Config_DBServer_OAuthDialog_Save_Error");
					break;
				}
			}
		catch(Exception e)
			{
			// Any failure lands here and yields the error message without setting saveSuccessful:
			// a null or malformed response, a top-level value that is not an object, a missing
			// result member or a non-numeric code.
			logger.warn("buttonClick() caught an exception", e);
			message = string("Config_DBServer_OAuthDialog_Save_Error");
			}
		return message;
	}

}
