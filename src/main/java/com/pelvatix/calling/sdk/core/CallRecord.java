/*
 * Wraps a native call-log entry whose fields are getter and setter pairs that forward to native
 * code with the entry's pointer. Identifiers, names, numbers and the status text are strings;
 * durations, start time and status are ints; the direction is a boolean. Nothing is cached in
 * Java, so each get reads the current native state. Instances built with the no-argument
 * constructor own their entry.
 */
package com.pelvatix.calling.sdk.core;

public class CallRecord {
  /**
   * Native address of the entry; after delete it is zero, and the accessors would then forward
   * zero.
   */
  private transient long swigCPtr;
  /**
   * Public ownership flag, so outside code can change whether delete frees the entry.
   */
  public transient boolean swigCMemOwn;

  public CallRecord(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecord obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized and idempotent: ownership is dropped before the native free, so a second delete
   * or the finalizer sees a zero pointer and does nothing.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_CallRecord(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    this.delete();
  }

  public void setCall_id(String value) {
    ucaasJNI.CallRecord_call_id_set(this.swigCPtr, this, value);
  }

  public String getCall_id() {
    return ucaasJNI.CallRecord_call_id_get(this.swigCPtr, this);
  }

  public void setCallee_id_name(String value) {
    ucaasJNI.CallRecord_callee_id_name_set(this.swigCPtr, this, value);
  }

  public String getCallee_id_name() {
    return ucaasJNI.CallRecord_callee_id_name_get(this.swigCPtr, this);
  }

  public void setCallee_id_number(String value) {
    ucaasJNI.CallRecord_callee_id_number_set(this.swigCPtr, this, value);
  }

  public String getCallee_id_number() {
    return ucaasJNI.CallRecord_callee_id_number_get(this.swigCPtr, this);
  }

  public void setCaller_id_name(String value) {
    ucaasJNI.CallRecord_caller_id_name_set(this.swigCPtr, this, value);
  }

  public String getCaller_id_name() {
    return ucaasJNI.CallRecord_caller_id_name_get(this.swigCPtr, this);
  }

  public void setCaller_id_number(String value) {
    ucaasJNI.CallRecord_caller_id_number_set(this.swigCPtr, this, value);
  }

  public String getCaller_id_number() {
    return ucaasJNI.CallRecord_caller_id_number_get(this.swigCPtr, this);
  }

  /**
   * Durations and the start time are plain ints with no unit or range check on the Java side.
   */
  public void setConnected_duration(int value) {
    ucaasJNI.CallRecord_connected_duration_set(this.swigCPtr, this, value);
  }

  public int getConnected_duration() {
    return ucaasJNI.CallRecord_connected_duration_get(this.swigCPtr, this);
  }

  /**
   * The GMT date-time is held as text, separate from the integer start time, and no parsing
   * happens here.
   */
  public void setDatetime_text_gmt(String value) {
    ucaasJNI.CallRecord_datetime_text_gmt_set(this.swigCPtr, this, value);
  }

  public String getDatetime_text_gmt() {
    return ucaasJNI.CallRecord_datetime_text_gmt_get(this.swigCPtr, this);
  }

  public void setDuration(int value) {
    ucaasJNI.CallRecord_duration_set(this.swigCPtr, this, value);
  }

  public int getDuration() {
    return ucaasJNI.CallRecord_duration_get(this.swigCPtr, this);
  }

  /**
   * getOutbound returns this stored flag from the record.
   */
  public void setOutbound(boolean value) {
    ucaasJNI.CallRecord_outbound_set(this.swigCPtr, this, value);
  }

  public boolean getOutbound() {
    return ucaasJNI.CallRecord_outbound_get(this.swigCPtr, this);
  }

  public void setStart_time(int value) {
    ucaasJNI.CallRecord_start_time_set(this.swigCPtr, this, value);
  }

  public int getStart_time() {
    return ucaasJNI.CallRecord_start_time_get(this.swigCPtr, this);
  }

  /**
   * The numeric status and the status text are independent fields; setting one does not update the
   * other here.
   */
  public void setStatus(int value) {
    ucaasJNI.CallRecord_status_set(this.swigCPtr, this, value);
  }

  public int getStatus() {
    return ucaasJNI.CallRecord_status_get(this.swigCPtr, this);
  }

  public void setStatus_text(String value) {
    ucaasJNI.CallRecord_status_text_set(this.swigCPtr, this, value);
  }

  public String getStatus_text() {
    return ucaasJNI.CallRecord_status_text_get(this.swigCPtr, this);
  }

  public CallRecord() {
    this(ucaasJNI.new_CallRecord(), true);
  }

}
