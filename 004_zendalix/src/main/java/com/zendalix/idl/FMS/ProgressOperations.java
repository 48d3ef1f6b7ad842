/*
 * Declares the two Progress calls: a cancellation query and a ProgressData report.
 */
package com.zendalix.idl.FMS;

public interface ProgressOperations {
  boolean ShouldCancel();

  void Report(com.zendalix.idl.FMS.ProgressData d);
}
