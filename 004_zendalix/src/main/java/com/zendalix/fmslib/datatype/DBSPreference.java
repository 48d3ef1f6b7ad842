/*
 * Wraps one server preference received over CORBA, turning the IDL Preference record into Java
 * values and back again for sending. The constructor decodes the compressed-string fields and
 * copies the limits. It then uses the Any's type kind and those limits to pick a Java type:
 * Boolean, Integer, Long or String. Edits go through setValue(Object), which compares the new
 * value with the value loaded from the server to keep a dirty flag. getPreference then writes the
 * current value back into a caller-supplied Any, using the same type rules.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.idl.FMS.CompressedStringHelper;
import com.zendalix.idl.FMSTypes.Preference;
import com.zendalix.util.DataConverter;
import com.zendalix.util.TypeUtils;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class DBSPreference {

	private static Logger logger = Logger.getLogger(DBSPreference.class);

	private String name;
	private String defStr;
	private String comment;

	/**
	 * origValue is the value last loaded from an Any and value is the current, possibly edited
	 * one; the dirty flag records whether they differ.
	 */
	private Object origValue;
	private Object value;

	private Class<?> type;

	private int minValue;
	private int maxValue;
	private int defValue;
	
	private boolean isDirty;
	/**
	 * Set only for the preference named "AdminAuth". For that preference, setValue(Object)
	 * compares decrypted strings rather than the raw values.
	 */
	private boolean encrypted;


	public DBSPreference(Preference pref) {
		if (pref != null) {
			name = DataConverter.fromCompressedString(pref.Name);
			defStr = DataConverter.fromCompressedString(pref.DefString);
			comment = DataConverter.fromCompressedString(pref.Comment);
			minValue = pref.MinValue;
			defValue = pref.DefValue;
			maxValue = pref.MaxValue;
			// setType reads minValue, defValue and maxValue, so the limits must be assigned first.
			// setValue throws IllegalArgumentException when type is still null, so it must run
			// after setType. That happens for a null Value or for a kind setType does not
			// recognise.
			setType(pref.Value);
			setValue(pref.Value);
			if (name.equals("AdminAuth")) 
				encrypted = true;
		}
		else {
			name = "";
			defStr = "";
			comment = "";
		}
	}
	
	/**
	 * Field-by-field copy; origValue and value are assigned, not copied, so both instances share
	 * the same value objects.
	 */
	public DBSPreference(DBSPreference pref) {
		
		name = pref.name;
		defStr = pref.defStr;
		comment = pref.comment;
		type = pref.type;

		minValue = pref.minValue;
		maxValue = pref.maxValue;
		defValue = pref.defValue;
		isDirty = pref.isDirty;
		encrypted = pref.encrypted;

		origValue = pref.origValue;
		value = pref.value;
	}

	/**
	 * Builds a new Preference from the stored strings and limits. The value is written into the
	 * given Any by getValueAsAny, so the caller supplies the Any that is filled in.
	 */
	public Preference getPreference(Any any) {
		return new Preference(
				TypeUtils.charArrayToShortArray(name.toCharArray()), 
				getValueAsAny(any), 
				minValue, 
				defValue, 
				maxValue, 
				TypeUtils.charArrayToShortArray(defStr.toCharArray()), 
				TypeUtils.charArrayToShortArray(comment.toCharArray()));
	}

	/**
	 * Maps the CORBA type kind to a Java class. boolean becomes Boolean; long becomes Boolean or
	 * Integer depending on the limits. For example, min 0, def 1, max 1 gives Boolean, while max 5
	 * gives Integer. ulong becomes Long, longlong becomes Double, and a compressed string or null
	 * becomes String. Any other kind only logs an error and leaves type unchanged.
	 */
	private void setType(Any any) {
		if (any != null) {
			TypeCode tc = any.type();
			TCKind tk = tc.kind();
			if (tk == TCKind.tk_boolean)
				type = Boolean.class;
			else if (tk == TCKind.tk_long) {
				// a long limited to 0..1 is treated as a boolean
				if (minValue == 0 && (defValue == 0 || defValue == 1) && maxValue == 1) 
					type = Boolean.class;
				else
					type = Integer.class;
			} 
			else if (tk == TCKind.tk_ulong)
				type = Long.class;
			else if (tk == TCKind.tk_longlong)
				type = Double.class;
			else if (tc.equal(CompressedStringHelper.type())) 
				type = String.class;
			else if (tk == TCKind.tk_null) 
				type = String.class;
			
			else
				logger.error(String.format("setType: tc: %s, tk: %s for name: %s", tc, tk.value(), name));
		}
	}

	public void setValue(Any any) {
		
		if (any == null || type == null) 
			throw new IllegalArgumentException("invalid Any or type");

		TypeCode tc = any.type();
		TCKind tk = tc.kind();

		// A Boolean preference may arrive as a CORBA boolean or as a long; for a long, 0 is false
		// and any other number is true. For other kinds, origValue keeps its previous value.
		if (type == Boolean.class) {
			if (tk == TCKind.tk_boolean) 
				origValue = new Boolean(any.extract_boolean());
			else if (tk == TCKind.tk_long) {
				int ival = any.extract_long();
				origValue = ival == 0 ? Boolean.FALSE : Boolean.TRUE;
			}
		}
		else if (type == Integer.class)
			origValue = new Integer(any.extract_long());
		else if (type == Long.class)
			origValue = new Integer(any.extract_ulong());
		else if (type == Double.class)
			origValue = new Double(any.extract_longlong());
		else if (type == String.class) {
			if (tk == TCKind.tk_null) 
				origValue = "";
			else
				origValue = DataConverter.fromCompressedString(CompressedStringHelper.extract(any));
		}
		// Resets the working value to the loaded one but leaves isDirty as it was.
		value = origValue;
	}

	/**
	 * Writes value into the given Any according to type and returns that same Any. A Boolean is
	 * sent as a long, 1 for true and 0 for false, even if it arrived as a CORBA boolean. When
	 * value is null the Any is returned untouched.
	 */
	private Any getValueAsAny(Any any) {

		if (value != null) {
			if (type == Boolean.class) {
				int bval = ((Boolean) value).booleanValue() ? 1 : 0;
				any.insert_long(bval);
			} else if (type == Integer.class)
				any.insert_long((Integer) value);
			else if (type == Long.class)
				any.insert_ulong(((Integer) value).intValue());
			else if (type == Double.class)
				any.insert_longlong(((Double) value).longValue());
			else if (type == String.class)
				CompressedStringHelper
						.insert(any, TypeUtils.charArrayToShortArray(((String) value).toCharArray()));
		}
		return any;
	}		


	public Object getValue() {
		return value;
	}

	public Object getOrigValue() {
		return origValue;
	}

	public String getName() {
		return name;
	}

	/**
	 * The typed getters throw TypeNotPresentException when the preference's type does not match,
	 * rather than converting the value.
	 */
	public String getStringValue() {
		if (type != String.class) 
			throw new TypeNotPresentException("java.lang.String", null);
		return (String) value;
	}

	public String[] getStringArrayValue() {
		return DataConverter.convertToStringArray(getStringValue());
	}

	public Integer getIntegerValue() {
		if (type != Integer.class) 
			throw new TypeNotPresentException("java.lang.Integer", null);

		return (Integer) value;
	}

	public Boolean getBooleanValue() {
		if (type != Boolean.class) 
			throw new TypeNotPresentException("java.lang.Boolean", null);

		return (Boolean) value;
	}

	public Class<?> getType() {
		return type;
	}

	/**
	 * Does nothing when the new value equals the current one, including both being null. When
	 * value is null and a non-null value arrives, the preference is marked dirty without comparing
	 * to origValue. Otherwise dirtiness is judged against origValue, so going back to the loaded
	 * value clears it. For example, with orig 5, setting 7 marks it dirty and setting 5 again
	 * clears it.
	 */
	public void setValue(Object newValue) {
		
		if (value == null && newValue != null) {
			value = newValue;
			setDirty(true);
		}
		else if (value != null && (!value.equals(newValue))) {
			value = newValue;
			
			// Both values are cast to String here, so this path expects string values.
			if (encrypted) {
				String decOrigValue = Crypto.getInfo((String) origValue, Crypto.EncryptDir.Decrypt);
				String decValue = Crypto.getInfo((String) value, Crypto.EncryptDir.Decrypt);
				setDirty(!TypeUtils.isEquals(decOrigValue, decValue));				
			}
			else
				setDirty(!TypeUtils.isEquals(origValue, value));
		}
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getDefValue() {
		return defValue;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean dirty) {
		isDirty = dirty;
	}

	public String toString() {
		return String.format("[name=%s, type=%s, value=%s, origValue=%s, min=%s, max=%s, def=%s, defStr=%s, dirty=%s]", 
				name, type, value, origValue, minValue, maxValue, defValue, defStr, isDirty);
	}
}
