/*
 * Registration states as ints from 0 to 4, from none through disconnecting and disconnected to
 * connecting and connected.
 */
package com.pelvatix.calling.sdk.core;

public final class RegState {
  public final static int REG_NONE = 0;
  public final static int REG_DISCONNECTING = 1;
  public final static int REG_DISCONNECTED = 2;
  public final static int REG_CONNECTING = 3;
  public final static int REG_CONNECTED = 4;
}
