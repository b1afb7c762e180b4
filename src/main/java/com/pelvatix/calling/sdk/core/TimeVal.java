/*
 * Wraps a native TimeVal with sec and msec fields. Its getters and setters read and write the
 * native struct through the stored pointer, and delete frees that struct once when owned; finalize
 * calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class TimeVal {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TimeVal(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Owns the struct made by ucaasJNI.new_TimeVal.
   */
  public TimeVal() {
    this(ucaasJNI.new_TimeVal(), true);
  }

  public static long getCPtr(TimeVal obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_TimeVal(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Each accessor passes both the pointer and this, so the wrapper stays reachable for the length
   * of the native call.
   */
  public void setSec(int value) {
    ucaasJNI.TimeVal_sec_set(swigCPtr, this, value);
  }

  public int getSec() {
    return ucaasJNI.TimeVal_sec_get(swigCPtr, this);
  }

  /**
   * msec is a separate native int; nothing here normalises it against sec.
   */
  public void setMsec(int value) {
    ucaasJNI.TimeVal_msec_set(swigCPtr, this, value);
  }

  public int getMsec() {
    return ucaasJNI.TimeVal_msec_get(swigCPtr, this);
  }

}
