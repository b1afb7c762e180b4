/*
 * Holds a native voice-mail settings record with two integer limits and a folder path, each read
 * and written field by field through ucaasJNI getters and setters on the held pointer.
 * VoiceMail.setConfig takes an instance of it.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMailConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VoiceMailConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * The no-argument constructor allocates a new native record and takes ownership, so delete or
   * finalize passes it to the native delete.
   */
  public VoiceMailConfig() {
    this(ucaasJNI.new_VoiceMailConfig(), true);
  }

  public static long getCPtr(VoiceMailConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMailConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getMax_day() {
    return ucaasJNI.VoiceMailConfig_max_day_get(swigCPtr, this);
  }

  public int getMax_storage_mb() {
    return ucaasJNI.VoiceMailConfig_max_storage_mb_get(swigCPtr, this);
  }

  public String getVm_folder_path() {
    return ucaasJNI.VoiceMailConfig_vm_folder_path_get(swigCPtr, this);
  }

  public void setMax_day(int value) {
    ucaasJNI.VoiceMailConfig_max_day_set(swigCPtr, this, value);
  }

  public void setMax_storage_mb(int value) {
    ucaasJNI.VoiceMailConfig_max_storage_mb_set(swigCPtr, this, value);
  }

  public void setVm_folder_path(String value) {
    ucaasJNI.VoiceMailConfig_vm_folder_path_set(swigCPtr, this, value);
  }

}
