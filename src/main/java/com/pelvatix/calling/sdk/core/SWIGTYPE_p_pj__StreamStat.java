/*
 * Keeps an opaque native address without owning it; getCPtr returns 0 for null or the no-argument
 * constructor's instance.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_pj__StreamStat {
  private transient long swigCPtr;
  
  public SWIGTYPE_p_pj__StreamStat(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_pj__StreamStat() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_pj__StreamStat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
}
