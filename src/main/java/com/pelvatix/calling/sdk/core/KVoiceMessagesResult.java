/*
 * Wraps a native listing result that holds a next_key string and a vector of voice messages,
 * layered on KazooResult for code and reason. Reads and writes go straight to the native fields
 * through ucaasJNI. Ownership follows the same two-level delete as the other result types: this
 * layer frees the object, then the parent only clears its pointer.
 */
package com.pelvatix.calling.sdk.core;

public class KVoiceMessagesResult extends KazooResult {
  private transient long swigCPtr;

  public KVoiceMessagesResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.KVoiceMessagesResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  
  public KVoiceMessagesResult() {
    this(ucaasJNI.new_KVoiceMessagesResult(), true);
  }

  public static long getCPtr(KVoiceMessagesResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_KVoiceMessagesResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getNext_key() {
    return ucaasJNI.KVoiceMessagesResult_next_key_get(swigCPtr, this);
  }

  public VoiceMessageVector getVoice_message_list() {
    long cPtr = ucaasJNI.KVoiceMessagesResult_voice_message_list_get(swigCPtr, this);
    // A zero native pointer becomes null; otherwise the vector wrapper is built without ownership,
    // so it never frees the list and relies on this result's native memory staying alive.
    return (cPtr == 0) ? null : new VoiceMessageVector(cPtr, false);
  }

  public void setNext_key(String value) {
    ucaasJNI.KVoiceMessagesResult_next_key_set(swigCPtr, this, value);
  }

  public void setVoice_message_list(VoiceMessageVector value) {
    // VoiceMessageVector.getCPtr maps a null value to pointer 0, and the Java object is passed as
    // well, which keeps it reachable for the length of the native call.
    ucaasJNI.KVoiceMessagesResult_voice_message_list_set(swigCPtr, this, VoiceMessageVector.getCPtr(value), value);
  }

}
