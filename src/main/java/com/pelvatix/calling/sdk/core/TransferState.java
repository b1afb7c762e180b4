/*
 * Integer codes for transfer states: none, in progress, completed and error.
 */
package com.pelvatix.calling.sdk.core;

public final class TransferState {
  public final static int TRANSFER_NONE = 0;
  public final static int TRANSFER_IN_PROGRESS = 1;
  public final static int TRANSFER_COMPLETED = 2;
  public final static int TRANSFER_ERROR = 3;
}
