package com.zendalix.jwpc.iwp.ui.layout;

/**
 * The data of the layout being shown: the current record's index, one-based.
 */
public class LayoutDataModel {

    private int recordIndex = 1;

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }
}
