/*
 * Wraps a handle to an account created from a Session and frees it through ucaasJNI when delete
 * runs or the object is finalized.
 */
package com.pelvatix.calling.sdk.core;

public class Account {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Account(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Account(Session sess) {
    this(ucaasJNI.new_Account(Session.getCPtr(sess), sess), true);
  }

  public static long getCPtr(Account obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before freeing and the handle is zeroed afterwards, so repeat calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_Account(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

}
