/*
 * Mirrors one native call-recording entry. Every getter and setter reads or writes a field of the
 * native struct through ucaasJNI using swigCPtr, so no values are cached on the Java side.
 * Instances come either from the no-argument constructor, which allocates and owns a new native
 * object, or from the pointer constructor, as with the wrappers CallRecordingVector returns.
 * delete releases the native object only when swigCMemOwn is set, and finalize calls delete as a
 * last resort.
 */
package com.pelvatix.calling.sdk.core;

public class CallRecording {
  private transient long swigCPtr;
  /**
   * True when delete must free the native object. The field is public and non-final, so callers
   * can change who is responsible for freeing.
   */
  public transient boolean swigCMemOwn;

  public CallRecording(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecording obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native free, so a second delete only zeroes the pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecording(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getRecording_id() {
    return ucaasJNI.CallRecording_recording_id_get(swigCPtr, this);
  }

  public String getCdr_id() {
    return ucaasJNI.CallRecording_cdr_id_get(swigCPtr, this);
  }

  public int getStart_time() {
    return ucaasJNI.CallRecording_start_time_get(swigCPtr, this);
  }

  public int getDuration() {
    return ucaasJNI.CallRecording_duration_get(swigCPtr, this);
  }

  public boolean getOutbound() {
    return ucaasJNI.CallRecording_outbound_get(swigCPtr, this);
  }

  public String getCall_id() {
    return ucaasJNI.CallRecording_call_id_get(swigCPtr, this);
  }

  public String getCaller_id_number() {
    return ucaasJNI.CallRecording_caller_id_number_get(swigCPtr, this);
  }

  public String getCaller_id_name() {
    return ucaasJNI.CallRecording_caller_id_name_get(swigCPtr, this);
  }

  public String getCallee_id_number() {
    return ucaasJNI.CallRecording_callee_id_number_get(swigCPtr, this);
  }

  public String getCallee_id_name() {
    return ucaasJNI.CallRecording_callee_id_name_get(swigCPtr, this);
  }

  /**
   * Setters write straight into the native object, so any other wrapper holding the same pointer
   * sees the change, including non-owning views handed out by a vector.
   */
  public void setRecording_id(String value) {
    ucaasJNI.CallRecording_recording_id_set(swigCPtr, this, value);
  }

  public void setCdr_id(String value) {
    ucaasJNI.CallRecording_cdr_id_set(swigCPtr, this, value);
  }

  public void setStart_time(int value) {
    ucaasJNI.CallRecording_start_time_set(swigCPtr, this, value);
  }

  public void setDuration(int value) {
    ucaasJNI.CallRecording_duration_set(swigCPtr, this, value);
  }

  public void setOutbound(boolean value) {
    ucaasJNI.CallRecording_outbound_set(swigCPtr, this, value);
  }

  public void setCall_id(String value) {
    ucaasJNI.CallRecording_call_id_set(swigCPtr, this, value);
  }

  public void setCaller_id_number(String value) {
    ucaasJNI.CallRecording_caller_id_number_set(swigCPtr, this, value);
  }

  public void setCaller_id_name(String value) {
    ucaasJNI.CallRecording_caller_id_name_set(swigCPtr, this, value);
  }

  public void setCallee_id_number(String value) {
    ucaasJNI.CallRecording_callee_id_number_set(swigCPtr, this, value);
  }

  public void setCallee_id_name(String value) {
    ucaasJNI.CallRecording_callee_id_name_set(swigCPtr, this, value);
  }

  public CallRecording() {
    // Allocates a fresh native object and takes ownership of it (true).
    this(ucaasJNI.new_CallRecording(), true);
  }

}
