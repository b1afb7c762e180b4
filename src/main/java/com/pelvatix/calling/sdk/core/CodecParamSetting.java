/*
 * Wraps a native CodecParamSetting pointer with an ownership flag. delete frees the native object
 * at most once, and only when owned; finalize falls back to delete.
 */
package com.pelvatix.calling.sdk.core;

public class CodecParamSetting {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CodecParamSetting(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Created here with ucaasJNI.new_CodecParamSetting and marked owned, so delete releases it.
   */
  public CodecParamSetting() {
    this(ucaasJNI.new_CodecParamSetting(), true);
  }

  /**
   * Passing null gives 0 instead of throwing.
   */
  public static long getCPtr(CodecParamSetting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CodecParamSetting(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
