/*
 * Holds an opaque native address passed to PjLogger.write; it is never freed, and null gives
 * address 0.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_pj__LogEntry {
  private transient long swigCPtr;
  
  public SWIGTYPE_p_pj__LogEntry(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_pj__LogEntry() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_pj__LogEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
}
