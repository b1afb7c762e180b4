/*
 * Drives a calling session held natively: it places calls, retrieves parked and pulled calls, and
 * lists codecs, active calls, audio devices and registration state. Each method goes through
 * ucaasJNI with the session pointer. Call and RegistrationState results are wrapped as non-owning,
 * while the vector results go to wrappers marked as owners.
 */
package com.pelvatix.calling.sdk.core;

public class Session {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Session(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Session obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Session has no finalizer, so only an explicit call reaches this method. For an owned pointer
   * it drops ownership and throws, because the native destructor is not reachable from Java, and
   * the pointer stays set.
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

  public Call makeCall(String number, CallListener call_listener, ApiResult error, boolean record) {
    return new Call(ucaasJNI.Session_makeCall__SWIG_0(swigCPtr, this, number, CallListener.getCPtr(call_listener), call_listener, ApiResult.getCPtr(error), error, record), false);
  }

  /**
   * Same as the four-argument form but without the record argument. Neither form checks the
   * returned pointer, so whatever comes back, including zero, is wrapped in a Call.
   */
  public Call makeCall(String number, CallListener call_listener, ApiResult error) {
    return new Call(ucaasJNI.Session_makeCall__SWIG_1(swigCPtr, this, number, CallListener.getCPtr(call_listener), call_listener, ApiResult.getCPtr(error), error), false);
  }

  public void setOverrideIncomingCodecOrder(boolean override) {
    ucaasJNI.Session_setOverrideIncomingCodecOrder(swigCPtr, this, override);
  }

  public Call getCallFromPark(ApiResult error) {
    return new Call(ucaasJNI.Session_getCallFromPark(swigCPtr, this, ApiResult.getCPtr(error), error), false);
  }

  public CodecInfoVector2 getAudioCodecs() {
    return new CodecInfoVector2(ucaasJNI.Session_getAudioCodecs(swigCPtr, this), true);
  }

  public CodecInfoVector2 getVideoCodecs() {
    return new CodecInfoVector2(ucaasJNI.Session_getVideoCodecs(swigCPtr, this), true);
  }

  public CallVector getCallList() {
    return new CallVector(ucaasJNI.Session_getCallList(swigCPtr, this), true);
  }

  public Call pullCall(ApiResult error) {
    return new Call(ucaasJNI.Session_pullCall(swigCPtr, this, ApiResult.getCPtr(error), error), false);
  }

  public RegistrationState getRegistrationState() {
    return new RegistrationState(ucaasJNI.Session_getRegistrationState(swigCPtr, this), false);
  }

  public AudioDevInfoVector2 getAudioDevices() {
    return new AudioDevInfoVector2(ucaasJNI.Session_getAudioDevices(swigCPtr, this), true);
  }

}
