/*
 * Static helpers that attach Vaadin validators or listeners to fields, taking every message from
 * AdminConsoleApplication.getCurrent(), so callers need a current application. Most validators
 * treat null or empty input as valid and leave emptiness to the required checks. The password
 * helpers tie the password, confirmation and hint fields together with value change listeners that
 * all recompute the same errors.
 */
package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.util.ClientUtils;
import com.zendalix.util.DateUtils;
import com.zendalix.util.IPv6Utils;
import com.zendalix.util.PasswordStrength;
import com.vaadin.data.Property;
import com.vaadin.data.Validator;
import com.vaadin.data.validator.AbstractStringValidator;
import com.vaadin.data.validator.DateRangeValidator;
import com.vaadin.data.validator.IntegerRangeValidator;
import com.vaadin.data.validator.RegexpValidator;
import com.vaadin.data.validator.StringLengthValidator;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.Field;
import com.vaadin.ui.PasswordField;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Creates form validators.
 *
 */
public class ValidatorFactory {

    private static Logger logger = Logger.getLogger(ValidatorFactory.class);

	public static Field<?> addIPAddressValidator(Field<?> f) {
	    f.addValidator(new AbstractStringValidator(
	    		AdminConsoleApplication.getCurrent().string("Invalid_IP"))
	    {
			@Override
			protected boolean isValidValue(String value) {
			    if (value == null || value.isEmpty()) {
			        return true;
			    } else {
				    boolean isValid = true;
				    StringTokenizer st = new StringTokenizer(value, ",");
				    while (st.hasMoreTokens()) {
				    	String ip = st.nextToken().trim();
				    	isValid = isValid && (IPv6Utils.isValidIpAddress(ip) || IPv6Utils.isValidIpv6Address(ip));
				    }
				    return isValid;
			    }
			}
	    });

	    return f;
	}

	/**
	 * Takes a single address, not a list, checked only by isValidIpAddress; empty passes.
	 */
	public static Field<String> addNetAddressValidator(Field<String> f) {
	    f.addValidator(new AbstractStringValidator(
	    		AdminConsoleApplication.getCurrent().string("Invalid_IP"))
	    {
			@Override
			protected boolean isValidValue(String value) {
			    if (value == null || value.isEmpty()) {
			        return true;
			    } else {
	    	    	return IPv6Utils.isValidIpAddress(value);
			    }
			}
	    });

	    return f;
	}

	public static Field<?> addEmailValidator(Field<?> f) {
	    f.addValidator(new RegexpValidator(
	            "^(([a-zA-Z0-9_\\.\\-+])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+,? ?)+$",
	            true,
	            AdminConsoleApplication.getCurrent().string("Invalid_Email"))
	    {
			@Override
			protected boolean isValidValue(String value) {
			    if (value == null || value.isEmpty()) {
			        return true;
			    } else {
			        return super.isValidValue(value);
			    }
			}
	    });

		return f;
	}

	public static Field<Date> addDateValidator(Field<Date> f) {
		// The lower bound is now with its time cleared and there is no upper bound, so today and
		// any later date pass.
		return addDateValidator(f, new Date(), null, AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_DATE1"));
	}

	public static Field<Date> addDateValidator(Field<Date> f, Date startDate, Date endDate, String message) {
    	f.addValidator(new DateOnlyRangeValidator(message, startDate, endDate));

	    return f;
	}

    /**
    	 * Date range validator that ignores the time of day.
    	 *
    	 * This validator has a custom error message that shows the range in the client's locale.
    	 */
    public static class DateOnlyRangeValidator extends DateRangeValidator {
    		/**
    		 * Bounds are stored at midnight so that comparisons are by calendar day.
    		 */
    		public DateOnlyRangeValidator(String message, Date minDate, Date maxDate) {
    			super(message, clearTime(minDate), clearTime(maxDate), null);
    		}
    		@Override
    		protected boolean isValidValue(Date value) {
    			// Null and the DateUtils empty date pass. For other values, the time is cleared
    			// before comparing: with min set to today 15:30 (stored as 00:00), a value of
    			// today 09:00 becomes 00:00 and is accepted.
    			if (value == null || value.equals(DateUtils.getEmptyDate()))
    				return true;
    			else
    				return super.isValidValue(clearTime(value));
    		}
    		@Override
    		public String getErrorMessage() {
    			// Returns the base message, then the min label with the date in the client's short
    			// format, then the max part only when a max is set.
    			String message = super.getErrorMessage();
    			Date min = getMinValue();
    			Date max = getMaxValue();
    			DateFormat df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, ClientUtils.getClientLocale() );
    			String minMessage = AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_MINDATE") + df.format(min);
    			String maxMessage = max != null ? AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_MAXDATE") + df.format(max) : "";
    			return message + minMessage + maxMessage;
    		}
    		@Override
    		public void setMinValue(Date date) {
    			// Both setters clear the time as well, so bounds stay at midnight however they are
    			// set.
    			super.setMinValue(clearTime(date));
    		}
    		@Override
    		public void setMaxValue(Date date) {
    			super.setMaxValue(clearTime(date));
    		}
    		public static Date clearTime(Date date) {
    			// Uses a default-zone Calendar and returns null unchanged.
    			if (date != null) {
    				Calendar cal = Calendar.getInstance();
    				cal.setTime(date);
    				cal.set(Calendar.HOUR_OF_DAY, 0);
    				cal.set(Calendar.MINUTE, 0);
    				cal.set(Calendar.SECOND, 0);
    				cal.set(Calendar.MILLISECOND, 0);
    				return cal.getTime();
    			}
					return date;
    		}
    }

