/*
 * Wraps an opaque native address without owning it; getCPtr returns 0 for null or for the
 * no-argument constructor.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_LocalUserProfile {
  private transient long swigCPtr;
  
  public SWIGTYPE_p_LocalUserProfile(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_LocalUserProfile() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_LocalUserProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
}
