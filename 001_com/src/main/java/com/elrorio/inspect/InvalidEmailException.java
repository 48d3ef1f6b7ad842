/*
 * Checked exception for a rejected email address. It carries the address, one of the error-code
 * constants and an optional wrapped cause, which getException returns. When the static enabled
 * flag is off and no cause was given, getMessage builds its text from the messages table plus the
 * full address or its domain, chosen by the error code. Otherwise it returns the message given to
 * the constructor.
 */
package com.elrorio.inspect;

import com.elrorio.inet.email.EmailAddress;
import com.elrorio.util.ExceptionWrapper;

public class InvalidEmailException extends Exception implements ExceptionWrapper {
  public static final int IO_ERROR = 0;
  public static final int INVALID_SYNTAX_ERROR = 100;
  public static final int DENIED_DOMAIN_ERROR = 200;
  public static final int INVALID_DOMAIN_ERROR = 300;
  public static final int INVALID_MX_ERROR = 400;
  public static final int INVALID_USER_ERROR = 500;
  private EmailAddress email = null;
  /**
   * The constructors that take a message leave this at IO_ERROR.
   */
  private int errorCode = IO_ERROR;
  private Exception cause;
  public static boolean enabled;

  /**
   * Eight entries read by fixed position in getMessage, indexes 0 to 7.
   */
  private static String[] messages = { ("").intern(), ("").intern(), ("").intern(),
      ("").intern(), ("").intern(), ("").intern(), ("").intern(), ("").intern() };

  public InvalidEmailException(String message, String emailAddress) {
    super(message);
    email = new EmailAddress(emailAddress);
  }
  public InvalidEmailException(String message, String emailAddress, Exception e) {
    this(message, emailAddress);
    cause = e;
  }
  /**
   * No message reaches super here, so super.getMessage() gives null; readable text then comes only
   * from the code-based branch of getMessage.
   */
  public InvalidEmailException(String emailAddress, int errorCode) {
    email = new EmailAddress(emailAddress);
    this.errorCode = errorCode;
  }
  public String getEmail() {
    return email.toString();
  }
  public int getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    if (!enabled && cause == null) {
      // Fallback for IO_ERROR and for any code the switch does not list.
      String result = messages[4];
      switch (errorCode) {
      case INVALID_SYNTAX_ERROR:
        // Syntax and user errors put the full address between two table entries; the domain, MX
        // and denied-domain cases append only the domain after one entry.
        result = new StringBuffer().append(messages[0]).append(
            email.getEmail()).append(messages[1]).toString();
        break;
      case DENIED_DOMAIN_ERROR:
        result = new StringBuffer().append(messages[3])
            .append(email.getDomain()).toString();
        break;
      case INVALID_DOMAIN_ERROR:
        result = new StringBuffer().append(messages[2])
            .append(email.getDomain()).toString();
        break;
      case INVALID_MX_ERROR:
        result = new StringBuffer().append(messages[7])
            .append(email.getDomain()).toString();
        break;
      case INVALID_USER_ERROR:
        result = new StringBuffer().append(messages[5])
            .append(email.getEmail())
            .append(messages[6]).toString();
        break;
      }
      return result;
    }

    // Reached when enabled is set or a cause was given, even if an error code was also set.
    return super.getMessage();
  }

  public Exception getException() {
    return cause;
  }
}
