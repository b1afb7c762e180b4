/*
 * Extends its superclass result type with a list of call records and a next-key string, and keeps
 * two native pointers: its own in swigCPtr and an upcast one handed to the superclass. delete
 * frees the derived object first and then lets the superclass clean up its own pointer. The
 * no-argument constructor allocates an owned instance.
 */
package com.pelvatix.calling.sdk.core;

public class CallRecordResult extends KazooResult {
  private transient long swigCPtr;

  public CallRecordResult(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the upcast address, which may differ from cPtr, so each class calls
    // native code with the pointer of its own type.
    super(ucaasJNI.CallRecordResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecordResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is inherited and is cleared before the derived free, so by the time super.delete
   * runs, the superclass sees ownership already dropped.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecordResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setCallrecord_list(CallRecordVector value) {
    ucaasJNI.CallRecordResult_callrecord_list_set(swigCPtr, this, CallRecordVector.getCPtr(value), value);
  }

  /**
   * Returns a non-owning view, or null for a zero pointer; the list's memory is never freed
   * through this view.
   */
  public CallRecordVector getCallrecord_list() {
    long cPtr = ucaasJNI.CallRecordResult_callrecord_list_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CallRecordVector(cPtr, false);
  }

  public void setNext_key(String value) {
    ucaasJNI.CallRecordResult_next_key_set(swigCPtr, this, value);
  }

  public String getNext_key() {
    return ucaasJNI.CallRecordResult_next_key_get(swigCPtr, this);
  }

  public CallRecordResult() {
    this(ucaasJNI.new_CallRecordResult(), true);
  }

}
