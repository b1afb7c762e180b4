/*
 * Handle to a native tone description with no accessors: the no-argument constructor allocates and
 * owns it, and delete, also run by finalize, frees it once if owned and then zeroes the pointer.
 */
package com.pelvatix.calling.sdk.core;

public class ToneDesc {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ToneDesc(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ToneDesc() {
    this(ucaasJNI.new_ToneDesc(), true);
  }

  public static long getCPtr(ToneDesc obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ToneDesc(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
