package com.elrorio.util;

import java.io.Serializable;

/**
 *
 * A GlobPattern implements a very simple wildcard expression matcher.
 *
 */
public final class GlobPattern implements Serializable {

  /**
   *
   * Describes the "*" character for this class.
   *
   */
  public static final char STAR_CHAR = '*';

  /**
   *
   * Describes the "*" string for this class.
   *
   */
  public static final String STAR = "" + STAR_CHAR;

  /**
   *
   * Describes the "?" character for this class.
   *
   */
  public static final char QUESTION_CHAR = '?';

  /**
   *
   * Describes the "?" string for this class.
   *
   */
  public static final String QUESTION = "" + QUESTION_CHAR;

  /**
   *
   * Returns <code>true</code> if the specified string contains a wildcard character, <code>false
   * </code> otherwise.
   *
   * @return <code>true</code> if the specified string contains a wildcard character, <code>false
   * </code> otherwise.
   *
   */
  public static boolean containsWildcard(String value) {
    return (value.indexOf(STAR) > -1 || value.indexOf(QUESTION) > -1);
  }

  private String pattern;

  /**
   *
   * Constructs a new instance of GlobPattern using the specified pattern.
   *
   * @param pattern a pattern.
   * 
   */
  public GlobPattern(String pattern) {
    Counter.checkNotEmpty(pattern);

    this.pattern = pattern;
  }

  /**
   *
   * Returns the pattern used by this GlobPattern.
   *
   * @return the pattern used by this GlobPattern.
   *
   */
  public String getPattern() {
    return pattern;
  }

  /**
   *
   * Returns <code>true</code> if the specified string matches the pattern used by this GlobPattern, <code>
   * false</code> otherwise.
   *
   * @return <code>true</code> if the specified string matches the pattern used by this GlobPattern, <code>
   * false</code> otherwise.
   *
   */
  public boolean matches(String value) {
    Counter.checkNotNull(value);

    return matchAt(value, 0, pattern, 0);
  }

  private boolean matchAt(String value, int valueOffset, String pattern, int patternOffset) {
    if (patternOffset >= pattern.length()) {
      return (valueOffset >= value.length());
    }
    if (valueOffset >= value.length()) {
      // an exhausted value can only be matched by stars that may match nothing
      return pattern.charAt(patternOffset) == STAR_CHAR
          && matchAt(value, valueOffset, pattern, patternOffset + 1);
    }
    switch (pattern.charAt(patternOffset)) {
      case STAR_CHAR:
        patternOffset++;
        if (patternOffset >= pattern.length()) {
          return true;
        }
        int next = pattern.charAt(patternOffset);
        if (next == STAR_CHAR || next == QUESTION_CHAR) {
          // a wildcard follows: the star takes nothing here, or one character and stays
          return matchAt(value, valueOffset, pattern, patternOffset)
              || matchAt(value, valueOffset + 1, pattern, patternOffset - 1);
        }
        valueOffset = value.indexOf(next, valueOffset);
        while (valueOffset != -1) {
          if (matchAt(value, valueOffset, pattern, patternOffset)) {
            return true;
          }
          valueOffset = value.indexOf(next, valueOffset + 1);
        }
        return false;
      case QUESTION_CHAR:
        return matchAt(value, ++valueOffset, pattern, ++patternOffset);
      default:
        return (pattern.charAt(patternOffset) != value.charAt(valueOffset))
            ? false
            : matchAt(value, ++valueOffset, pattern, ++patternOffset);
    }
  }

  public boolean equals(Object o) {

    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GlobPattern that = (GlobPattern) o;

    if (!pattern.equals(that.pattern)) return false;

    return true;
  }

  public int hashCode() {
    return pattern.hashCode();
  }

  public String toString() {
    return pattern;
  }
}
