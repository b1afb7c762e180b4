/*
 * Callback object for session events: incoming calls and registration changes. A subclass
 * overrides the two on-methods. The no-argument constructor links the new native listener to this
 * Java instance so native code can reach it, and the ownership methods decide which side frees the
 * native object.
 */
package com.pelvatix.calling.sdk.core;

public class SessionEventListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SessionEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SessionEventListener obj) {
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
        ucaasJNI.delete_SessionEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onIncomingCall(IncomingCallParam param) {
    ucaasJNI.SessionEventListener_onIncomingCall(swigCPtr, this, IncomingCallParam.getCPtr(param), param);
  }

  public void onRegistrationEvent(RegistrationState reg_data) {
    ucaasJNI.SessionEventListener_onRegistrationEvent(swigCPtr, this, RegistrationState.getCPtr(reg_data), reg_data);
  }

  public SessionEventListener() {
    this(ucaasJNI.new_SessionEventListener(), true);
    ucaasJNI.SessionEventListener_director_connect(this, swigCPtr, true, true);
  }

  /**
   * After this, delete and finalize only zero the pointer and never free the native listener; the
   * native side is told that it now owns the listener.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ucaasJNI.SessionEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ucaasJNI.SessionEventListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
