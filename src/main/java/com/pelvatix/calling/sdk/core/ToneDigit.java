/*
 * Handle to a native tone digit that exposes only its pointer; new ToneDigit() owns the native
 * object, while a wrapper given cMemoryOwn false never frees it in delete or finalize.
 */
package com.pelvatix.calling.sdk.core;

public class ToneDigit {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ToneDigit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ToneDigit() {
    this(ucaasJNI.new_ToneDigit(), true);
  }

  /**
   * Returns 0 for a null wrapper.
   */
  public static long getCPtr(ToneDigit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ToneDigit(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
