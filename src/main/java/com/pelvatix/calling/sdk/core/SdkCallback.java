/*
 * Wraps a native callback object through ucaasJNI; the no-argument constructor creates and owns a
 * new native object and registers this Java instance with it via director_connect. onSdkState
 * forwards to the native side, and the ownership methods switch which side frees the object.
 */
package com.pelvatix.calling.sdk.core;

public class SdkCallback {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SdkCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SdkCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees the native object only if this wrapper owns it, clearing the flag first so a repeated
   * call or finalize does nothing; swigDirectorDisconnect clears ownership beforehand, so it only
   * zeroes the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_SdkCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SdkCallback() {
    this(ucaasJNI.new_SdkCallback(), true);
    ucaasJNI.SdkCallback_director_connect(this, swigCPtr, true, true);
  }

  public void onSdkState(int state, String message) {
    ucaasJNI.SdkCallback_onSdkState(swigCPtr, this, state, message);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ucaasJNI.SdkCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ucaasJNI.SdkCallback_change_ownership(this, swigCPtr, true);
  }

}
