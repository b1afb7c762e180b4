/*
 * Integer result codes, with zero meaning no error and negative values naming kinds of API failure
 * such as a missing parameter or failed authentication.
 */
package com.pelvatix.calling.sdk.core;

public final class KazooError {
  public final static int NONE = 0;
  public final static int API_ERROR = -1;
  public final static int API_ERROR_MISSING_PARAM = -2;
  public final static int API_ERROR_BJ_TOKEN_FAILED = -3;
  public final static int API_ERROR_USER_AUTH_FAILED = -4;
}
