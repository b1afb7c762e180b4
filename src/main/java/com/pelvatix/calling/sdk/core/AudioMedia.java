/*
 * Wraps a native AudioMedia through a pointer the caller supplies, since there is no constructor
 * that creates one. delete frees it only when this wrapper owns it, and finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class AudioMedia {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AudioMedia(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AudioMedia obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the ownership flag before the native call and zeroing the pointer afterwards makes
   * repeat calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_AudioMedia(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
