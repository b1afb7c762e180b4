/*
 * Integer codes for the forwarding level: 1 for user and 2 for device.
 */
package com.pelvatix.calling.sdk.core;

public final class ForwardLevel {
  public final static int FORWARD_LEVEL_USER =  1;
  public final static int FORWARD_LEVEL_DEVICE =  2;
}
