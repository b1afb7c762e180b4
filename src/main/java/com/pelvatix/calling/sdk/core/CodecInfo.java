/*
 * Keeps a native CodecInfo pointer and an ownership flag. delete releases the native object once,
 * and only when owned; finalize routes through delete.
 */
package com.pelvatix.calling.sdk.core;

public class CodecInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CodecInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Owns the pointer returned by ucaasJNI.new_CodecInfo, so delete releases it.
   */
  public CodecInfo() {
    this(ucaasJNI.new_CodecInfo(), true);
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  public static long getCPtr(CodecInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CodecInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
