/*
 * Checked exception for whois failures that can carry a wrapped cause, which getException returns
 * for the ExceptionWrapper interface.
 */
package com.elrorio.inet.whois;

import com.elrorio.util.ExceptionWrapper;

public class WhoisException extends Exception implements ExceptionWrapper {
  private Exception cause;
  public static boolean enabled;
  public WhoisException(String message) {
    super(message);
  }
  public WhoisException(String message, Exception e) {
    this(message);
    cause = e;
  }
  public Exception getException() {
    return cause;
  }
}
