/*
 * Wraps a native handle record with two untyped pointer fields, window and display, exchanged as
 * SWIGTYPE_p_void wrappers through ucaasJNI.
 */
package com.pelvatix.calling.sdk.core;

public class WindowHandle {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public WindowHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Of the two setWindow overloads, this one writes the pointer field directly from a
   * SWIGTYPE_p_void, while the Object overload passes the Java object itself to a separate native
   * setWindow.
   */
  public void setWindow(SWIGTYPE_p_void value) {
    ucaasJNI.WindowHandle_window_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public void setWindow(Object arg0) {
    ucaasJNI.WindowHandle_setWindow(swigCPtr, this, arg0);
  }

  public WindowHandle() {
    this(ucaasJNI.new_WindowHandle(), true);
  }

  public static long getCPtr(WindowHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_WindowHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * A zero address maps to null; otherwise the returned wrapper does not own the pointer.
   */
  public SWIGTYPE_p_void getDisplay() {
	  long cPtr = ucaasJNI.WindowHandle_display_get(swigCPtr, this);
	  return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public SWIGTYPE_p_void getWindow() {
	  long cPtr = ucaasJNI.WindowHandle_window_get(swigCPtr, this);
	  return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public void setDisplay(SWIGTYPE_p_void value) {
	ucaasJNI.WindowHandle_display_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

}
