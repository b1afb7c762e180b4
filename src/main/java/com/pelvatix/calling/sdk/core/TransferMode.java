/*
 * Integer codes for the two transfer modes, direct and attended.
 */
package com.pelvatix.calling.sdk.core;

public final class TransferMode {
  public final static int DIRECT = 0;
  public final static int ATTENDED = 1;
}
