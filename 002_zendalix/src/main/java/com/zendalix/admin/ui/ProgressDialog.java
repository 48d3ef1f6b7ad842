package com.zendalix.admin.ui;

import com.zendalix.admin.common.StringConstants;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.VerticalLayout;

/**
 * Asks to confirm a cloud maintenance task (version, instance type or volume upgrade, or
 * refresh). The instance type dialog also lets the user pick the new instance type, starting
 * from the given one. OK and Cancel both close it.
 */
@SuppressWarnings("serial")
public class ProgressDialog extends UACWindow {

    public static final int UPGRADE_VERSION_TYPE = 0;
    public static final int UPGRADE_INSTANCE_TYPE = 1;
    public static final int UPGRADE_VOLUME_TYPE = 2;
    public static final int REFRESH_INSTANCE_TYPE = 3;

    private final int type;
    private final Button ok;
    private final Button cancel;
    private NativeSelect instanceType;

    public ProgressDialog(int type, String title, String instructions, String instance) {
        super(title);
        this.type = type;
        setModal(true);
        VerticalLayout l = (VerticalLayout) getContent();
        l.setMargin(true);
        l.setSpacing(true);
        Label text = new Label(instructions, ContentMode.HTML);
        l.addComponent(text);
        if (type == UPGRADE_INSTANCE_TYPE) {
            instanceType = new NativeSelect();
            for (String t : StringConstants.ValidInstanceTypes) {
                instanceType.addItem(t);
            }
            instanceType.setNullSelectionAllowed(false);
            instanceType.setValue(instance);
            l.addComponent(instanceType);
        }
        Button.ClickListener close = new Button.ClickListener() {
            public void buttonClick(Button.ClickEvent event) {
                close();
            }
        };
        ok = new Button(string("Common_Ok"), close);
        ok.addStyleName("blue-btn");
        cancel = new Button(string("Common_Cancel"), close);
        HorizontalLayout hl = new HorizontalLayout(cancel, ok);
        hl.setSpacing(true);
        addComponent(hl, Alignment.BOTTOM_RIGHT);
    }

    public int getType() {
        return type;
    }

    public void addOkButtonListener(Button.ClickListener l) {
        ok.addClickListener(l);
    }

    public void addCancelButtonListener(Button.ClickListener l) {
        cancel.addClickListener(l);
    }

    /** The chosen instance type; null unless this is an instance type upgrade. */
    public String getInstanceType() {
        return instanceType == null ? null : (String) instanceType.getValue();
    }
}
