/*
 * Wraps a native call-log accessor with two ways to request call records into a caller-supplied
 * CallRecordResult: one by a key string, one by page, limit and folder. Each returns the native
 * boolean, and the no-argument constructor allocates and owns the native object.
 */
package com.pelvatix.calling.sdk.core;

public class CallLog {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallLog(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallLog obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_CallLog(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    this.delete();
  }

  /**
   * The result object goes in as its native pointer, or zero when null, along with its Java
   * wrapper.
   */
  public boolean getCallRecords(String key, CallRecordResult callLogResult) {
    return ucaasJNI.CallLog_getCallRecords__SWIG_0(this.swigCPtr, this, key, CallRecordResult.getCPtr(callLogResult), callLogResult);
  }

  public boolean getCallRecords(int page, int limit, String folder, CallRecordResult callLogResult) {
    return ucaasJNI.CallLog_getCallRecords__SWIG_1(this.swigCPtr, this, page, limit, folder, CallRecordResult.getCPtr(callLogResult), callLogResult);
  }

  public CallLog() {
    this(ucaasJNI.new_CallLog(), true);
  }

}
