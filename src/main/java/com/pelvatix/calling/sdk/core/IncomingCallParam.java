/*
 * Wraps a native parameter record that carries the call for an incoming-call event. getCall wraps
 * the stored call without owning it, so the result must not be used after this record is deleted.
 * setCall passes the native call pointer in together with the Call object.
 */
package com.pelvatix.calling.sdk.core;

public class IncomingCallParam {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IncomingCallParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public IncomingCallParam(Call call) {
    this(ucaasJNI.new_IncomingCallParam(Call.getCPtr(call), call), true);
  }

  public static long getCPtr(IncomingCallParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_IncomingCallParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

  public Call getCall() {
    return new Call(ucaasJNI.IncomingCallParam_call_get(swigCPtr, this), false);
  }

  public void setCall(Call value) {
    ucaasJNI.IncomingCallParam_call_set(swigCPtr, this, Call.getCPtr(value), value);
  }

}
