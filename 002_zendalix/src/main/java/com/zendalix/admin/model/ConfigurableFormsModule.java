/*
 * Shows one or more Vaadin forms stacked in a vertical layout and moves data between them and a
 * model object. readData either reverts unsaved edits or reloads the model through
 * PreferencesManager. writeData commits every form and writes the model back only if all commits
 * succeed. Field helpers look a field up by property id across the forms in the order they were
 * added. Text and value changes are rebroadcast as messages and passed to a Configurable parent.
 * addForm must run before readData or writeData, because the form list is null until then.
 */
package com.zendalix.admin.model;

import com.zendalix.admin.event.Message;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.vaadin.data.Property;
import com.vaadin.data.Validator;
import com.vaadin.data.validator.AbstractStringValidator;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigurableFormsModule extends ConfigurableModule
                implements FieldEvents.TextChangeListener, Property.ValueChangeListener {

    private List<Form> forms;
    private Object model;
    private VerticalLayout pane;
    
    protected ConfigurableFormsModule(final int id, final String label, final String description, 
    		final String helpId, final Module parent) {
        super(id, label, description, helpId, parent);
    }
    
    /**
     * Each property id is cast to String and resolved through getField, so the field cleared is
     * the first with that id in any form.
     */
    private void discardComponentErrors(Form f) {
    	Object[] properties = f.getItemPropertyIds().toArray();
    	for (Object element : properties) {
    		Field<Object> field = getField((String) element);
    		if(field instanceof AbstractComponent) {
    			((AbstractComponent)field).setComponentError(null);
    		}
    	}
    }
    
    @Override
    public void readData(Object context) {
    	// If form is dirty then indicate just changes reverted - else re-read from prefMgr
    	if(isDirty()) {
    		// Reverting drops each form's errors and buffered edits instead of reloading
    		// preferences, then posts the localized revert notice.
    		for (Form f : forms) {
    			// Clean up any error messages
    			f.setComponentError(null);
    			discardComponentErrors(f);
    			f.discard();
    		}
    		super.setDirty(false);
    		sendNotification(string("Common_Button_REVERT"));
    	} else {
    		// When nothing is dirty, the model is refreshed from preferences first, and the
    		// discards then drop any buffered field values.
    		PreferencesManager.readFromPreferencesManager(model);
    		for (Form f : forms) {
    			f.discard();
    		}
    	}
        
    }

    @Override
    public void writeData(Object context) {
    	boolean writeSuccess = true;
    	// If dirty then verify/commit form data
    	if(isDirty()) {
    		// Every form is attempted even after one fails, and any exception marks the write as
    		// failed. Forms that did commit keep their committed values while preferences stay
    		// unwritten.
    		for (Form f : forms) {
    			try {
    				f.commit();
    			} catch (Exception e) {
    				if(writeSuccess) {
    					writeSuccess = false;
    				}
    			}
    		}
    		// if all the forms committed then write preferences, otherwise do nothing
    		if(writeSuccess) {
    			// The dirty flag is cleared only after a fully successful write; when the module
    			// is not dirty, writeData does nothing.
    			PreferencesManager.writeToPreferencesManager(model);
    			super.setDirty(false);
    		} else {
    			sendNotification(string("Correct_Errors"),
                        Notification.Type.WARNING_MESSAGE);
    		}
    	} 
        
    }
    
    public Field<Object> getField(final String propertyId) {
        return getField(forms, propertyId);
    }

    /**
     * Returns the first match in list order, or null when forms is null or no form has the id.
     */
    public static Field<Object> getField(
                    final List<Form> forms, final String propertyId) {
        if (forms != null) {
            for (Form f : forms) {
                @SuppressWarnings("unchecked")
				Field<Object> field = (Field<Object>)f.getField(propertyId);
                if (field != null)
                    return field;
            }
        }
        return null;
    }
    
    public void setValueFor(final String propertyId, final Object value) {
        Field<Object> field = getField(propertyId);
        if (field != null)
            field.setValue(value);
    }
   
    /**
     * Turning required off removes every AbstractStringValidator on the field, including ones not
     * added by required. It iterates a copy so the removals do not disturb the loop.
     */
    public void setRequired(final String propertyId, final boolean required) {
        Field<Object> field = getField(propertyId);
        if (field != null) {
        	if(required) {
        		ValidatorFactory.addRequiredValidation(field);
        	} else {
        		Collection<Validator> validators=new ArrayList<Validator>(field.getValidators());
        		for (Validator v: validators) {
        			// remove any validators found that is a subclass of AbstractStringValidator
        			if(v instanceof AbstractStringValidator) {
        				field.removeValidator(v);
        			}
        		}
        		field.setRequired(false);
        	}
        }
    }
    
    public boolean isChanged(final String propertyId) {
        Field<Object> field = getField(propertyId);
        if (field != null)
            return field.isModified();
        return false;
    }

    public Object getValueFor(final String propertyId) {
        Field<Object> field = getField(propertyId);
        if (field != null) {
            return field.getValue();
        }
        return null;
    }

    public String getValueAsString(final String propertyId) {
        Object value = getValueFor(propertyId);
        if (value instanceof String) {
            return (String) value;
        }
        return value != null ? value.toString() : "";
    }
    
    /**
     * Never returns null: Integer 5 gives 5, "42" gives 42, a Long 7 gives 7 via toString, and
     * null, "" or "12a" give 0.
     */
    public Integer getValueAsInteger(final String propertyId) {
    	 Object value = getValueFor(propertyId);
         if (value instanceof Integer) {
             return (Integer) value;
         }
         String sValue = "";
         if (value instanceof String) {
             sValue = (String) value;
         } else if (value != null) {
        	 sValue = value.toString();
         }
         if(!sValue.isEmpty()) {
         	try {
         		return Integer.parseInt(sValue);
         	} catch (NumberFormatException ex) {
         		;
         	}
         }
         return 0;
    }

    /**
     * Boolean.valueOf is true only for "true" ignoring case, so "yes", "", null or a non-Boolean
     * such as 1 all give false.
     */
    public Boolean getValueAsBoolean(final String propertyId) {
        Object value = getValueFor(propertyId);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && !"".equals(value)) {
        	return Boolean.valueOf((String)value);
        }

        return value != null ? Boolean.valueOf(value.toString()) : false;
    }

    public void setEnabled(final String propertyId, final boolean enabled) {
        Field<Object> field = getField(propertyId);
        if(field != null) {
        	field.setEnabled(enabled);
        	field.markAsDirty();  // force redraw
        }
    }
    
    // Sets or reset the component error.  errorMessage can contain text
    // or reset the component error if errorMessage is empty
    public void setComponentError(final String propertyId, final String errorMessage) {
    	Field<Object> field = getField(propertyId);
    	if(field != null && field instanceof AbstractField) {
    		if(StringUtils.isValidText(errorMessage))
    			((AbstractComponent)field).setComponentError(new UserError(errorMessage));
    		else
    			((AbstractComponent)field).setComponentError(null);
    	}
    }
    
    /**
     * Keeps no state of its own and forwards the event one level up; a parent of this same kind
     * forwards it further.
     */
    @Override
    public void updateState(Object source) {
        Module p = getParent();
        if (p instanceof Configurable) {
            ((Configurable) p).updateState(source);
        }
    }

    /**
     * True when any form has modified fields or the flag is set, so setDirty(false) alone does not
     * report clean while a form is still modified.
     */
    @Override
    public boolean isDirty() {
    	if(forms != null) {
    		for(Form f : forms) {
    			if(f.isModified()) {
    				return true;
    			}
    		}
    	}
        return super.isDirty();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zendalix.admin.model.ConfigurableModule#isValid()
     */
    @Override
    public boolean isValid() {
    	if(forms != null) {
    		for(Form f : forms) {
    			if(f.isValid()) {
    				return true;
    			} 
    		}
    	}
        return super.isValid();
    }

    /**
     * True only when every form is valid, and also true when there are no forms.
     */
    public boolean isFormsValid() {
    	if(forms != null) {
    		for(Form f : forms) {
    			if(!f.isValid()) {
    				return false;
    			}
    		}
    	}
        return true;
    }

    
    @Override
    public void textChange(FieldEvents.TextChangeEvent event) {
    	// The message goes out before the flag changes. The flag compares the field's stored value
    	// with the typed text: stored "abc" with typed "abd" sets it, and typing back to "abc"
    	// clears it. The cast assumes a String-valued field.
    	sendMessage(new Message(this, event));
    	AbstractField<?> source = (AbstractField<?>)event.getSource();
    	String value = (String)source.getValue();
    	
        setDirty(!TypeUtils.isEquals(value, event.getText()));
                
        if(event.getText().isEmpty()) {
        	source.setComponentError(null);
        } 
        
        updateState(event);
    }

    @Override
    public void valueChange(Property.ValueChangeEvent event) {
    	sendMessage(new Message(this, event));
        updateState(event);
    }
    
    // add form to the current module
    protected void addForm(Form form) {
    	// The layout is created with the first form, and forms are kept in the order added, which
    	// is the order getField searches.
    	if(forms == null) {
    		forms = new ArrayList<Form>();
    	}
    	if(pane == null) {
    		pane = new VerticalLayout();
        	pane.setMargin(true);
            pane.setSpacing(true);
    	}
    	pane.addComponent(form);
        forms.add(form);
    }
    
    protected void addComponent(Component comp) {
    	// Before the first addForm there is no pane, so this call and setComponentAlignment do
    	// nothing.
    	if(pane != null)
    		pane.addComponent(comp);
    }

    protected void setModel(Object model) {
        this.model = model;
    }
    
    protected void setComponentAlignment(Component comp, Alignment alignment) {
    	if(pane != null)
    		pane.setComponentAlignment(comp, alignment);
    }
    
    public Component getMainComponent() {
    	return pane;
    }
   
}
