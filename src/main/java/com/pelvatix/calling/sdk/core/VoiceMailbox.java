/*
 * Exposes a native mailbox record with id, name and extension strings and three int message
 * counters, each read or written one at a time through ucaasJNI calls on the held pointer.
 * VoiceMail.getVoiceMailbox takes an instance created by the caller, who reads its fields and then
 * deletes it or leaves it to finalize.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMailbox {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VoiceMailbox(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VoiceMailbox() {
    this(ucaasJNI.new_VoiceMailbox(), true);
  }

  public static long getCPtr(VoiceMailbox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Once swigCPtr is zero, every accessor passes a zero address to the native side, so fields must
   * be read before delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMailbox(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getExtension() {
    return ucaasJNI.VoiceMailbox_extension_get(swigCPtr, this);
  }

  public String getName() {
    return ucaasJNI.VoiceMailbox_name_get(swigCPtr, this);
  }

  public int getNew_count() {
    return ucaasJNI.VoiceMailbox_new_count_get(swigCPtr, this);
  }

  public int getSaved_count() {
    return ucaasJNI.VoiceMailbox_saved_count_get(swigCPtr, this);
  }

  /**
   * Each counter is stored separately; nothing here keeps total_messages equal to new_count plus
   * saved_count.
   */
  public int getTotal_messages() {
    return ucaasJNI.VoiceMailbox_total_messages_get(swigCPtr, this);
  }

  public String getVm_box_id() {
    return ucaasJNI.VoiceMailbox_vm_box_id_get(swigCPtr, this);
  }

  public void setExtension(String value) {
    ucaasJNI.VoiceMailbox_extension_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    ucaasJNI.VoiceMailbox_name_set(swigCPtr, this, value);
  }

  public void setNew_count(int value) {
    ucaasJNI.VoiceMailbox_new_count_set(swigCPtr, this, value);
  }

  public void setSaved_count(int value) {
    ucaasJNI.VoiceMailbox_saved_count_set(swigCPtr, this, value);
  }

  public void setTotal_messages(int value) {
    ucaasJNI.VoiceMailbox_total_messages_set(swigCPtr, this, value);
  }

  public void setVm_box_id(String value) {
    ucaasJNI.VoiceMailbox_vm_box_id_set(swigCPtr, this, value);
  }

}
