/*
 * Holds a native AudioDevInfo as a raw pointer stored in a long, plus a flag saying whether this
 * wrapper owns it. delete frees the native object only when owned, and finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class AudioDevInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AudioDevInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public AudioDevInfo() {
    this(ucaasJNI.new_AudioDevInfo(), true);
  }

  public static long getCPtr(AudioDevInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Setting the pointer to 0 makes every later call do nothing, so finalize after an explicit
   * delete does not free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_AudioDevInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
