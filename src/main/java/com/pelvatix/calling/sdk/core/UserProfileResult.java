/*
 * Wraps a native user-profile result through ucaasJNI and adds no fields beyond its base result.
 * It frees its native object once, only when owned, and then deletes the base class part.
 */
package com.pelvatix.calling.sdk.core;

public class UserProfileResult extends KazooResult {
  private transient long swigCPtr;

  public UserProfileResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.UserProfileResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public UserProfileResult() {
    this(ucaasJNI.new_UserProfileResult(), true);
  }

  public static long getCPtr(UserProfileResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_UserProfileResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

}
