/*
 * Extends the native result type with a voicemail box's details: id, name, extension, and the new,
 * saved and total message counts. Each getter reads, and each setter writes, the native field on
 * every call. Nothing here keeps the three counts consistent with each other. Deletion frees this
 * class's native object before the superclass releases its own view.
 */
package com.pelvatix.calling.sdk.core;

public class KVoiceMailboxResult extends KazooResult {
  private transient long swigCPtr;

  public KVoiceMailboxResult(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the pointer converted to its own native type, while this class keeps the
    // original pointer for its own field accessors.
    super(ucaasJNI.KVoiceMailboxResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public KVoiceMailboxResult() {
    this(ucaasJNI.new_KVoiceMailboxResult(), true);
  }

  public static long getCPtr(KVoiceMailboxResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_KVoiceMailboxResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() { delete(); }

  public String getExtension() {
    return ucaasJNI.KVoiceMailboxResult_extension_get(swigCPtr, this);
  }

  public String getName() {
    return ucaasJNI.KVoiceMailboxResult_name_get(swigCPtr, this);
  }

  public int getNew_count() {
    return ucaasJNI.KVoiceMailboxResult_new_count_get(swigCPtr, this);
  }

  public int getSaved_count() {
    return ucaasJNI.KVoiceMailboxResult_saved_count_get(swigCPtr, this);
  }

  public int getTotal_messages() {
    return ucaasJNI.KVoiceMailboxResult_total_messages_get(swigCPtr, this);
  }

  public String getVm_box_id() {
    return ucaasJNI.KVoiceMailboxResult_vm_box_id_get(swigCPtr, this);
  }

  public void setExtension(String extension) {
    ucaasJNI.KVoiceMailboxResult_extension_set(swigCPtr, this, extension);
  }

  public void setName(String name) {
    ucaasJNI.KVoiceMailboxResult_name_set(swigCPtr, this, name);
  }

  /**
   * No range check is made here, so a negative count goes straight into native memory.
   */
  public void setNew_count(int new_count) {
    ucaasJNI.KVoiceMailboxResult_new_count_set(swigCPtr, this, new_count);
  }

  public void setSaved_count(int saved_count) {
    ucaasJNI.KVoiceMailboxResult_saved_count_set(swigCPtr, this, saved_count);
  }

  public void setTotal_messages(int total_messages) {
    ucaasJNI.KVoiceMailboxResult_total_messages_set(swigCPtr, this, total_messages);
  }

  public void setVm_box_id(String vm_box_id) {
    ucaasJNI.KVoiceMailboxResult_vm_box_id_set(swigCPtr, this, vm_box_id);
  }

}
