/*
 * Holds an opaque native address as a long, excluded from serialization; getCPtr returns it, or 0
 * for a null wrapper.
 */
package com.lanlevio.api;

public class SWIGTYPE_p_JNIEnv {
  private transient long swigCPtr;

  public SWIGTYPE_p_JNIEnv(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_JNIEnv() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_JNIEnv obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
