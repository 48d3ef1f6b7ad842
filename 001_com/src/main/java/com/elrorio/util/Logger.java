/*
 * Prints a message, prefixed by its level name, when the message's level is at or above the
 * logger's threshold. For example, a threshold of INFO prints INFO and ERROR lines and drops
 * DEBUG. A null stream silences the logger, and a null level falls back to ERROR.
 */
package com.elrorio.util;

import java.io.PrintStream;

/**
 * Writes log lines at or above its level to a stream.
 */
public class Logger {

  private final Level level;
  private final PrintStream stream;

  public Logger(Level level, PrintStream stream) {
    this.level = level == null ? Level.DEFAULT : level;
    this.stream = stream;
  }

  public Logger(PrintStream stream) {
    this(Level.DEFAULT, stream);
  }

  public Level getLevel() {
    return level;
  }

  public void logDebug(String message) {
    log(Level.DEBUG, message);
  }

  public void logInfo(String message) {
    log(Level.INFO, message);
  }

  public void logError(String message) {
    log(Level.ERROR, message);
  }

  protected void log(Level messageLevel, String message) {
    if (stream != null && level.compareTo(messageLevel) <= 0) {
      stream.println(messageLevel + " " + message);
    }
  }
}
