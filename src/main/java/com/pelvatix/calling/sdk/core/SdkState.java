/*
 * Defines integer states from STATE_NONE (0) to STATE_SHUTDOWN (6) as plain constants; nothing
 * here checks that a value used elsewhere is one of them.
 */
package com.pelvatix.calling.sdk.core;

public final class SdkState {
  public final static int STATE_NONE = 0;
  public final static int STATE_INIT_COMPLETED = 1;
  public final static int STATE_PROVISIONED = 2;
  public final static int STATE_READY = 3;
  public final static int STATE_ERROR = 4;
  public final static int STATE_AUTH_FAILED = 5;
  public final static int STATE_SHUTDOWN = 6;
}
