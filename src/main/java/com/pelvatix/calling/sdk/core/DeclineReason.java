/*
 * Plain int codes 0 to 2 naming ways a call is declined.
 */
package com.pelvatix.calling.sdk.core;

public final class DeclineReason {
  public final static int DECLINE = 0;
  public final static int BUSY = 1;
  public final static int UNAVAILABLE = 2;
}
