/*
 * Wraps a native call-state event that holds a state code, a reason string and the Call it
 * concerns, each accessed through ucaasJNI. The public constructor builds the native event from a
 * Call and owns it. getCall returns a non-owning Call wrapper.
 */
package com.pelvatix.calling.sdk.core;

public class CallStateParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallStateParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallStateParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallStateParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getState() {
    return ucaasJNI.CallStateParam_state_get(swigCPtr, this);
  }

  public String getReason() {
    return ucaasJNI.CallStateParam_reason_get(swigCPtr, this);
  }

  public Call getCall() {
    // There is no zero check here: the Call wrapper is built even if the native pointer is 0, and
    // it never frees the call.
    return new Call(ucaasJNI.CallStateParam_call_get(swigCPtr, this), false);
  }

  public void setState(int value) {
    ucaasJNI.CallStateParam_state_set(swigCPtr, this, value);
  }

  public void setReason(String value) {
    ucaasJNI.CallStateParam_reason_set(swigCPtr, this, value);
  }

  public void setCall(Call value) {
    ucaasJNI.CallStateParam_call_set(swigCPtr, this, Call.getCPtr(value), value);
  }

  public CallStateParam(Call call) {
    // A null call reaches the native constructor as pointer 0 through getCPtr.
    this(ucaasJNI.new_CallStateParam(Call.getCPtr(call), call), true);
  }

}
