package com.elrorio.util;

import java.io.Serializable;

/**
 *
 * This class represents a range of values.
 *
 *
 */
public final class Range implements Serializable {
  private Span span;

  /**
   *
   * Constructs a new instance of Range with the specified minimum and maximum.
   *
   * @param min the minimum value of this Range.
   * @param max the maximum value of this Range.
   * 
   */
  public Range(long min, long max) {
    span = new Span(min, max, true);
  }

  /**
   *
   * This copy constructor constructs a clone of the specified Range.
   *
   * @param range a Range.
   * 
   */
  public Range(Range range) {
    this(range.getMin(), range.getMax());
  }

  /**
   *
   * Returns the minimum value for this range.
   *
   * @return the minimum value for this range.
   *
   */
  public long getMin() {
    return span.getMin();
  }

  /**
   *
   * Returns the maximum value for this range.
   *
   * @return the maximum value for this range.
   *
   */
  public long getMax() {
    return span.getMax();
  }

  /**
   *
   * Returns the current value of this range and then increments it.
   *
   * @return the current value of this range.
   * 
   */
  public synchronized long takeMin() {
    long min = span.getCurrent();

    span.increment();

    return min;
  }

  /**
   *
   * Returns the current value of this range and then decrements it.
   *
   * @return the current value of this range.
   * 
   */
  public synchronized long takeMax() {
    long max = span.getCurrent();

    span.decrement();

    return max;
  }

  public boolean equals(Object o) {

    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Range range = (Range) o;

    if (!span.equals(range.span)) return false;

    return true;
  }

  public int hashCode() {
    return span.hashCode();
  }

  public String toString() {
    return span.toString();
  }
}
