/*
 * Wraps a native record-call configuration holding a flags value and a folder string; each
 * accessor reads or writes the native field directly, and the no-argument constructor makes a
 * native object this wrapper owns.
 */
package com.pelvatix.calling.sdk.core;

public class RecordCallConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RecordCallConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RecordCallConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_RecordCallConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Takes a long, so an int bit mask such as 1 | 4 = 5 widens to it unchanged.
   */
  public void setFlags(long value) {
    ucaasJNI.RecordCallConfig_flags_set(swigCPtr, this, value);
  }
  
  public long getFlags() {
    return ucaasJNI.RecordCallConfig_flags_get(swigCPtr, this);
  }
  
  public void setRecord_folder(String value) {
    ucaasJNI.RecordCallConfig_record_folder_set(swigCPtr, this, value);
  }
  
  public String getRecord_folder() {
    return ucaasJNI.RecordCallConfig_record_folder_get(swigCPtr, this);
  }
  
  public RecordCallConfig() {
    this(ucaasJNI.new_RecordCallConfig(), true);
  }
  
}
