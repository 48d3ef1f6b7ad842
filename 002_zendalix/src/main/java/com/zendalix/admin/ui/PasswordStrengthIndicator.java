/*
 * Label showing the localized Common_Password_Stength_Label text, looked up through the current
 * application when constructed.
 */
package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.vaadin.ui.Label;

@SuppressWarnings("serial")
public class PasswordStrengthIndicator extends Label {

    public PasswordStrengthIndicator() {
        super(AdminConsoleApplication.getCurrent().string("Common_Password_Stength_Label"));
    }

}
