/*
 * Holds a native audio record passed to VoiceMail.getAudio as its out-parameter: a content type, a
 * file path and a size, all reached through ucaasJNI on the held pointer.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMessageData {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VoiceMessageData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Create one with this constructor before calling getAudio; it owns the native record, and
   * delete hands it to the native delete.
   */
  public VoiceMessageData() {
    this(ucaasJNI.new_VoiceMessageData(), true);
  }

  public static long getCPtr(VoiceMessageData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMessageData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getContent_type() {
    return ucaasJNI.VoiceMessageData_content_type_get(swigCPtr, this);
  }

  public String getFile_path() {
    return ucaasJNI.VoiceMessageData_file_path_get(swigCPtr, this);
  }

  /**
   * Size travels as a long, so values above the int range need no narrowing here.
   */
  public long getSize() {
    return ucaasJNI.VoiceMessageData_size_get(swigCPtr, this);
  }

  public void setContent_type(String value) {
    ucaasJNI.VoiceMessageData_content_type_set(swigCPtr, this, value);
  }

  public void setFile_path(String value) {
    ucaasJNI.VoiceMessageData_file_path_set(swigCPtr, this, value);
  }

  public void setSize(long value) {
    ucaasJNI.VoiceMessageData_size_set(swigCPtr, this, value);
  }

}
