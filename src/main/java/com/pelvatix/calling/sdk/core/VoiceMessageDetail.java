/*
 * Subclass wrapper that keeps its own pointer to the native detail object while the base
 * VoiceMessage holds the upcast address.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMessageDetail extends VoiceMessage {
  private transient long swigCPtr;

  public VoiceMessageDetail(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.VoiceMessageDetail_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public VoiceMessageDetail() {
    this(ucaasJNI.new_VoiceMessageDetail(), true);
  }

  public static long getCPtr(VoiceMessageDetail obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the inherited swigCMemOwn before the native delete makes super.delete only zero the
   * base pointer, so the object is released once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMessageDetail(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

}
