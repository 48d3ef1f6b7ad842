package com.zendalix.jwpc.iwp.ui.layout.component;

import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import java.util.Map;

/**
 * The body part of a layout, shown for one record: a label for each of its fields.
 */
public class Body extends HorizontalLayout {

    public Body(Map<String, ?> fields) {
        setSpacing(true);
        for (Map.Entry<String, ?> field : fields.entrySet()) {
            Label label = new Label(field.getKey() + ": " + field.getValue());
            label.setWidthUndefined();
            addComponent(label);
        }
    }
}
