/*
 * Wraps a native media object whose only operation reports its type. delete frees the object once
 * when owned, and finalize calls delete as a fallback.
 */
package com.pelvatix.calling.sdk.core;

public class Media {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Media(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(Media obj) {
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
        ucaasJNI.delete_Media(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_pjmedia_type getType() {
    // The returned type handle is created with ownership true, so that wrapper is responsible for
    // the native value it holds.
    return new SWIGTYPE_p_pjmedia_type(ucaasJNI.Media_getType(swigCPtr, this), true);
  }

}
