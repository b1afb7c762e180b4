/*
 * Extends the native result type with one do-not-disturb flag, which getEnabled and setEnabled
 * read and write in native memory.
 */
package com.pelvatix.calling.sdk.core;

public class GetDndResult extends KazooResult {
  private transient long swigCPtr;

  public GetDndResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.GetDndResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public GetDndResult() {
    this(ucaasJNI.new_GetDndResult(), true);
  }

  public static long getCPtr(GetDndResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees this class's native object and zeroes its pointer before the superclass releases its own
   * view, so the base pointer is cleared as well.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_GetDndResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() { delete(); }

  public boolean getEnabled() {
    return ucaasJNI.GetDndResult_enabled_get(swigCPtr, this);
  }

  public void setEnabled(boolean enabled) {
    ucaasJNI.GetDndResult_enabled_set(swigCPtr, this, enabled);
  }

}
