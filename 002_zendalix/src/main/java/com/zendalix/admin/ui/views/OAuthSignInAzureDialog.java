/*
 * Specializes the shared OAuth sign-in dialog for Microsoft Azure, adding a required tenant ID
 * beside the client ID and secret. On save the tenant is spliced into the authorization and token
 * endpoint URLs that are posted. When the dialog opens, the tenant is recovered by cutting its
 * segment back out of the stored authorization endpoint. Every pre-filled field calls
 * getExistingData, so opening this dialog issues three GET requests.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.vaadin.server.ExternalResource;
import com.vaadin.shared.ui.BorderStyle;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.StringReader;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

class OAuthSignInAzureDialog extends OAuthSignInDialog
{
	/**
	 * The base constructor calls addClientAuthInputComponent, which assigns this field, before
	 * this class's field initializers run. Giving this field an initializer would reset it after
	 * the hook and break save.
	 */
	private TextField tenantID;
	
	public OAuthSignInAzureDialog(AbstractModule module)
	{
		super(stringX("Config_DBServer_OAuth_Azure_Dialog_Title"), module);
	}
	
	@Override
	protected void addHeaderComponent()
	{
		Label info1 = new Label(string("Config_DBServer_OAuth_Azure_Dialog_Info1"));
		info1.setWidth("100%");
		addComponent(info1);
	}

	@Override
	protected void addSetupStepsComponent()
	{
		// The help link is built the same way as for Amazon: the shared base string, then the
		// Azure part, then "&lang=" and the locale language, for example "en".
		final String lang = AdminConsoleApplication.getCurrent().getLocale().getLanguage().toString();
		Label beforeLink = new Label(string("Config_DBServer_OAuth_Azure_Dialog_Info3.1"));
	    Link info3 =new Link(string("Config_DBServer_OAuth_Azure_Dialog_Info3.2"), new ExternalResource(string("Config_DBServer_OAuth_Dialog_Info3_Link1") + string("Config_DBServer_OAuth_Azure_Dialog_Info3") + "&lang=" + lang), string("Config_DBServer_OAuth_Azure_Dialog_Info3.2"), 1000, 1000, BorderStyle.DEFAULT);
		info3.setWidth("100%");
		info3.addStyleName("h3");
		HorizontalLayout hl3 = new HorizontalLayout();
		Label number1 = new Label("1.");
		Label period = new Label(string("Config_DBServer_OAuth_Dialog_Period"));
		HorizontalLayout spaceHolder1 = new HorizontalLayout();
		HorizontalLayout spaceHolder2 = new HorizontalLayout();
		spaceHolder1.setWidth("6px");
		spaceHolder2.setWidth("4px");
		hl3.setSpacing(false);
		hl3.addComponent(number1);
		hl3.addComponent(spaceHolder1);
		hl3.addComponent(beforeLink);
		hl3.addComponent(spaceHolder2);
		hl3.addComponent(info3);
		hl3.addComponent(period);
		addComponent(hl3);

		Label info4 = new Label(string("Config_DBServer_OAuth_Azure_Dialog_Info4"));
		// A fixed 730px width, instead of 100%, keeps this step's text bounded beside its number
		// inside the 800px window.
		info4.setWidth("730px");
		HorizontalLayout hl4 = new HorizontalLayout();
		Label number2 = new Label("2.");
		hl4.setSpacing(true);
		hl4.addComponent(number2);
		hl4.addComponent(info4);
		addComponent(hl4);

		Label info5 = new Label(string("Config_DBServer_OAuth_Azure_Dialog_Info5"));
		info5.setWidth("100%");
		HorizontalLayout hl5 = new HorizontalLayout();
		Label number3 = new Label("3.");
		hl5.setSpacing(true);
		hl5.addComponent(number3);
		hl5.addComponent(info5);
		addComponent(hl5);
	}
	
	@Override
	protected void addClientAuthInputComponent()
	{
		VerticalLayout vl = new VerticalLayout();
		addComponent(vl);
		HorizontalLayout hl = new HorizontalLayout();
		hl.setSpacing(true);
		vl.addComponent(hl);


		HorizontalLayout orgLayout = new HorizontalLayout();
		orgLayout.setSpacing(true);
		orgLayout.setSizeFull();
		clientID = new TextField(string("Config_DBServer_OAuth_Azure_Label_ClientID"));
		clientID.setSizeFull();
		clientID.setImmediate(true);
		clientID.setRequired(true);
		clientID.setInputPrompt(string("Config_DBServer_OAuth_Label_ClientID"));
		clientID.setValue(getExistingClientID());
		orgLayout.addComponent(clientID);
		vl.addComponent(orgLayout);

		HorizontalLayout spaecHolder = new HorizontalLayout();
		spaecHolder.setHeight("10px");
		vl.addComponent(spaecHolder);

		HorizontalLayout secondLineLayout = new HorizontalLayout();
		secondLineLayout.setSpacing(true);
		secondLineLayout.setSizeFull();
		clientSecret = new TextField(string("Config_DBServer_OAuth_Azure_Label_ClientSecret"));
		clientSecret.setSizeFull();
		clientSecret.setImmediate(true);
		clientSecret.setRequired(true);
		clientSecret.setInputPrompt(string("Config_DBServer_OAuth_Label_ClientSecret"));
		clientSecret.setValue(getExistingClientSecret());
		secondLineLayout.addComponent(clientSecret);
		vl.addComponent(secondLineLayout);
		
		//for tenant id
		HorizontalLayout tenantLayout = new HorizontalLayout();
		tenantLayout.setSpacing(true);
		tenantLayout.setSizeFull();
		// The value becomes the path segment of both endpoint URLs, so it is required and checked
		// before saving.
		tenantID = new TextField(string("Config_DBServer_OAuth_Azure_Label_TenantID"));
		tenantID.setSizeFull();
		tenantID.setImmediate(true);
		tenantID.setRequired(true);
		tenantID.setInputPrompt(string("Config_DBServer_OAuth_Label_TenantID"));
		// The value is empty when no provider is stored or the stored endpoint cannot be split,
		// which leaves the field blank.
		tenantID.setValue(getExistingTanentID());
		tenantLayout.addComponent(tenantID);
		vl.addComponent(tenantLayout);
	}
	
	@Override
	protected void onSaveButtonClick(Button.ClickEvent event)
	{
		// The fields are checked in order, and only the cursor moves to the first empty one, with
		// no message. The provider is saved only when all three hold text.
		if ((clientID.getValue() == null) || clientID.getValue().isEmpty())
		{
			clientID.setCursorPosition(0);
		}
		else if ((clientSecret.getValue() == null) || clientSecret.getValue().isEmpty())
		{
			clientSecret.setCursorPosition(0);
		}
		else if ((tenantID.getValue() == null) || tenantID.getValue().isEmpty())
		{
			tenantID.setCursorPosition(0);
		}
		
		else
		{
			saveProvider();
		}
	}


	@Override
	protected String getProviderUrlPath()
	{
		return "/fmsadminapi/oauth/Azure/provider";
	}




	@Override
	protected String getOAuthProviderResponse()
	{
		// For example, tenant "t1" gives "login.microsoftonline.com/t1/oauth2/authorize" and
		// "login.microsoftonline.com/t1/oauth2/token". An empty tenant cannot reach here through
		// the save handler.
		String authCodeEndpoint = "login.microsoftonline.com/" + tenantID.getValue() + "/oauth2/authorize";
		String tokenEndpoint = "login.microsoftonline.com/" + tenantID.getValue() + "/oauth2/token";
		// Compared with the Amazon request, the icon and profile endpoint are sent empty and the
		// scope is "openid groups". The order of these positional values must match Util.httpPost.
		final String oauthProviderResp = Util.httpPost("localhost", 16002, getProviderUrlPath(),
				"Microsoft" /* Provider Name*/,
				"Microsoft" /* Display Name*/,
				"1",
				"",
				authCodeEndpoint,
				tokenEndpoint,
				"",
				"code",
				"openid groups",
				"id",
				"no", //require_ssl
				clientID.getValue(),
				clientSecret.getValue(),
				"1", //persistence type
				"4" //version
				);
		return oauthProviderResp;
	}


	private String getExistingTanentID() {
		String existingData = getExistingData();
		String authCodeEndpoint = "";
		String tanentID = "";
		try {
			JSONParser parser = new JSONParser();
            // The provider value is turned back into text and parsed again, which works whether
            // the reply holds it as a nested object or as a JSON-encoded string.
            Object obj = parser.parse(new StringReader(existingData));
            JSONObject jsonObject = (JSONObject) obj;
            Object errorObject = jsonObject.get("provider");
            String errorCode = errorObject.toString();
            Object providerObj = parser.parse(new StringReader(errorCode));
            JSONObject providerJson = (JSONObject) providerObj;
            authCodeEndpoint= providerJson.get("AuthCodeEndpoint").toString();
            // the tenant is the path segment right after the host
            authCodeEndpoint = authCodeEndpoint.substring(authCodeEndpoint.indexOf("/")+1);
            tanentID = authCodeEndpoint.substring(0, authCodeEndpoint.indexOf("/"));
            String s = tanentID;
		} catch (Exception e) {
			// Any failure, including a missing provider or AuthCodeEndpoint key, is logged and
			// leaves the empty string as the result.
			logger.warn("buttonClick() caught an exception", e);
		} 
		return tanentID;
	}
	
	
}
