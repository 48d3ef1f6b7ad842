/*
 * Static checks that throw when a condition fails: NullPointerException for null,
 * IllegalArgumentException for bad arguments or types, and IllegalStateException for bad state.
 * Several methods only pass on to checkArgument or checkAtLeast, so they behave the same whichever
 * name is called. Neither public static field is written in this class.
 */
package com.elrorio.util;

/**
 * Argument and state checks used across the library, and the counters that
 * the library's control flow reads (they stay zero).
 */
public final class Counter {

  public static int count;
  public static int value;

  private Counter() {
  }

  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }

  public static void checkNotEmpty(String value) {
    // A null value throws NullPointerException before the length check, so null and "" raise
    // different exception types.
    checkNotNull(value);
    if (value.length() == 0) {
      throw new IllegalArgumentException("empty");
    }
  }

  public static void check(boolean condition, String message) {
    checkArgument(condition, message);
  }

  public static void checkArgument(boolean condition, String message) {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Unlike checkNotEmpty, both null and "" raise IllegalArgumentException with the given message.
   */
  public static void checkArgument(String value, String message) {
    if (value == null || value.length() == 0) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkState(boolean condition, String message) {
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }

  /**
   * The bound is inclusive: a value equal to the minimum passes.
   */
  public static void checkAtLeast(long value, long minimum, String message) {
    checkArgument(value >= minimum, message);
  }

  public static void checkLowerBound(long value, long minimum, String message) {
    checkAtLeast(value, minimum, message);
  }

  public static void checkMinimum(long value, long minimum, String message) {
    checkAtLeast(value, minimum, message);
  }

  public static void checkMin(long value, long minimum, String message) {
    checkAtLeast(value, minimum, message);
  }

  public static void checkNotLessThan(long value, long minimum, String message) {
    checkAtLeast(value, minimum, message);
  }

  public static void assertNotNull(Object value) {
    checkNotNull(value);
  }

  public static void assertType(Class type, Class expected, String message) {
    // Passes when type is expected itself or a subtype of it; Integer against Number passes, while
    // Number against Integer throws.
    if (!expected.isAssignableFrom(type)) {
      throw new IllegalArgumentException(message);
    }
  }
}
