/*
 * Checked exception for failed pattern compilation; it keeps its own cause field and returns that
 * from getCause instead of handing it to the superclass.
 */
package com.elrorio.util.matcher;

public class PatternException extends Exception {

  private final Throwable cause;

  public PatternException() {
    this(null, null);
  }

  public PatternException(String message) {
    this(message, null);
  }

  public PatternException(Throwable cause) {
    // Takes the cause's message; a null cause throws NullPointerException here.
    this(cause.getMessage(), cause);
  }

  public PatternException(String message, Throwable cause) {
    super(message);
    this.cause = cause;
  }

  public Throwable getCause() {
    return cause;
  }
}
