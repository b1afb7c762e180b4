/*
 * Int codes for an outcome: NONE is 0, SUCCESS is 1 and FAIL is 2.
 */
package com.pelvatix.calling.sdk.core;

public final class ApiStatus {
  public final static int NONE = 0;
  public final static int SUCCESS = 1;
  public final static int FAIL = 2;
}
