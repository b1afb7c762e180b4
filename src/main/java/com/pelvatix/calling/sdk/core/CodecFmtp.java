/*
 * Wraps a native name/value pair, where each getter and setter reads or writes one field of the
 * native object through ucaasJNI. The no-argument constructor allocates and owns the native
 * object. The two-argument constructor wraps an existing pointer and frees it in delete only if
 * told it owns it.
 */
package com.pelvatix.calling.sdk.core;

public class CodecFmtp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CodecFmtp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CodecFmtp() {
    this(ucaasJNI.new_CodecFmtp(), true);
  }

  public static long getCPtr(CodecFmtp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CodecFmtp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getName() {
    return ucaasJNI.CodecFmtp_name_get(swigCPtr, this);
  }

  public String getVal() {
    return ucaasJNI.CodecFmtp_val_get(swigCPtr, this);
  }

  public void setName(String value) {
    ucaasJNI.CodecFmtp_name_set(swigCPtr, this, value);
  }

  public void setVal(String value) {
    ucaasJNI.CodecFmtp_val_set(swigCPtr, this, value);
  }
}
