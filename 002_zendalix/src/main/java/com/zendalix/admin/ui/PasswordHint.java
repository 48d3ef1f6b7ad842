/*
 * Text field whose caption is the localized Common_Password_Hint string from the current
 * application.
 */
package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.vaadin.ui.TextField;

@SuppressWarnings("serial")
public class PasswordHint extends TextField {

    public PasswordHint() {
        super(AdminConsoleApplication.getCurrent().string("Common_Password_Hint"));
    }

}
