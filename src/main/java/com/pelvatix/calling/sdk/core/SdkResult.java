/*
 * Wraps a native result record made of a flag, a state, an error code and a reason string. Every
 * accessor reads or writes the native field through ucaasJNI using the held pointer. No value is
 * cached in Java, so the object is usable only until delete clears that pointer.
 */
package com.pelvatix.calling.sdk.core;

public class SdkResult {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SdkResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SdkResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native record only when this wrapper owns it. Ownership is cleared first, so a
   * repeat call, or finalize after an explicit delete, finds the pointer zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_SdkResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SdkResult() {
    this(ucaasJNI.new_SdkResult(), true);
  }

  public void setFlag(boolean value) {
    ucaasJNI.SdkResult_flag_set(swigCPtr, this, value);
  }

  public boolean getFlag() {
    return ucaasJNI.SdkResult_flag_get(swigCPtr, this);
  }

  public void setState(int value) {
    ucaasJNI.SdkResult_state_set(swigCPtr, this, value);
  }

  public int getState() {
    return ucaasJNI.SdkResult_state_get(swigCPtr, this);
  }

  public void setError(int value) {
    ucaasJNI.SdkResult_error_set(swigCPtr, this, value);
  }

  public int getError() {
    return ucaasJNI.SdkResult_error_get(swigCPtr, this);
  }

  public void setReason(String value) {
    ucaasJNI.SdkResult_reason_set(swigCPtr, this, value);
  }

  public String getReason() {
    return ucaasJNI.SdkResult_reason_get(swigCPtr, this);
  }

}
