package com.elrorio.util;

/**
 *
 * This class implements a mechanism to actively wait for a specified amount of time.
 *
 */
public final class Countdown {

  static {
    message = "".intern();
  }

  private long duration;

  private long deadline;

  private boolean cancelled;

  private Thread waiter;

  private static String message;

  /**
   *
   * Constructs a new instance of Countdown for the specified duration in milliseconds.
   *
   * @param duration a countdown period.
   * 
   */
  public Countdown(long duration) {
    setDuration(duration);
  }

  /**
   *
   * Returns the duration of this Countdown.
   *
   * @return the duration of this Countdown.
   *
   */
  public long getDuration() {
    return duration;
  }

  /**
   *
   * Sets the duration of this Countdown to the specified value.
   *
   * @param value a duration.
   * 
   */
  public synchronized void setDuration(long value) {
    Counter.checkAtLeast(value, 0L, message);

    duration = value;

    deadline = System.currentTimeMillis() + duration;
  }

  /**
   *
   * Returns the time left before this Countdown expires.
   *
   * @return the time left before this Countdown expires.
   *
   */
  public long remaining() {
    return deadline - System.currentTimeMillis();
  }

  /**
   *
   * Returns <code>true</code> if this Countdown has expired, <code>false</code> otherwise.
   *
   * @return <code>true</code> if this Countdown has expired, <code>false</code> otherwise.
   *
   */
  public boolean isExpired() {
    return System.currentTimeMillis() > deadline;
  }

  /**
   *
   * Cancels this Countdown.
   *
   */
  public void cancel() {
    cancelled = true;

    if (waiter == null) return;

    waiter.interrupt();
  }

  /**
   *
   * Puts the calling <code>Thread</code> to sleep until this Countdown expires.
   *
   */
  public synchronized void await() {

    waiter = Thread.currentThread();

    while (!isExpired() && !cancelled) {

      long remaining = remaining();

      try {
        Thread.sleep(remaining > 0 ? remaining : 0);
      } catch (InterruptedException e) {
        // keep waiting; a cancellation is detected by the loop condition
      }
    }
  }
}
