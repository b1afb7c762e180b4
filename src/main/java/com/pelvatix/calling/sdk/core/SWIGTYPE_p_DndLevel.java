/*
 * Holds an opaque native address without ever freeing it; getCPtr returns 0 for null or the
 * no-argument form.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_DndLevel {
  private transient long swigCPtr;
  
  public SWIGTYPE_p_DndLevel(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_DndLevel() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_DndLevel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
}
