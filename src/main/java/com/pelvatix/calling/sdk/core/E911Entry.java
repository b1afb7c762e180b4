/*
 * Wraps a native E911Entry as a NameValue, adding no fields. The base gets the upcast pointer, and
 * delete frees through the E911Entry destructor before handing on to NameValue.delete with
 * swigCMemOwn already cleared.
 */
package com.pelvatix.calling.sdk.core;

public class E911Entry extends NameValue {
  private transient long swigCPtr;

  public E911Entry(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.E911Entry_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public E911Entry() {
    this(ucaasJNI.new_E911Entry(), true);
  }
  public static long getCPtr(E911Entry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_E911Entry(swigCPtr);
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
