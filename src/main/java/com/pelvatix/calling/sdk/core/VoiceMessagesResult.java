/*
 * Out-parameter object passed to VoiceMail.getVoiceMessageList, holding a message vector, a
 * next_key string and an unread_only flag, each reached through ucaasJNI accessors on the held
 * pointer.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMessagesResult {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VoiceMessagesResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VoiceMessagesResult() {
    this(ucaasJNI.new_VoiceMessagesResult(), true);
  }

  public static long getCPtr(VoiceMessagesResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMessagesResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getNext_key() {
    return ucaasJNI.VoiceMessagesResult_next_key_get(swigCPtr, this);
  }

  public boolean getUnread_only() {
    return ucaasJNI.VoiceMessagesResult_unread_only_get(swigCPtr, this);
  }

  /**
   * A zero address gives null; otherwise a new non-owning VoiceMessageVector is built on every
   * call, so deleting that wrapper leaves this result's list in place.
   */
  public VoiceMessageVector getVoice_message_list() {
    long cPtr = ucaasJNI.VoiceMessagesResult_voice_message_list_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VoiceMessageVector(cPtr, false);
  }

  public void setNext_key(String value) {
    ucaasJNI.VoiceMessagesResult_next_key_set(swigCPtr, this, value);
  }

  public void setUnread_only(boolean value) {
    ucaasJNI.VoiceMessagesResult_unread_only_set(swigCPtr, this, value);
  }

  /**
   * A null value passes address 0.
   */
  public void setVoice_message_list(VoiceMessageVector value) {
    ucaasJNI.VoiceMessagesResult_voice_message_list_set(swigCPtr, this, VoiceMessageVector.getCPtr(value), value);
  }

}
