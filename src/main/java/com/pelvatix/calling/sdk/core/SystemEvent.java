/*
 * Integer codes for app lifecycle states: foreground, background, doze and wakeup.
 */
package com.pelvatix.calling.sdk.core;

public final class SystemEvent {
  public final static int APP_FOREGROUND = 0;
  public final static int APP_BACKGROUND = 1;
  public final static int APP_DOZE = 2;
  public final static int APP_WAKEUP = 3;
}
