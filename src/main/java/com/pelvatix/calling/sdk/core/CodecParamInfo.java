/*
 * Keeps a pointer to a native CodecParamInfo together with an ownership flag. delete frees the
 * native side once, and only if owned; finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class CodecParamInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CodecParamInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * The pointer comes from ucaasJNI.new_CodecParamInfo and is owned, so delete frees it.
   */
  public CodecParamInfo() {
    this(ucaasJNI.new_CodecParamInfo(), true);
  }

  public static long getCPtr(CodecParamInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A zero pointer means the object was already released or never held.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CodecParamInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
