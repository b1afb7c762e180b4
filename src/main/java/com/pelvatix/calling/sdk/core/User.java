/*
 * Exposes a native user's account services: call log, recordings, caller ID, do-not-disturb,
 * forwarding, E911, profile, voicemail and supported features. Each method forwards this wrapper's
 * pointer and the arguments' pointers to ucaasJNI. Settings queries and changes return an
 * ApiResult the caller owns, while the call log, features, profile and voicemail come back as
 * non-owning views of objects held by the user.
 */
package com.pelvatix.calling.sdk.core;

public class User {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public User(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(User obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * No native destructor is reachable: an owning wrapper has its flag cleared and then gets
   * UnsupportedOperationException, while a non-owning one just zeroes its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public CallLog getCallLog() {
    return new CallLog(ucaasJNI.User_getCallLog(swigCPtr, this), false);
  }

  /**
   * A null recording reaches the native side as pointer 0 through getCPtr; the boolean comes
   * straight from the native call.
   */
  public boolean getCallRecording(String id, CallRecordingData recording) {
    return ucaasJNI.User_getCallRecording(swigCPtr, this, id, CallRecordingData.getCPtr(recording), recording);
  }

  public boolean getCallRecordingList(String mediaId, CallRecordingListResult data) {
    return ucaasJNI.User_getCallRecordingList__SWIG_0(swigCPtr, this, mediaId, CallRecordingListResult.getCPtr(data), data);
  }

  /**
   * Overload that takes a start and count with a callId instead of a mediaId.
   */
  public boolean getCallRecordingList(int start, int count, String callId, CallRecordingListResult data) {
    return ucaasJNI.User_getCallRecordingList__SWIG_1(swigCPtr, this, start, count, callId, CallRecordingListResult.getCPtr(data), data);
  }

  public String getDialThroughCode(String carrierCode) {
    return ucaasJNI.User_getDialThroughCode(swigCPtr, this, carrierCode);
  }

  public ApiResult getDoNotDisturb(DndSettings settings, DndSettings resultCode) {
    return new ApiResult(ucaasJNI.User_getDoNotDisturb(swigCPtr, this, DndSettings.getCPtr(settings), settings, DndSettings.getCPtr(resultCode), resultCode), true);
  }

  /**
   * The E911 list is an opaque vector handle, so only its pointer is passed, without the Java
   * object the other calls include.
   */
  public ApiResult getE911(SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t settings) {
    return new ApiResult(ucaasJNI.User_getE911(swigCPtr, this, SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t.getCPtr(settings)), true);
  }

  public ApiResult getForwardSettings(ForwardSettings settings, ForwardSettings resultCode) {
    return new ApiResult(ucaasJNI.User_getForwardSettings(swigCPtr, this, ForwardSettings.getCPtr(settings), settings, ForwardSettings.getCPtr(resultCode), resultCode), true);
  }

  /**
   * Non-owning view: the returned StringVector reads the native list live, and deleting it does
   * not free that list.
   */
  public StringVector getSupportedFeatures() {
    return new StringVector(ucaasJNI.User_getSupportedFeatures(swigCPtr, this), false);
  }

  public LocalUserProfile getUserProfile() {
    return new LocalUserProfile(ucaasJNI.User_getUserProfile__SWIG_0(swigCPtr, this), false);
  }

  public ApiResult getUserProfile(String statusDescription, UserProfile code) {
    return new ApiResult(ucaasJNI.User_getUserProfile__SWIG_1(swigCPtr, this, statusDescription, UserProfile.getCPtr(code), code), true);
  }

  public VoiceMail getVoiceMail() {
    return new VoiceMail(ucaasJNI.User_getVoiceMail(swigCPtr, this), false);
  }

  /**
   * The no-argument overload returns a CallerId wrapper built with cMemoryOwn true, so the caller
   * owns it.
   */
  public CallerId setCallerId() {
    return new CallerId(ucaasJNI.User_setCallerId__SWIG_0(swigCPtr, this), true);
  }

  public void setCallerId(String number, String name) {
    ucaasJNI.User_setCallerId__SWIG_1(swigCPtr, this, number, name);
  }

  public ApiResult setDoNotDisturb(int type, boolean value) {
    return new ApiResult(ucaasJNI.User_setDoNotDisturb(swigCPtr, this, type, value), true);
  }

  public ApiResult setE911(SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t entries) {
    return new ApiResult(ucaasJNI.User_setE911(swigCPtr, this, SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t.getCPtr(entries)), true);
  }

  public ApiResult setForwardSettings(int type, int number, boolean value, String entries) {
    return new ApiResult(ucaasJNI.User_setForwardSettings(swigCPtr, this, type, number, value, entries), true);
  }

}
