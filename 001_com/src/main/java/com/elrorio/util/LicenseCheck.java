package com.elrorio.util;

/**
 * The library's licence check. No licence is installed here and none can be:
 * the check always refuses.
 */
public class LicenseCheck {

  public boolean isValid() {
    return false;
  }

  public String getMessage() {
    return "No licence for this library";
  }

  public String getErrorMessage() {
    return getMessage();
  }
}