	/**
	 * Adds a date validator that rejects dates before today, with the past date message.
	 */
	public static Field<Date> addTimeValidator(Field<Date> f) {
		return addDateValidator(f, new Date(), null, AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_PAST_DATE"));
	}

	public static Field<Date> addTimeValidator(Field<Date> f, Date startTime, Date endTime, String message) {
    	f.addValidator(new TimeOnlyRangeValidator(message, startTime, endTime));

	    return f;
	}

	/**
	 * Compares only the time of day: clearDate moves the bounds and each value onto the same fixed
	 * date.
	 */
	private static class TimeOnlyRangeValidator extends DateRangeValidator {

		public TimeOnlyRangeValidator(String message, Date startTime,
				Date endTime) {
			super(message, clearDate(startTime), clearDate(endTime), null);
		}

		@Override
		protected boolean isValidValue(Date value) {
			return super.isValidValue(clearDate(value));
		}

		@Override
		public String getErrorMessage() {
			String message = super.getErrorMessage();
			Date min = getMinValue();
			Date max = getMaxValue();
			DateFormat df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, ClientUtils.getClientLocale() );
			String minMessage = AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_STARTTIME") + df.format(min);
			String maxMessage = max != null ? AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_ENDTIME") + df.format(max) : "";
			return message + minMessage + maxMessage;
		}
		@Override
		public void setMinValue(Date date) {
			super.setMinValue(clearDate(date));
		}
		@Override
		public void setMaxValue(Date date) {
			super.setMaxValue(clearDate(date));
		}
		/**
		 * Forces day 1, January and year 0 while keeping hour, minute, second and millisecond. As
		 * a result, 08:00 on one day and 17:00 on another compare purely by clock time.
		 */
		public static Date clearDate(Date date) {
			if (date != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, 0);
				cal.set(Calendar.YEAR, 0);
				return cal.getTime();
			}
			return date;
		}
}

	public static Field<?> addIntegerRangeValidation(Field<?> f, int min, int max) {
	    // The localized message is filled with min and max as strings.
	    f.addValidator(new IntegerRangeValidator(
	    		AdminConsoleApplication.getCurrent().string("Value_Range", String.valueOf(min), String.valueOf(max)),
	    		min, max));
	    return f;
	}

	public static Field<?> addMaxLengthValidation(Field<?> f, int maxChars) {
		return addMaxLengthValidation(f, maxChars, true);
	}

	/**
	 * Allows 0 to maxChars characters, and allowEmpty decides whether empty input passes. When
	 * allowEmpty is false, the field is also marked required so empty input shows the required
	 * error.
	 */
	public static Field<?> addMaxLengthValidation(Field<?> f, int maxChars, boolean allowEmpty) {
	    f.addValidator(new StringLengthValidator(
	    		AdminConsoleApplication.getCurrent().string("Value_MaxLimit", maxChars),
	    		0, maxChars, allowEmpty));

		//not allow empty, set the field to be required.
		if (!allowEmpty) {
		    f.setRequired(true);
		}
		return f;
	}

	public static Field<?> addRequiredValidation(Field<?> f) {
		f.setRequired(true);
		// The required error is localized with the field caption.
		f.setRequiredError(AdminConsoleApplication.getCurrent().string("Value_Required", f.getCaption())); //$NON-NLS-1$

		// String fields also get a check against text made only of spaces. Other field types are
		// only marked dirty so the required state is repainted.
		if (f.getType() == String.class) {
		    f.addValidator(addEmptyStringValidator(f));
		} else {
		    f.markAsDirty();
		}
		return f;
	}

	private static Validator addEmptyStringValidator(Field<?> f)
	{
	    return new AbstractStringValidator("Please specify a value") {

			@Override
			protected boolean isValidValue(String value) {
				// Removes space characters only: "   " becomes empty and fails, while tab-only
				// text still passes.
				return value.toString().replace(" ", "").length() > 0;
			}

        };
	}

	/**
	 * Add password equals validator to pwdField and confirmField.
	 * Add password hint validator to pwdField and hintField.
	 * The error message will show in the confirmField and hintField.
	 */
	public static void addPasswordFieldEqualsValidation(final PasswordField confirmField, final PasswordField pwdField, final PasswordHint hintField) {
        // Both fields get the same listener, so the match check reruns whichever one changes. If
        // either field is null, neither gets a listener and a warning is logged.
        if (pwdField != null && confirmField != null) {
            pwdField.addValueChangeListener(new Property.ValueChangeListener() {
                public void valueChange(Property.ValueChangeEvent event)
                {
                    setEqualsError(confirmField, pwdField, hintField);
                }});

            confirmField.addValueChangeListener(new Property.ValueChangeListener() {
                public void valueChange(Property.ValueChangeEvent event)
                {
                    setEqualsError(confirmField, pwdField, hintField);
                }});
        } else {
            logger.warn("addPasswordFieldEqualsValidation() pwdField or confirm filed is null");
        }

        // The hint field's listener reruns the same combined check whenever the hint changes.
        if (hintField != null) {
            hintField.addValueChangeListener(new Property.ValueChangeListener() {
                public void valueChange(Property.ValueChangeEvent event)
                {
                    setEqualsError(confirmField, pwdField, hintField);
                }});
        }

	}

	/**
	 * Helper method sets the password mismatch error on the confirmField and the hint error on the hintField.
	 * @param confirmField
	 * @param pwdField
	 * @param hintField
	 */
	private static void setEqualsError(PasswordField confirmField, PasswordField pwdField, PasswordHint hintField) {
		// Recomputes both errors from the fields' current values. Errors are set on the
		// confirmation and hint fields, never on the password field.
		String pass = pwdField.getValue();
		String conf = confirmField.getValue();

		if (hintField != null) {
    		String hint = hintField.getValue();
    		// The hint check is skipped while the password or hint is null, leaving any earlier
    		// hint error in place. With password "abc", the hint "my abc" gets the error and the
    		// hint "ab" clears it.
    		if (pass != null && hint != null) {
    			if (containsPattern(hint, pass)) {
    				hintField.setComponentError(new UserError(AdminConsoleApplication.getCurrent()
    						.string("Wizards_Deployment_Admin_Account_Password_Hint_Invalid")));
    			} else {
    				hintField.setComponentError(null);
    			}
    		}
		}
		if (!conf.equals(pass)) {
		    String confirmCaption = confirmField.getCaption();
		    // Falls back to localized default captions so the mismatch message still names both
		    // fields.
		    if (confirmCaption == null) {
		        confirmCaption = AdminConsoleApplication.getCurrent().string("Config_GenSet_AdminConsole_UpdateConfirmPass");
		    }
		    String pwFieldCaption = pwdField.getCaption();
		    if (pwFieldCaption == null) {
		        pwFieldCaption = AdminConsoleApplication.getCurrent().string("Config_GenSet_AdminConsole_UpdateNewPass");
		    }
			confirmField.setComponentError(new UserError(String.format(
							AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_MATCHES",
			        confirmCaption,
			        pwFieldCaption))));
		} else {
			confirmField.setComponentError(null);
		}
	}

	public static Field<?> addRegexpValidator(Field<?> f, String regexp,
	        String message)
	{
		// Null or empty values skip the pattern and pass.
		RegexpValidator rv = new RegexpValidator(regexp, message) {
			@Override
			protected boolean isValidValue(String value) {
			    if (value == null || value.isEmpty()) {
			        return true;
			    } else {
			        return super.isValidValue(value);
			    }
			}
		};

		f.addValidator(rv);

		return f;
	}

    public static void addPasswordStrengthIndicator(PasswordField password,
            final PasswordStrengthIndicator strength)
    {
        // Listens to text change events, so the label follows each keystroke rather than committed
        // values. It shows the localized prefix plus Strong, Moderate or, for any other strength,
        // Weak. Empty input leaves only the prefix.
        password.addTextChangeListener(new FieldEvents.TextChangeListener() {
            @Override
            public void textChange(FieldEvents.TextChangeEvent event)
            {
                StringBuilder label = new StringBuilder(AdminConsoleApplication.getCurrent()
                        .string("Common_Password_Stength_Label"));
                String input = event.getText();
                if (!input.isEmpty()) {
                    PasswordStrength passwordStrength = PasswordStrength.getStrength(event.getText());
                    switch (passwordStrength)
                    {
                    case Strong:
                        label.append(AdminConsoleApplication.getCurrent()
                                .string("Common_Password_Stength_Strong"));
                        break;
                    case Moderate:
                        label.append(AdminConsoleApplication.getCurrent()
                                .string("Common_Password_Stength_Moderate"));
                        break;
                    default:
                        label.append(AdminConsoleApplication.getCurrent()
                                .string("Common_Password_Stength_Weak"));
                        break;
                    }
                }
                strength.setValue(label.toString());
            }
        });
	}

    /**
     * This helper method checks if the fullString contains the pattern string.
     * comparison is case sensitive.
     *
     * @param fullString
     *            - full string that will be checked against
     * @param pattern
     *            - pattern string that will be check further, case sensitive
     * @return true if both strings are non-empty and fullString contains the pattern string, else false
     */
    public static boolean containsPattern(String fullString, String pattern) {
         // Both arguments must be non-null, and either being empty gives false. Otherwise this is
         // a case-sensitive substring test, so ("myPass1", "Pass") gives true and ("myPass1",
         // "pass") gives false.
         boolean result = false;
         if (!fullString.isEmpty() && !pattern.isEmpty()) {
             if (fullString.contains(pattern)) {
                 result = true;
             }
         }

         return result;
    }
}
