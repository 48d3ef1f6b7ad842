package com.zendalix.admin.model;

/**
 * Describes a module that has a user interface that is created statically and
 * uses property ids to populate the view with data from the model. Config files
 * and configuration panels should implement this interface.
 */
public interface Configurable {

    // Updates the view given the current model.
    void readData(Object context);

    // Updates the model with the current values of the view.
    void writeData(Object context);
    
    /**
     * Called to apply the model once the data has been written.
     */
    void commitData(Object context);
    
    /**
     * True while the view holds edits that have not been written to the model.
     */
    boolean isDirty();

    void setDirty(boolean flag);
    
    boolean isValid();

    void setValid(boolean valid);

    /**
     * Called after a view change so that dependent state can be recomputed.
     */
    void updateState(Object context);
}
