/*
 * Integer codes for the forwarding mode: 1 for always and 2 for offline.
 */
package com.pelvatix.calling.sdk.core;

public final class ForwardMode {
  public final static int FORWARD_MODE_ALWAYS =  1;
  public final static int FORWARD_MODE_OFFLINE =  2;
}
