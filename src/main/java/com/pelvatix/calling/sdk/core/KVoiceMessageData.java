/*
 * Wraps a native voice-message record reached through ucaasJNI and exposes its content type, file
 * path and size as get/set pairs that read and write the native fields on every call. Because it
 * extends KazooResult, the same native object also carries the base code and reason. delete frees
 * this layer's native object first and then lets the parent clear its own pointer.
 */
package com.pelvatix.calling.sdk.core;

public class KVoiceMessageData extends KazooResult {
  private transient long swigCPtr;

  public KVoiceMessageData(long cPtr, boolean cMemoryOwn) {
    // The parent gets the pointer converted to its base type while this class keeps the original,
    // so each level passes its native calls the pointer they expect.
    super(ucaasJNI.KVoiceMessageData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  
  public KVoiceMessageData() {
    this(ucaasJNI.new_KVoiceMessageData(), true);
  }

  public static long getCPtr(KVoiceMessageData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The shared flag is cleared before the native delete, so the super.delete() below only
      // zeroes the parent's pointer instead of freeing the same object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_KVoiceMessageData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getContent_type() {
    return ucaasJNI.KVoiceMessageData_content_type_get(swigCPtr, this);
  }

  public String getFile_path() {
    return ucaasJNI.KVoiceMessageData_file_path_get(swigCPtr, this);
  }

  public long getSize() {
    return ucaasJNI.KVoiceMessageData_size_get(swigCPtr, this);
  }

  public void setContent_type(String value) {
    ucaasJNI.KVoiceMessageData_content_type_set(swigCPtr, this, value);
  }

  public void setFile_path(String value) {
    ucaasJNI.KVoiceMessageData_file_path_set(swigCPtr, this, value);
  }

  public void setSize(long value) {
    ucaasJNI.KVoiceMessageData_size_set(swigCPtr, this, value);
  }

}
