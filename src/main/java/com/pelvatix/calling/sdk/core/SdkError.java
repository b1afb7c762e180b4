/*
 * Defines integer error codes: zero means no error and the four failure kinds take the values one
 * to four.
 */
package com.pelvatix.calling.sdk.core;

public final class SdkError {
  public final static int NO_ERROR = 0;
  public final static int ERROR = 1;
  public final static int ERROR_AUTH_FAILED = 2;
  public final static int ERROR_MISSING_SIP_CREDENTIALS = 3;
  public final static int ERROR_INVALID_STATE = 4;
}
