/*
 * Four fixed levels, ordered DEBUG < INFO < ERROR < OFF by their ordinals; the private constructor
 * keeps this set closed, and DEFAULT is the same instance as ERROR.
 */
package com.elrorio.util;

/**
 * A logging level; lower ordinals log more.
 */
public final class Level implements Comparable {

  public static final Level DEBUG = new Level("DEBUG", 0);
  public static final Level INFO = new Level("INFO", 1);
  public static final Level ERROR = new Level("ERROR", 2);
  public static final Level OFF = new Level("OFF", 3);
  public static final Level DEFAULT = ERROR;

  private final String name;
  private final int ordinal;

  private Level(String name, int ordinal) {
    this.name = name;
    this.ordinal = ordinal;
  }

  public int compareTo(Object o) {
    // Comparing with anything other than a Level throws ClassCastException.
    return Integer.compare(ordinal, ((Level) o).ordinal);
  }

  public String toString() {
    return name;
  }
}
