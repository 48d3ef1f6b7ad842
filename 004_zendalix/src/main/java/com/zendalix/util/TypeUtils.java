package com.zendalix.util;

import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Utilities to work with primitive types
 */
public class TypeUtils {

	protected static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(TypeUtils.class);

	public TypeUtils() {
	}

	/**
	 * Convert a string to a double value, using a default if it can't be converted.
	 * 
	 * @param s
	 *            String to be converted
	 * @param deflt
	 *            Default value to be used
	 * @return Double value
	 */
	public static double getDoubleValue(final String s, final double deflt) {
		// Return value
		double d = deflt;

		if (!StringUtils.isValidText(s)) {
			return d;
		}

		try {
			// Anything Double.parseDouble takes is accepted, including "NaN", "1e3" and
			// "Infinity". Surrounding whitespace is trimmed first.
			d = Double.parseDouble(s.trim());
		} catch (Exception e) {
			// if there's an exception, just use the default
			d = deflt;
		}

		return d;
	}

	/**
	 * Convert a string to a double value and use 0.
	 * 
	 * @param s
	 *            String to be converted
	 * @return Double value resulting from the string
	 */
	public static double getDoubleValue(final String s) {
		return getDoubleValue(s, 0.0);
	}

	/**
	 * Use a converted value.
	 * 
	 * @param s
	 *            String to be converted
	 * @param deflt
	 *            Default value to be used
	 * @return Integer value
	 */
	public static int getIntValue(final String s, final int deflt) {
		// Return value
		int n = deflt;

		if (StringUtils.isValidText(s)) {
			// Values beyond int range, such as "3000000000", fall back to the default, as do
			// decimals like "1.5".
			try {
				// Use this value
				n = Integer.parseInt(s.trim());
			} catch (NumberFormatException e) {
				// use this default
				n = deflt;
			}
		}

		return n;
	}

	/**
	 * Convert a string to an integer with default of zero.
	 * 
	 * @param s
	 *            The value to be converted
	 * @return Integer value
	 */

	public static int getIntValue(final String s) {
		return (getIntValue(s, 0));
	}

	/**
	 * Convert a string to a long, using a default if it can't be converted.
	 * 
	 * @param s
	 *            The value to be converted
	 * @param deflt
	 *            Default value to be used
	 * @return long value
	 */
	public static long getLongValue(final String s, final long deflt) {
		// Return value
		long n = deflt;

		if (!StringUtils.isValidText(s)) {
			return n;
		}

		try {
			n = Long.parseLong(s.trim());
		} catch (Exception e) {
			n = deflt;
		}

		return n;
	}

	/**
	 * Convert a string to a long with default of zero.
	 */
	public static long getLongValue(final String s) {
		return (getLongValue(s, 0));
	}

	/**
	 * Attempts to translate a string to a boolean
	 * <P>
	 * ("yes" and "on" and "true" are all trues, all others are false)
	 * 
	 * @return boolean value
	 */
	public static boolean getBoolean(final String value) {
		boolean ret = false;
		if (StringUtils.isValidText(value)) {
			// Case-insensitive but not trimmed, so "YES" is true and " yes" is false.
			String b = value.toLowerCase();
			if (b.equals("yes") || b.equals("on") || b.equals("true")) {
				ret = true;
			}
		}
		return (ret);
	}

	/**
	 * Generate a string as a boolean
	 * <P>
	 * (return "true" or "false"
	 * 
	 * @return string value
	 */
	public static String getBooleanAsString(final boolean value) {
		return (Boolean.toString(value));
	}

	// Pack an int into a byte array
	public static byte[] intToByteArray(final int input) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Writes four bytes, big-endian, so 258 becomes {0, 0, 1, 2}.
			dos.writeInt(input);
			dos.flush();
		} catch (java.io.IOException ex) {
			logger.error("intToByteArray() gets an IOException when converting long to a byte array.", ex);
		}
		return bos.toByteArray();
	}

	// Unpack an int from a byte array
	public static int byteArrayToInt(final byte[] input) {
		ByteArrayInputStream bis = new ByteArrayInputStream(input);
		DataInputStream dis = new DataInputStream(bis);
		// Fewer than four bytes give -1, which looks the same as a stored -1 ({ff, ff, ff, ff}).
		// Bytes past the fourth are ignored, and input must not be null.
		int data = -1;
		try {
			data = dis.readInt();
		} catch (java.io.EOFException ee) {
			logger.error("byteArrayToInt() gets an EOFException when converting long to a byte array.", ee);
		} catch (java.io.IOException ex) {
			logger.error("byteArrayToInt() gets an IOException when converting long to a byte array.", ex);
		}
		return data;
	}

	// convert a short array to a char array
	public static char[] shortArrayToCharArray(final short[] sArray) {
		char[] cArray = new char[sArray.length];
		for (int i = 0; i < cArray.length; i++) {
			cArray[i] = (char) sArray[i];
		}
		return cArray;
	}

	// convert a char array to short array
	public static short[] charArrayToShortArray(final char[] cArray) {

		if (cArray == null) {
			// null gives DataConverter.emptyShorts, while shortArrayToCharArray throws on null.
			return DataConverter.emptyShorts;
		}

		short[] sArray = new short[cArray.length];
		for (int i = 0; i < sArray.length; i++) {
			sArray[i] = (short) cArray[i];
		}
		return sArray;
	}
	
	/**
	 * Compare two Objects for equals
	 * 
	 * @return if they are equal.
	 */
	public static boolean isEquals(final Object value1, final Object value2) {
		if (value1 == null && value2 == null)
			return true;
		if (value1 == value2)
			return true;
		// Relies on value1's equals, so the result can differ with the arguments swapped.
		if ((value1 != null) && (value1.equals(value2)))
			return true;
	
		return false;
	}
	
	/**
	 * Returns a string form of a given event
	 * @param evt
	 * @return
	 */
	public static String printEvent(PropertyChangeEvent evt)
	{ 
		// evt must not be null. Null old or new values print as "null".
		return String.format("[source=%s, property=%s, oldValue=%s, newValue=%s]", evt.getSource(), evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

}
