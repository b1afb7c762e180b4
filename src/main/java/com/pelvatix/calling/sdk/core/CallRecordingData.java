/*
 * Wraps a native recording-payload result that derives from KazooResult and exposes its size,
 * content type and file path through ucaasJNI. The class keeps its own pointer to the derived
 * object, while the superclass gets an upcast pointer. Ownership lives in the inherited
 * swigCMemOwn flag.
 */
package com.pelvatix.calling.sdk.core;

public class CallRecordingData extends KazooResult {
  private transient long swigCPtr;

  public CallRecordingData(long cPtr, boolean cMemoryOwn) {
    // The base class needs the pointer converted to its own type. This class keeps the original
    // derived pointer for its field accessors.
    super(ucaasJNI.CallRecordingData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecordingData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // This clears the inherited flag, so super.delete runs with the object already marked as
        // not owned.
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecordingData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public long getSize() {
    return ucaasJNI.CallRecordingData_size_get(swigCPtr, this);
  }

  public String getContent_type() {
    return ucaasJNI.CallRecordingData_content_type_get(swigCPtr, this);
  }

  public String getFile_path() {
    return ucaasJNI.CallRecordingData_file_path_get(swigCPtr, this);
  }

  public void setSize(long value) {
    ucaasJNI.CallRecordingData_size_set(swigCPtr, this, value);
  }

  public void setContent_type(String value) {
    ucaasJNI.CallRecordingData_content_type_set(swigCPtr, this, value);
  }

  public void setFile_path(String value) {
    ucaasJNI.CallRecordingData_file_path_set(swigCPtr, this, value);
  }

  public CallRecordingData() {
    this(ucaasJNI.new_CallRecordingData(), true);
  }

}
