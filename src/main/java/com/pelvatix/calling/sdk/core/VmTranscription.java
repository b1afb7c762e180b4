/*
 * Keeps a native VmTranscription pointer with an ownership flag. delete releases the native object
 * once, and only if owned; finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class VmTranscription {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VmTranscription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Owns the pointer from ucaasJNI.new_VmTranscription, so delete frees it.
   */
  public VmTranscription() {
    this(ucaasJNI.new_VmTranscription(), true);
  }

  /**
   * Gives 0 for a null argument.
   */
  public static long getCPtr(VmTranscription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VmTranscription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
