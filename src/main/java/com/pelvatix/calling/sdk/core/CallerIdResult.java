/*
 * Wraps a native caller-ID result behind a Java handle layered on KazooResult. The constructor
 * hands the upcast pointer to the parent and keeps its own pointer. delete frees the native object
 * only when this wrapper owns it.
 */
package com.pelvatix.calling.sdk.core;

public class CallerIdResult extends KazooResult {
  private transient long swigCPtr;

  public CallerIdResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.CallerIdResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public CallerIdResult() {
    this(ucaasJNI.new_CallerIdResult(), true);
  }

  public static long getCPtr(CallerIdResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the ownership flag and the pointer before calling the parent makes repeated delete
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallerIdResult(swigCPtr);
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
