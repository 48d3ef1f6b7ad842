/*
 * Null-tolerant string tests, a splitter, and conversions between strings and bytes. The
 * conversions use the named encoding, or the platform default when the name is null or empty, and
 * turn an unknown encoding into IllegalArgumentException.
 */
package com.elrorio.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: emptiness, splitting, and encoding to and from bytes.
 */
public final class StringUtil {

  private StringUtil() {
  }

  public static boolean isNotEmpty(String value) {
    return value != null && value.length() > 0;
  }

  /**
   * Unlike isNotEmpty, a value of only white space such as " " counts as having no text.
   */
  public static boolean hasText(String value) {
    return value != null && value.trim().length() > 0;
  }

  /**
   * Splits the value at each occurrence of the separator; an empty separator
   * splits at white space. Empty tokens are kept only if keepEmpty is set.
   */
  public static String[] split(String value, String separator, boolean keepEmpty) {
    List tokens = new ArrayList();
    if (value == null) {
      // A null value gives an empty array, not an exception.
      return new String[0];
    }
    if (separator == null || separator.length() == 0) {
      // The limit of -1 keeps trailing empty strings; " a b" gives "", "a" and "b" when empty
      // tokens are kept, and only "a" and "b" otherwise.
      for (String token : value.split("\\s+", -1)) {
        if (keepEmpty || token.length() > 0) {
          tokens.add(token);
        }
      }
    } else {
      int start = 0;
      while (true) {
        int end = value.indexOf(separator, start);
        // The separator is matched literally, not as a regex: "a::b:" split at ":" gives "a", "",
        // "b" and "" with keepEmpty, and only "a" and "b" without it.
        String token = end < 0 ? value.substring(start) : value.substring(start, end);
        if (keepEmpty || token.length() > 0) {
          tokens.add(token);
        }
        if (end < 0) {
          break;
        }
        start = end + separator.length();
      }
    }
    return (String[]) tokens.toArray(new String[tokens.size()]);
  }

  public static byte[] encode(String value, String encoding) {
    try {
      return isNotEmpty(encoding) ? value.getBytes(encoding) : value.getBytes();
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  public static String decode(byte[] value, String encoding) {
    try {
      return isNotEmpty(encoding) ? new String(value, encoding) : new String(value);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
  }
}
