/*
 * Wraps a native NameValue through a pointer handed in by the caller; no constructor here creates
 * one. delete frees it only when owned; finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class NameValue {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NameValue(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NameValue obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A wrapper built with cMemoryOwn false only zeroes its pointer here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_NameValue(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
