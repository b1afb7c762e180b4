/*
 * Wraps a native voice-mail object held as a pointer and forwards each request to a ucaasJNI
 * static method along with that pointer. Calls that report a status build an ApiResult that owns
 * the returned native result. Out-parameter objects such as VoiceMessagesResult, VoiceMessageData,
 * VmTranscription and VoiceMailbox are created by the caller and handed in. delete, called
 * directly or from finalize, releases an owned native object once and then zeroes the pointer.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMail {
  /**
   * Native address this wrapper uses for every call; it is zero after delete.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VoiceMail(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * msg_result is passed both as its raw address and as the Java object; a null msg_result yields
   * address 0.
   */
  public ApiResult getVoiceMessageList(String msg_ref, boolean unread_only, VoiceMessagesResult msg_result) {
    return new ApiResult(ucaasJNI.VoiceMail_getVoiceMessageList__SWIG_0(swigCPtr, this, msg_ref, unread_only, VoiceMessagesResult.getCPtr(msg_result), msg_result), true);
  }

  public ApiResult getVoiceMessageList(String msg_ref, boolean unread_only, int field, VoiceMessagesResult msg_result) {
    return new ApiResult(ucaasJNI.VoiceMail_getVoiceMessageList__SWIG_1(swigCPtr, this, msg_ref, unread_only, field, VoiceMessagesResult.getCPtr(msg_result), msg_result), true);
  }

  public VoiceMail() {
    this(ucaasJNI.new_VoiceMail(), true);
  }

  public static long getCPtr(VoiceMail obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native delete, so a repeated call, serialized by synchronized,
   * cannot release twice; a non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMail(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ApiResult deleteVoiceMessage(String msg_ref) {
    return new ApiResult(ucaasJNI.VoiceMail_deleteVoiceMessage(swigCPtr, this, msg_ref), true);
  }

  @Override
  public void finalize() {
    delete();
  }

  public ApiResult getAudio(String msg_ref, VoiceMessageData msg_data) {
    return new ApiResult(ucaasJNI.VoiceMail_getAudio(swigCPtr, this, msg_ref, VoiceMessageData.getCPtr(msg_data), msg_data), true);
  }

  public String getStorageFolder() {
    return ucaasJNI.VoiceMail_getStorageFolder(swigCPtr, this);
  }

  public ApiResult getTranscription(String msg_ref, VmTranscription vm_transcription) {
    return new ApiResult(ucaasJNI.VoiceMail_getTranscription(swigCPtr, this, msg_ref, VmTranscription.getCPtr(vm_transcription), vm_transcription), true);
  }

  public ApiResult getVoiceMailbox(VoiceMailbox vmbox) {
    return new ApiResult(ucaasJNI.VoiceMail_getVoiceMailbox(swigCPtr, this, VoiceMailbox.getCPtr(vmbox), vmbox), true);
  }

  public ApiResult markVoiceMessageRead(String msg_ref, boolean read) {
    return new ApiResult(ucaasJNI.VoiceMail_markVoiceMessageRead(swigCPtr, this, msg_ref, read), true);
  }

  public void setConfig(VoiceMailConfig vm_config) {
    ucaasJNI.VoiceMail_setConfig(swigCPtr, this, VoiceMailConfig.getCPtr(vm_config), vm_config);
  }

}
