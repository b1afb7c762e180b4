/*
 * Wraps a native object that holds two sub-objects, info and setting, which are read and written
 * through ucaasJNI. Getters return non-owning wrappers that point into this object's native
 * memory. Setters pass both the pointer and the Java object.
 */
package com.pelvatix.calling.sdk.core;

public class CodecParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CodecParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CodecParam() {
    this(ucaasJNI.new_CodecParam(), true);
  }

  public static long getCPtr(CodecParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CodecParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * A native pointer of 0 becomes null. Otherwise the wrapper is non-owning, so deleting it leaves
   * the parent's field intact.
   */
  public CodecParamInfo getInfo() {
    long cPtr = ucaasJNI.CodecParam_info_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CodecParamInfo(cPtr, false);
  }

  public CodecParamSetting getSetting() {
    long cPtr = ucaasJNI.CodecParam_setting_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CodecParamSetting(cPtr, false);
  }

  /**
   * A null value is sent as pointer 0 from getCPtr.
   */
  public void setInfo(CodecParamInfo value) {
    ucaasJNI.CodecParam_info_set(swigCPtr, this, CodecParamInfo.getCPtr(value), value);
  }

  public void setSetting(CodecParamSetting value) {
    ucaasJNI.CodecParam_setting_set(swigCPtr, this, CodecParamSetting.getCPtr(value), value);
  }
}
