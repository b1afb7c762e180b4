/*
 * Wraps a native E911Result as an ApiResult with no added fields. The base receives the upcast
 * pointer, and delete frees through the E911Result destructor, clears the shared swigCMemOwn, then
 * calls ApiResult.delete.
 */
package com.pelvatix.calling.sdk.core;

public class E911Result extends ApiResult {
  private transient long swigCPtr;

  public E911Result(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.E911Result_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public E911Result() {
    this(ucaasJNI.new_E911Result(), true);
  }
  public static long getCPtr(E911Result obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_E911Result(swigCPtr);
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
