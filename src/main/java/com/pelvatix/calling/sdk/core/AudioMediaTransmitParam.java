/*
 * Holds a native pointer to a transmit-parameter object and reads or writes its float level
 * through JNI; the native memory is released only when this wrapper owns it.
 */
package com.pelvatix.calling.sdk.core;

public class AudioMediaTransmitParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AudioMediaTransmitParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AudioMediaTransmitParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag before freeing and zeroing the pointer afterwards makes repeat
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_AudioMediaTransmitParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AudioMediaTransmitParam() {
    this(ucaasJNI.new_AudioMediaTransmitParam(), true);
  }

  public float getLevel() {
    return ucaasJNI.AudioMediaTransmitParam_level_get(swigCPtr, this);
  }

  public void setLevel(float value) {
    ucaasJNI.AudioMediaTransmitParam_level_set(swigCPtr, this, value);
  }

}
