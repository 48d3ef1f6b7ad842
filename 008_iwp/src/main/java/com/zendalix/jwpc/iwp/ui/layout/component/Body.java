package com.zendalix.jwpc.iwp.ui.layout.component;

import com.vaadin.ui.CssLayout;
import com.vaadin.ui.Label;

import java.util.Map;

/**
 * The body part of a layout, shown for one record: a label for each of its fields.
 */
public class Body extends CssLayout {

    public Body(Map<String, ?> fields) {
        setWidth("100%");
        for (Map.Entry<String, ?> field : fields.entrySet()) {
            Label label = new Label(field.getKey() + ": " + field.getValue());
            label.setWidthUndefined();
            label.addStyleName("iwp-field");
            addComponent(label);
        }
    }
}
