/*
 * Holds fixed bounds, checked when it is built, and a current value that starts at one bound and
 * moves one step per increment or decrement. Equality and the hash use only the bounds.
 */
package com.elrorio.util;

import java.io.Serializable;

/**
 * A span from a minimum to a maximum with a current value that moves inside it.
 */
public final class Span implements Serializable {
  private final long min;
  private final long max;
  private long current;

  public Span(long min, long max, boolean startAtMin) {
    // Equal bounds are allowed and give a span of a single value.
    if (min > max) {
      throw new IllegalArgumentException(min + " > " + max);
    }
    this.min = min;
    this.max = max;
    current = startAtMin ? min : max;
  }

  public long getMin() {
    return min;
  }

  public long getMax() {
    return max;
  }

  public long getCurrent() {
    return current;
  }

  public void increment() {
    current++;
  }

  public void decrement() {
    current--;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Span)) {
      return false;
    }
    Span span = (Span) o;
    // The current value is ignored here, so two spans with the same bounds are equal wherever
    // their current values stand.
    return min == span.min && max == span.max;
  }

  public int hashCode() {
    return (int) (min * 31 + max);
  }

  public String toString() {
    return "[" + min + ", " + max + "]";
  }
}
