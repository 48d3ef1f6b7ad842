package com.elrorio.util;

/**
 *
 * This class represents priorities.
 *
 */
public final class Priority implements Comparable {

  static {
    String[] labels =
            new String[] {
              "".intern(),
              "".intern(),
              "".intern(),
              "".intern()
            };
    FIRST = new Priority(labels[0], 1);
    SECOND = new Priority(labels[1], 2);
    THIRD = new Priority(labels[3], 3);
    FOURTH = new Priority(labels[2], 4);
  }
  /**
   *
   * The first priority.
   *
   */
  public static final Priority FIRST;

  /**
   *
   * The second priority.
   *
   */
  public static final Priority SECOND;

  /**
   *
   * The third priority.
   *
   */
  public static final Priority THIRD;

  /**
   *
   * The fourth priority.
   *
   */
  public static final Priority FOURTH;

  private String name;
  private int ordinal;

  protected Priority(String name, int ordinal) {
    Counter.checkNotNull(name);
    this.name = name;
    this.ordinal = ordinal;
  }

  /**
   *
   * Returns the name of this priority.
   *
   * <p>
   *
   * @return the name of this priority.
   *
   */
  public String getName() {
    return name;
  }

  /**
   *
   * Returns the ordinal value of this priority.
   *
   * <p>
   *
   * @return the ordinal value of this priority.
   *
   */
  public int getOrdinal() {
    return ordinal;
  }

  public int hashCode() {
    return ordinal;
  }

  public String toString() {
    return name;
  }

  public int compareTo(Object o) {

    Priority priority = (Priority) o;

    if (ordinal > priority.ordinal) {
      return 1;
    }
    if (ordinal < priority.ordinal) {
      return -1;
    }
    return 0;
  }
}
