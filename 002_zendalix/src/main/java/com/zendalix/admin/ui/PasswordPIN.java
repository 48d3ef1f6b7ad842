/*
 * Password field whose caption comes from the caller, shown four columns wide and limited to four
 * characters.
 */
package com.zendalix.admin.ui;

import com.vaadin.ui.PasswordField;

@SuppressWarnings("serial")
public class PasswordPIN extends PasswordField {

    public static final int COLUMNS = 4;

    public static final int MAX_LENGTH = 4;

    public PasswordPIN(String caption) {
        super(caption);
        setColumns(COLUMNS);
        setMaxLength(MAX_LENGTH);
    }

}
