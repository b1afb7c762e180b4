/*
 * Holds an API outcome (an int code, a reason string and an int status) behind a handle, and each
 * getter and setter forwards to ucaasJNI with that handle.
 */
package com.pelvatix.calling.sdk.core;

public class ApiResult {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * cMemoryOwn decides whether delete frees the handle; the no-argument constructor passes true.
   */
  public ApiResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ApiResult() {
    this(ucaasJNI.new_ApiResult(), true);
  }

  public static long getCPtr(ApiResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the flag before freeing and zeroing the handle afterwards make a second call, or
   * finalize after delete, a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ApiResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getCode() {
    return ucaasJNI.ApiResult_code_get(swigCPtr, this);
  }

  public String getReason() {
    return ucaasJNI.ApiResult_reason_get(swigCPtr, this);
  }

  public int getStatus() {
    return ucaasJNI.ApiResult_status_get(swigCPtr, this);
  }

  public void setCode(int value) {
    ucaasJNI.ApiResult_code_set(swigCPtr, this, value);
  }

  public void setReason(String value) {
    ucaasJNI.ApiResult_reason_set(swigCPtr, this, value);
  }

  public void setStatus(int value) {
    ucaasJNI.ApiResult_status_set(swigCPtr, this, value);
  }

}
