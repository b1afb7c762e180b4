/*
 * Distinct power-of-two flags, so a mode can combine them, for example LOG_LISTENER | LOG_FILE =
 * 3.
 */
package com.pelvatix.calling.sdk.core;

public final class LogMode {
  public final static int LOG_LISTENER = 1;
  public final static int LOG_FILE = 2;
  public final static int LOG_SYSTEM = 4;
  public final static int LOG_COMBINED = 16;
  public final static int LOG_NO_FLUSH = 32;
}
