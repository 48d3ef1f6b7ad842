/*
 * Fills in the base sign-in dialog's hooks for the Google provider: a header text, three numbered
 * setup steps (the first with a localized link), and required client ID and client secret fields
 * prefilled with the stored values. getOAuthProviderResponse posts the provider's fixed settings,
 * together with whatever the two fields hold when it is called, to the local admin API at
 * getProviderUrlPath, and returns the reply text.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.vaadin.server.ExternalResource;
import com.vaadin.shared.ui.BorderStyle;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

/**
 * Google variant of the provider dialog. Only the texts, the input labels and the provider values
 * posted on save differ from the base dialog.
 */
class OAuthSignInGoogleDialog extends OAuthSignInDialog
{
	
	public OAuthSignInGoogleDialog(AbstractModule module)
	{
		// The static stringX is used because the instance string() cannot be called before
		// super(...) has run.
		super(stringX("Config_DBServer_OAuth_Google_Dialog_Title"), module);
	}
	
	@Override
	protected void addHeaderComponent()
	{
		Label info1 = new Label(string("Config_DBServer_OAuth_Google_Dialog_Info1"));
		info1.setWidth("100%");
		addComponent(info1);
	}
	
	@Override
	protected void addSetupStepsComponent()
	{
		// The console's language is added as a lang parameter on the link, so the linked page
		// opens in that language.
		final String lang = AdminConsoleApplication.getCurrent().getLocale().getLanguage().toString();
		Label beforeLink = new Label(string("Config_DBServer_OAuth_Google_Dialog_Info3.1"));
	    // The link's address joins two localized strings. It opens in a window named after its
	    // caption, 1000 by 1000 pixels.
	    Link info3 =new Link(string("Config_DBServer_OAuth_Google_Dialog_Info3.2"), new ExternalResource(string("Config_DBServer_OAuth_Dialog_Info3_Link1") + string("Config_DBServer_OAuth_Google_Dialog_Info3") + "&lang=" + lang), string("Config_DBServer_OAuth_Google_Dialog_Info3.2"), 1000, 1000, BorderStyle.DEFAULT);
		info3.setWidth("100%");
		info3.addStyleName("h3");
		HorizontalLayout hl3 = new HorizontalLayout();
		Label number1 = new Label("1.");
		Label period = new Label(string("Config_DBServer_OAuth_Dialog_Period"));
		HorizontalLayout spaceHolder1 = new HorizontalLayout();
		HorizontalLayout spaceHolder2 = new HorizontalLayout();
		spaceHolder1.setWidth("6px");
		spaceHolder2.setWidth("4px");
		// With spacing off, the 6px and 4px spacer layouts alone set the gaps around the link, so
		// the trailing period sits right after it.
		hl3.setSpacing(false);
		hl3.addComponent(number1);
		hl3.addComponent(spaceHolder1);
		hl3.addComponent(beforeLink);
		hl3.addComponent(spaceHolder2);
		hl3.addComponent(info3);
		hl3.addComponent(period);
		addComponent(hl3);
		Label info4 = new Label(string("Config_DBServer_OAuth_Google_Dialog_Info4"));
		info4.setWidth("730px");
		HorizontalLayout hl4 = new HorizontalLayout();
		Label number2 = new Label("2.");
		hl4.setSpacing(true);
		hl4.addComponent(number2);
		hl4.addComponent(info4);
		addComponent(hl4);
		Label info5 = new Label(string("Config_DBServer_OAuth_Google_Dialog_Info5"));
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
		// clientID and clientSecret are assigned here but not declared in this class. Both are
		// required and immediate, so the server sees each edit at once.
		clientID = new TextField(string("Config_DBServer_OAuth_Google_Label_ClientID"));
		clientID.setSizeFull();
		clientID.setImmediate(true);
		clientID.setRequired(true);
		clientID.setInputPrompt(string("Config_DBServer_OAuth_Label_ClientID"));
		clientID.setValue(getExistingClientID());
		orgLayout.addComponent(clientID);
		vl.addComponent(orgLayout);

		// A 10px empty layout separates the ID row from the secret row.
		HorizontalLayout spaecHolder = new HorizontalLayout();
		spaecHolder.setHeight("10px");
		vl.addComponent(spaecHolder);

		HorizontalLayout secondLineLayout = new HorizontalLayout();
		secondLineLayout.setSpacing(true);
		secondLineLayout.setSizeFull();
		clientSecret = new TextField(string("Config_DBServer_OAuth_Google_Label_ClientSecret"));
		clientSecret.setSizeFull();
		clientSecret.setImmediate(true);
		clientSecret.setRequired(true);
		clientSecret.setInputPrompt(string("Config_DBServer_OAuth_Label_ClientSecret"));
		clientSecret.setValue(getExistingClientSecret());
		secondLineLayout.addComponent(clientSecret);
		vl.addComponent(secondLineLayout);
	}
	
	@Override
	protected String getProviderUrlPath()
	{
		return "/fmsadminapi/oauth/Google/provider";
	}
	
	@Override
	protected String getOAuthProviderResponse()
	{
		// Util.httpPost maps these 15 values by position onto its JSON field names (name,
		// displayName, type, ... clientId, clientSecret, persistenceType, version), so inserting
		// or reordering a value shifts every later field. An unreachable server yields text
		// containing "timed out" rather than an exception.
		final String oauthProviderResp = Util.httpPost("localhost", 16002, getProviderUrlPath(),
				"Google" /* Provider Name*/,
				"Google" /* Display Name*/,
				"0",
				"http://oauth-icons.example/google.png",
				"accounts.google.com/o/oauth2/auth",
				"www.googleapis.com/oauth2/v4/token",
				"www.googleapis.com/oauth2/v3/userinfo",
				"code",
				"openid email",
				"sub",
				"no", //require_ssl
				clientID.getValue(),
				clientSecret.getValue(),
				"1", //persistence type
				"2" //version
				);
		return oauthProviderResp;
	}


}
