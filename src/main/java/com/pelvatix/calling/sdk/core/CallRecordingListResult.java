/*
 * Wraps a native paged list of call recordings that derives from KazooResult. It holds the
 * recording vector plus a next-key string, both read and written through ucaasJNI. It keeps the
 * derived pointer itself and hands KazooResult an upcast pointer.
 */
package com.pelvatix.calling.sdk.core;

public class CallRecordingListResult extends KazooResult {
  private transient long swigCPtr;

  public CallRecordingListResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.CallRecordingListResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecordingListResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecordingListResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public CallRecordingVector getCall_recording_list() {
    // A zero pointer maps to null. Otherwise the vector is wrapped as non-owning, so deleting it
    // does not free the list held inside this result.
    long cPtr = ucaasJNI.CallRecordingListResult_call_recording_list_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CallRecordingVector(cPtr, false);
  }

  public String getNext_key() {
    return ucaasJNI.CallRecordingListResult_next_key_get(swigCPtr, this);
  }

  public void setCall_recording_list(CallRecordingVector value) {
    // getCPtr turns a null vector into 0 before the native setter receives it.
    ucaasJNI.CallRecordingListResult_call_recording_list_set(swigCPtr, this, CallRecordingVector.getCPtr(value), value);
  }

  public void setNext_key(String value) {
    ucaasJNI.CallRecordingListResult_next_key_set(swigCPtr, this, value);
  }

  public CallRecordingListResult() {
    this(ucaasJNI.new_CallRecordingListResult(), true);
  }

}
