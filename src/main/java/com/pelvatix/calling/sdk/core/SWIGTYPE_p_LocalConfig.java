/*
 * Holds an opaque native address only; nothing frees it, and null or the no-argument form give
 * address 0.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_LocalConfig {
  private transient long swigCPtr;
  
  public SWIGTYPE_p_LocalConfig(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_LocalConfig() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_LocalConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
}
