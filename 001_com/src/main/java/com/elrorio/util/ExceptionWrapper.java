package com.elrorio.util;

/**
 * An exception that may carry the exception that caused it.
 */
public interface ExceptionWrapper {
  Exception getException();
}
