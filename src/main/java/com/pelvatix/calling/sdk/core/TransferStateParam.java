/*
 * Wraps a native record of a transfer's state: the call it concerns, a reason string and an
 * integer state, each read and written directly on the native object. Constructing from a Call
 * allocates an owned record, and delete or finalize frees it once.
 */
package com.pelvatix.calling.sdk.core;

public class TransferStateParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TransferStateParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public TransferStateParam(Call call) {
    this(ucaasJNI.new_TransferStateParam(Call.getCPtr(call), call), true);
  }

  public static long getCPtr(TransferStateParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_TransferStateParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Returns a new non-owning Call wrapper on each call, so deleting it never frees the call held
   * by the record.
   */
  public Call getCall() {
    return new Call(ucaasJNI.TransferStateParam_call_get(swigCPtr, this), false);
  }

  public String getReason() {
    return ucaasJNI.TransferStateParam_reason_get(swigCPtr, this);
  }

  public int getState() {
    return ucaasJNI.TransferStateParam_state_get(swigCPtr, this);
  }

  public void setCall(Call value) {
    ucaasJNI.TransferStateParam_call_set(swigCPtr, this, Call.getCPtr(value), value);
  }

  public void setReason(String value) {
    ucaasJNI.TransferStateParam_reason_set(swigCPtr, this, value);
  }

  public void setState(int value) {
    ucaasJNI.TransferStateParam_state_set(swigCPtr, this, value);
  }

}
