package com.zendalix.jwpc.iwp;

import com.vaadin.ui.UI;
import com.zendalix.jwpc.iwp.ui.layout.LayoutDataModel;

/**
 * The web publishing UI: it holds the data model of the layout it shows.
 */
public abstract class IWPApplication extends UI {

    private final LayoutDataModel layoutDataModel = new LayoutDataModel();

    public LayoutDataModel getLayoutDataModel() {
        return layoutDataModel;
    }
}
