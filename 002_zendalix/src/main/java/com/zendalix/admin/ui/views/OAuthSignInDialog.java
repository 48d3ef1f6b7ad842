/*
 * Builds the shared window for configuring an OAuth sign-in provider: the constructor lays out
 * fixed text around three subclass hooks, then adds Cancel and Save buttons. Subclasses supply the
 * REST path, which is used both to read stored settings that pre-fill the fields and to post new
 * ones. Save checks the fields, posts through getOAuthProviderResponse, maps the reply's result
 * code to a message, shows it as a notification and closes the window.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.adminserver.AdminServer0;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.StringReader;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

abstract class OAuthSignInDialog extends UACWindow
{
	private static final String EMPTY_SPACING_HEIGHT = "3px";
	
	protected AbstractModule module;
	protected Button saveButton;
	/**
	 * Both fields must be assigned by addClientAuthInputComponent, because onSaveButtonClick
	 * dereferences them.
	 */
	protected TextField clientID;
	protected TextField clientSecret;
	
	public OAuthSignInDialog(String title, AbstractModule module)
	{
		super(stringX(title));
		
		this.module = module;
		
		// The layout order is fixed: header hook, spacer, shared heading, spacer, setup-steps
		// hook, spacer, redirect URL, client-input hook, spacer, buttons. The hooks run inside
		// this superclass constructor, before any subclass field initializers.
		setWidth("800px");
		VerticalLayout l = (VerticalLayout) this.getContent();
		l.setMargin(true);
		l.setSpacing(true);
		
		// Add Header UI
		addHeaderComponent();
		Label spacer1 = new Label();
		spacer1.setHeight(EMPTY_SPACING_HEIGHT);
		addComponent(spacer1);
		
		// Add 2nd header.
		Label info2 = new Label(string("Config_DBServer_OAuth_Dialog_Info2"));
		info2.setWidth("100%");
		info2.addStyleName("h3");
		addComponent(info2);
		Label spacer2 = new Label();
		spacer2.setHeight(EMPTY_SPACING_HEIGHT);
		addComponent(spacer2);
		
		// Add setup steps
		addSetupStepsComponent();
		Label spacer3 = new Label();		
		spacer3.setHeight(EMPTY_SPACING_HEIGHT);		
		addComponent(spacer3);
		
		//Info6
		String returnURL = string("Config_DBServer_OAuth_All_Dialog_Info6") + "YourDomain:sslport" + "/oauth/redirect";
		// The redirect URL is shown as text with the literal placeholder YourDomain:sslport; it is
		// not built from a host name.
		Label info6 = new Label(returnURL);
		info6.setWidth("100%");
		info6.addStyleName("h2");
		addComponent(info6);
		
		// Add client ID/secret inputs
		addClientAuthInputComponent();
		Label spacer4 = new Label();
		spacer4.setHeight("2px");
		spacer4.setWidth((String)null);
		addComponent(spacer4);
		
		
		// Add buttons
		saveButton = new Button(string("Common_Button_SAVE"), new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event)
            {
            	// The click goes to the overridable onSaveButtonClick, so a subclass override
            	// replaces this class's field checks entirely.
            	onSaveButtonClick(event);
            }
        });
		
		saveButton.setEnabled(true);
		
		Button cancelButton = new Button(string("Common_Cancel"), new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event)
            {
            	close();
            }
        }); 
		
		HorizontalLayout buttonsLO = new HorizontalLayout();
		buttonsLO.setMargin(true);
		buttonsLO.setSpacing(true);
		buttonsLO.addComponent(cancelButton);
		buttonsLO.addComponent(saveButton);
		buttonsLO.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
		buttonsLO.setComponentAlignment(saveButton, Alignment.BOTTOM_RIGHT);
		addComponent(buttonsLO, Alignment.BOTTOM_RIGHT);
		
	}
	
	protected abstract void addHeaderComponent();
	protected abstract void addSetupStepsComponent();
	protected abstract void addClientAuthInputComponent();
	protected abstract String getProviderUrlPath();
	protected abstract String getOAuthProviderResponse();
	
	protected void onSaveButtonClick(Button.ClickEvent event)
	{
		// An empty field only gets the cursor placed at its start. Nothing is posted and no
		// message is shown until both fields hold text.
		if ((clientID.getValue() == null) || clientID.getValue().isEmpty())
		{
			clientID.setCursorPosition(0);
		}
		else if ((clientSecret.getValue() == null) || clientSecret.getValue().isEmpty())
		{
			clientSecret.setCursorPosition(0);
		}
		else
		{
			saveProvider();
		}
	}
	
	
	protected void saveProvider()
	{
		// A non-zero result, an unparseable reply or a failed request all end in the error
		// notification. Both branches close the window, so after a failed save the dialog must be
		// reopened to retry.
		String msg = getErrorMsgFromJsonReponse(getOAuthProviderResponse());

		if (msg.equals(string("Config_DBServer_OAuthDialog_Save_Success"))) {
			module.sendNotification(msg, Notification.Type.HUMANIZED_MESSAGE);
			close();
		} else {
			msg = string("Config_DBServer_OAuthDialog_Save_Error");
			module.sendNotification(msg, Notification.Type.ERROR_MESSAGE);
			close();
		}
		
	}
	
	protected String getExistingClientID() {
		String existingData = getExistingData();
		String clientID = "";
		try {
			JSONParser parser = new JSONParser();
            Object obj = parser.parse(new StringReader(existingData));
            JSONObject jsonObject = (JSONObject) obj;
            // The provider value is converted to text and parsed a second time, which handles it
            // arriving either as a nested JSON object or as a string holding one.
            Object errorObject = jsonObject.get("provider");
            String errorCode = errorObject.toString();
            Object providerObj = parser.parse(new StringReader(errorCode));
            JSONObject providerJson = (JSONObject) providerObj;
            clientID= providerJson.get("ClientID").toString();
		} catch (Exception e) {
			// Missing data, a missing ClientID key or a parse error is logged and yields an empty
			// string, which leaves the field blank.
			logger.warn("buttonClick() caught an exception", e);
		} 
		return clientID;
	}

	/**
	 * This is the same lookup as getExistingClientID but for the ClientSecret key; each call makes
	 * its own GET request.
	 */
	protected String getExistingClientSecret() {
		String existingData = getExistingData();
		String clientSecret = "";
		try {
			JSONParser parser = new JSONParser();
            Object obj = parser.parse(new StringReader(existingData));
            JSONObject jsonObject = (JSONObject) obj;
            Object errorObject = jsonObject.get("provider");
            String errorCode = errorObject.toString();
            Object providerObj = parser.parse(new StringReader(errorCode));
            JSONObject providerJson = (JSONObject) providerObj;
            clientSecret= providerJson.get("ClientSecret").toString();
		} catch (Exception e) {
			logger.warn("buttonClick() caught an exception", e);
		} 
		return clientSecret;
	}

	protected String getExistingData() {
		// Reads the stored provider settings from the local admin service on port 16002 at the
		// subclass path. It runs once for every pre-filled field.
		return Util.httpGet("localhost", 16002, "", "", getProviderUrlPath(), false);
	}

	/**
	 * Maps the reply's result field to a message. {"result":0} gives the success text and any
	 * other number gives the error text. A missing or non-numeric result throws inside the try and
	 * also gives the error text.
	 */
	private String getErrorMsgFromJsonReponse(String JsonResponse) {
		int resultCodeInt = -1;
		String errorMessage = "";
		try{
			JSONParser parser = new JSONParser();
            Object obj = parser.parse(new StringReader(JsonResponse));
            JSONObject jsonObject = (JSONObject) obj;
            Object errorObject = jsonObject.get("result");
            String errorCode = errorObject.toString();
            resultCodeInt = Integer.parseInt(errorCode);
            switch (resultCodeInt) {
			case 0:		
				errorMessage = string("Config_DBServer_OAuthDialog_Save_Success");
				break;
			default:
				errorMessage = string("Config_DBServer_OAuthDialog_Save_Error");
				break;
			} 
		} catch (Exception e) {
			logger.warn("buttonClick() caught an exception", e);
			errorMessage = string("Config_DBServer_OAuthDialog_Save_Error");
		} 
		return errorMessage;
	}
	
	private String getFullHostName()
	{
		return (AdminServer0.getPreferencesManager().getAttribute("admin.server-name"));
	}
	
}
