/*
 * Supplies Configurable's dirty and valid flags as protected fields that subclasses may use
 * directly. readData and writeData stay abstract, and commitData does nothing.
 */
package com.zendalix.admin.model;

public abstract class ConfigurableModule extends AbstractModule 
    implements Configurable {

    protected boolean isDirty;
    /**
     * A new module counts as valid and clean until setValid(false) or setDirty(true) is called.
     */
    protected boolean isValid = true;
    
    protected ConfigurableModule(
            final int id, final String label, final String description,
            final String helpId, final Module parent) {
        
        super(id, label, description, helpId, parent);
    }

    /*
     * 
     * @see com.zendalix.admin.model.Configurable#readData()
     */
    @Override
    public abstract void readData(Object context);

    /*
     * 
     * @see com.zendalix.admin.model.Configurable#writeData()
     */
    @Override
    public abstract void writeData(Object context);
    
    @Override
    public void commitData(Object context) {
    	
    }

    @Override
    public boolean isDirty() {
        return isDirty;
    }

    @Override
    public void setDirty(final boolean flag) {
        isDirty = flag;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public void setValid(boolean valid) {
        isValid = valid;
    }
}
