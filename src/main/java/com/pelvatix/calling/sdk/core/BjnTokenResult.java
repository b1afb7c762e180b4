/*
 * Wraps a native token result derived from SdkResult, adding a string token and a long user id
 * accessed through JNI.
 */
package com.pelvatix.calling.sdk.core;

public class BjnTokenResult extends SdkResult {
  private transient long swigCPtr;

  public BjnTokenResult(long cPtr, boolean cMemoryOwn) {
    // The base receives the upcast pointer, while this class keeps the derived one for its own
    // field accessors.
    super(ucaasJNI.BjnTokenResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(BjnTokenResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_BjnTokenResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after the derived free, with the inherited ownership flag already cleared when this
    // wrapper owned the object.
    super.delete();
  }

  public String getToken() {
    return ucaasJNI.BjnTokenResult_token_get(swigCPtr, this);
  }

  public long getUserid() {
    return ucaasJNI.BjnTokenResult_userid_get(swigCPtr, this);
  }

  public void setToken(String value) {
    ucaasJNI.BjnTokenResult_token_set(swigCPtr, this, value);
  }

  public void setUserid(long value) {
    ucaasJNI.BjnTokenResult_userid_set(swigCPtr, this, value);
  }

  public BjnTokenResult() {
    this(ucaasJNI.new_BjnTokenResult(), true);
  }

}
