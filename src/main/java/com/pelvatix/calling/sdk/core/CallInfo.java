/*
 * Exposes the fields of a native call-information record as getter and setter pairs, each
 * forwarding to native code with the record's pointer. Time-valued fields come back as TimeVal
 * wrappers that do not own their memory, while the strings and the state integer come back by
 * value. Call.getCallInfo produces instances that own their native record, and the no-argument
 * constructor allocates a fresh owned one.
 */
package com.pelvatix.calling.sdk.core;

public class CallInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallInfo(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Idempotent: clears ownership before the native free and then zeroes the pointer, so repeated
   * calls or a later finalizer do nothing.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_CallInfo(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    this.delete();
  }

  /**
   * The TimeVal goes in as its native pointer, or zero for null; this wrapper keeps no reference
   * to the Java argument.
   */
  public void setCall_duration(TimeVal value) {
    ucaasJNI.CallInfo_call_duration_set(this.swigCPtr, this, TimeVal.getCPtr(value), value);
  }

  /**
   * A zero pointer from native code becomes null. Otherwise the wrapper is made with ownership
   * false, so deleting or finalizing it frees nothing, because the memory it points to is managed
   * elsewhere.
   */
  public TimeVal getCall_duration() {
    long cPtr = ucaasJNI.CallInfo_call_duration_get(this.swigCPtr, this);
    return (cPtr == 0) ? null : new TimeVal(cPtr, false);
  }

  public void setCall_id(String value) {
    ucaasJNI.CallInfo_call_id_set(this.swigCPtr, this, value);
  }

  public String getCall_id() {
    return ucaasJNI.CallInfo_call_id_get(this.swigCPtr, this);
  }

  /**
   * The state is a plain int with no range check on the Java side.
   */
  public void setCall_state(int value) {
    ucaasJNI.CallInfo_call_state_set(this.swigCPtr, this, value);
  }

  public int getCall_state() {
    return ucaasJNI.CallInfo_call_state_get(this.swigCPtr, this);
  }

  public void setConnected_time(TimeVal value) {
    ucaasJNI.CallInfo_connected_time_set(this.swigCPtr, this, TimeVal.getCPtr(value), value);
  }

  /**
   * The null-or-non-owning pattern of getCall_duration applies to each TimeVal getter in this
   * class.
   */
  public TimeVal getConnected_time() {
    long cPtr = ucaasJNI.CallInfo_connected_time_get(this.swigCPtr, this);
    return (cPtr == 0) ? null : new TimeVal(cPtr, false);
  }

  public void setEnd_time(TimeVal value) {
    ucaasJNI.CallInfo_end_time_set(this.swigCPtr, this, TimeVal.getCPtr(value), value);
  }

  public TimeVal getEnd_time() {
    long cPtr = ucaasJNI.CallInfo_end_time_get(this.swigCPtr, this);
    return (cPtr == 0) ? null : new TimeVal(cPtr, false);
  }

  public void setRemote_bjn_user(String value) {
    ucaasJNI.CallInfo_remote_bjn_user_set(this.swigCPtr, this, value);
  }

  public String getRemote_bjn_user() {
    return ucaasJNI.CallInfo_remote_bjn_user_get(this.swigCPtr, this);
  }

  public void setRemote_caller_id(String value) {
    ucaasJNI.CallInfo_remote_caller_id_set(this.swigCPtr, this, value);
  }

  public String getRemote_caller_id() {
    return ucaasJNI.CallInfo_remote_caller_id_get(this.swigCPtr, this);
  }

  public void setRemote_uri(String value) {
    ucaasJNI.CallInfo_remote_uri_set(this.swigCPtr, this, value);
  }

  public String getRemote_uri() {
    return ucaasJNI.CallInfo_remote_uri_get(this.swigCPtr, this);
  }

  public void setStart_time(TimeVal value) {
    ucaasJNI.CallInfo_start_time_set(this.swigCPtr, this, TimeVal.getCPtr(value), value);
  }

  public TimeVal getStart_time() {
    long cPtr = ucaasJNI.CallInfo_start_time_get(this.swigCPtr, this);
    return (cPtr == 0) ? null : new TimeVal(cPtr, false);
  }

  public void setTotal_duration(TimeVal value) {
    ucaasJNI.CallInfo_total_duration_set(this.swigCPtr, this, TimeVal.getCPtr(value), value);
  }

  public TimeVal getTotal_duration() {
    long cPtr = ucaasJNI.CallInfo_total_duration_get(this.swigCPtr, this);
    return (cPtr == 0) ? null : new TimeVal(cPtr, false);
  }

  /**
   * Allocates a new native record that this wrapper owns and will free.
   */
  public CallInfo() {
    this(ucaasJNI.new_CallInfo(), true);
  }

}
