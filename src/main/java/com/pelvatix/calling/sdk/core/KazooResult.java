/*
 * Base native result holding an int code and a reason string. Subclasses hand this constructor an
 * upcast pointer and keep their own, sharing the public swigCMemOwn flag. Only an owner frees the
 * native object; a subclass clears the flag before its own free, so this delete then only zeroes
 * the pointer.
 */
package com.pelvatix.calling.sdk.core;

public class KazooResult {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KazooResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(KazooResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // After the first call swigCPtr is zero, so a later call from finalize or a subclass is
    // harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_KazooResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KazooResult() {
    this(ucaasJNI.new_KazooResult(), true);
  }

  public int getCode() {
    return ucaasJNI.KazooResult_code_get(swigCPtr, this);
  }

  public String getReason() {
    return ucaasJNI.KazooResult_reason_get(swigCPtr, this);
  }

  public void setCode(int value) {
    ucaasJNI.KazooResult_code_set(swigCPtr, this, value);
  }

  public void setReason(String value) {
    ucaasJNI.KazooResult_reason_set(swigCPtr, this, value);
  }

}
