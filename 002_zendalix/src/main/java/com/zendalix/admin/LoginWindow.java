/*
 * Builds a fixed-width Vaadin login box: a panel stacking a logo, a login form and two HTML labels
 * for a failure warning and a hint. Login listeners are passed through to the inner form, and
 * callers fill the labels after a failed attempt. The inner form rewrites its generated HTML so
 * the form tag and each input tag after it carry autocomplete="off". As an error handler, the
 * class logs any throwable it receives.
 */
package com.zendalix.admin;

import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.server.Resource;
import com.vaadin.server.Sizeable;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.LoginForm;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;

import org.apache.log4j.Logger;

public class LoginWindow extends HorizontalLayout implements ErrorHandler {
    private static Logger logger = Logger.getLogger(LoginWindow.class);

    private UACLoginForm login;
    private Label warningMsg;
    private Label hintMsg;
    /**
     * Tag markers the inner form searches for, and the attribute text it splices in before each
     * closing bracket; the leading space keeps it apart from the preceding attribute.
     */
    public static final String FORM_TAG = "<form";
    public static final String INPUT_TAG = "<input";
    public static final String CLOSE_TAG = ">";
    public static final String AUTOCOMPLETE_OFF = " autocomplete=\"off\"";

    public LoginWindow(String description, Resource loginImage,
                       String nameLabel, String passwordLabel,
                       String buttonLabel) {
        setWidth("450px");
        
        // create panel to hold the login stuff
        Panel loginPanel = new Panel();
        loginPanel.setStyleName("login-panel");
        VerticalLayout content = new VerticalLayout();
        content.setSizeFull();

        Embedded logo = new Embedded(null, loginImage);
        logo.setStyleName("login-logo");

        login = new UACLoginForm();
        login.setCaption(description);
        login.setUsernameCaption(nameLabel);
        login.setPasswordCaption(passwordLabel);
        login.setLoginButtonCaption(buttonLabel);
      	login.setHeight(140.0f, Sizeable.Unit.PIXELS);

        warningMsg = new Label(" ");
        warningMsg.setContentMode(ContentMode.HTML);
        hintMsg = new Label(" ");
        hintMsg.setContentMode(ContentMode.HTML);
        content.addComponent(logo);
        content.addComponent(login);
        content.addComponent(warningMsg);
        content.addComponent(hintMsg);

        loginPanel.setContent(content);

        this.addComponent(loginPanel);
   }

    public void addListener(LoginForm.LoginListener listener) {
        this.login.addLoginListener(listener);
    }

    /**
     * The warning is set in bold with the login-fail style on every call. The hint label gets its
     * style and a caption-plus-bold-hint line only when hint is non-empty; otherwise its value is
     * set to null, which clears a hint left by an earlier call.
     */
    public void setWarningAndHint(String warning, String hintCaption,
                                  String hint) {
        warningMsg.setStyleName("login-fail");
        warningMsg.setValue("<center><b>" + warning + "</b>" + "<center>");
        String msg = null;
        if (hint != null && hint.length() != 0) {
            hintMsg.setStyleName("login-hint");
            msg = "<center>" + hintCaption;
            msg += "<b>" + hint + "</b>" + "<center>";
        }
        hintMsg.setValue(msg);
    }

	@Override
	public void error(com.vaadin.server.ErrorEvent event) {
        // A null throwable is ignored; any other is only logged, and nothing is shown to the user.
        Throwable t = event.getThrowable();
        if (t != null) {
            logger.error(this.getClass().getName() + " caught a throwable: ", t);
        }
	}

    // Login form that turns off browser autocomplete on the form and its inputs
    private class UACLoginForm extends LoginForm {
        protected String getLoginHTML() {
            // Starts from the parent form's HTML. Example: "<form a=1>" has its bracket at index
            // 9, and inserting there gives "<form a=1 autocomplete="off">", because the insert
            // lands just before the bracket.
            StringBuilder htmlBuilder = new StringBuilder(super.getLoginHTML());

            int begin = htmlBuilder.indexOf(FORM_TAG);
            int end = -1;
            if (begin != -1) {
                end = htmlBuilder.indexOf(CLOSE_TAG, begin);
                if (end != -1) {
                    htmlBuilder.insert(end, AUTOCOMPLETE_OFF);
                }
                // Each search starts at the last bracket position, so only inputs after the form
                // tag are changed; the insert pushes that bracket right, past the search start.
                while ((begin = htmlBuilder.indexOf(INPUT_TAG, end)) != -1) {
                    end = htmlBuilder.indexOf(CLOSE_TAG, begin);
                    if (end != -1) {
                        htmlBuilder.insert(end, AUTOCOMPLETE_OFF);
                    }
                }
            }

            return htmlBuilder.toString();
        }
    }
}
