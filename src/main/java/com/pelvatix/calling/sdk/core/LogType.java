/*
 * Int values naming the source of a log line.
 */
package com.pelvatix.calling.sdk.core;

public final class LogType {
  public final static int LOG_PJSIP = 0;
  public final static int LOG_SDK = 1;
  public final static int LOG_APP = 2;
}
