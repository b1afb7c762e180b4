/*
 * Opaque handle to a native task object with no readable fields. It can allocate and own a new
 * native object or wrap an existing pointer, and delete frees it only when owned.
 */
package com.pelvatix.calling.sdk.core;

public class KazooTask {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KazooTask(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(KazooTask obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Calling delete twice is harmless because the pointer is zeroed on the first pass.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_KazooTask(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KazooTask() {
    this(ucaasJNI.new_KazooTask(), true);
  }

}
