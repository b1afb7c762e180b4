/*
 * Distinct bits for call recording; combine them by OR, as LOCAL | REMOTE = 3.
 */
package com.pelvatix.calling.sdk.core;

public final class RecordCallFlags {
  public final static int RECORD_CALL_LOCAL = 1;
  public final static int RECORD_CALL_REMOTE = 2;
  public final static int RECORD_CALL_SPLIT = 4;
}
