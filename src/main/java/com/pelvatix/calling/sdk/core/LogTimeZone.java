/*
 * Int values selecting local time or UTC for log timestamps.
 */
package com.pelvatix.calling.sdk.core;

public final class LogTimeZone {
  public final static int LOCAL = 0;
  public final static int UTC = 1;
}
