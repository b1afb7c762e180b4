/*
 * Holds native call-recording settings behind a pointer and reads or writes each field through
 * ucaasJNI on every call: a folder path, a day count and a megabyte limit. The no-argument
 * constructor allocates and owns the native object. delete frees it once when owned, and finalize
 * calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class CallRecordingConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallRecordingConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecordingConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // A zero pointer means the object is already deleted, so further calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecordingConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getCr_folder_path() {
    return ucaasJNI.CallRecordingConfig_cr_folder_path_get(swigCPtr, this);
  }

  public int getMax_day() {
    return ucaasJNI.CallRecordingConfig_max_day_get(swigCPtr, this);
  }

  public int getMax_storage_mb() {
    return ucaasJNI.CallRecordingConfig_max_storage_mb_get(swigCPtr, this);
  }

  public void setCr_folder_path(String value) {
    ucaasJNI.CallRecordingConfig_cr_folder_path_set(swigCPtr, this, value);
  }

  public void setMax_day(int value) {
    ucaasJNI.CallRecordingConfig_max_day_set(swigCPtr, this, value);
  }

  public void setMax_storage_mb(int value) {
    ucaasJNI.CallRecordingConfig_max_storage_mb_set(swigCPtr, this, value);
  }

  public CallRecordingConfig() {
    // Owning wrapper: true means delete, or finalize, releases the native config.
    this(ucaasJNI.new_CallRecordingConfig(), true);
  }

}
